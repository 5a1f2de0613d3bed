package oracle.ias.repository;

import java.security.Permission;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.directory.InitialDirContext;

import oracle.ias.repository.local.InstallComponent;
import oracle.ias.repository.local.SchemaConfigData;
import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.CheckRepositoryPermission;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.ias.repository.schemaimpl.SchemaDNConstantsInterface;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.util.JAZNSecurityManager;

/**
 * The SchemaManager Class provides utility methods for retrieving information
 * from OID using the Schema API.  Internally, the SchemaManager Class uses an
 * instance of the IASSchema Class for all the IAS Instance specific data.
 * <p>
 * The following methods in this class examine the JVM Security Manager of
 * the Process using this API. If no Security Manager is installed, a
 * <code>oracle.security.jazn.util.JAZNSecurityManager</code> built from the
 * jazn.xml file in the config directory is installed for the check.
 * If the Security Manager is an instance of the
 * <code>oracle.security.jazn.util.JAZNSecurityManager</code> Class, it verifies
 * the permission; otherwise <code>checkPermission</code> of the Security
 * Manager is called. After the check, whether it succeeds or is refused, the
 * original Security Manager is restored; calls in several threads take turns.
 * <br><br>
 * a) getDBPassword(String baseSchemaName)
 * <br>      -Permission: "getDBPassword".
 * <br><br>
 * b) resetDBConnectToDefault(String baseSchemaName)
 * <br>      -Permission: "resetDBConnectToDefault".
 * <br><br>
 * c) getDBConnect(String baseSchemaName)
 * <br>      -Permission: "getDBConnect".
 * <br><br>
 * d) getDBConnect(String baseSchemaName, int connectFormat)
 * <br>      -Permission: "getDBConnect".
 * <br><br>
 * e) getOIDUser()
 * <br>      -Permission: "getOIDUser".
 * <br><br>
 * f) getOIDPassword()
 * <br>      -Permission: "getOIDPassword".
 * <br><br>
 * g) getBaseSchema(String actualSchema)
 * <br>      -Permission: "getBaseSchema".
 * <br><br>
 * h) getOIDConnect(), getOIDConnect(boolean sslFlag)
 * <br>      -Permission: "getOIDConnect".
 * <br><br>
 * i) getSchema(String baseSchemaName)
 * <br>      -Permission: "getSchema".
 * <br><br>
 * j) isProductChildExist(String userDN, String userPassword,
 *                                           String containerName, String childName)
 * <br>      -Permission: "isProductChildExist".
 * <br><br>
 * k) makeNewOIDEntry(String userDN, String userPassword, String dn)
 * <br>       makeNewOIDEntry(String userDN, String userPassword, String dn, Hashtable attributes)
 * <br>       makeNewOIDEntry(String userDN, String userPassword, String containerName, String childName)
 * <br>       makeNewOIDEntry(String userDN, String userPassword, String containerName,
 * <br>                                   String childName, Hashtable attributes)
 * <br>       makeNewOIDEntry(String userDN, String userPassword, String containerName,
 * <br>                                   String childName, Hashtable attributes, String[] privilege)
 * <br>       makeNewOIDEntry(String userDN, String userPassword, String dn, Hashtable attributes,
 * <br>                                   String[] privilege)
 * <br>      -Permission: "makeNewOIDEntry".
 * <br><br>
 * l) addInstanceAccessToOIDEntry(String userDN, String userPassword,
 *                                           String containerName, String childName)
 * <br>       addInstanceAccessToOIDEntry(String userDN, String userPassword, String dn)
 * <br>      -Permission: "addInstanceAccessToOIDEntry".
 * <br><br>
 * m) addPrivilegesToOIDEntry(String userDN, String userPassword,
 *                                       String containerName, String childName, String[] privilege)
 * <br>      addPrivilegesToOIDEntry(String userDN, String userPassword, String dn, String[] privilege)
 * <br>      -Permission: "addPrivilegesToOIDEntry".
 * <br><br>
 * n) setOIDConnect(String oidHost, String oidPort)
 * <br>       setOIDConnect(String oidHost, String oidPort, String oidSslPort, boolean sslFlag)
 * <br>      -Permission: "setOIDConnect".
 * <br><br>
 * o) validateForSetOIDConnect(String oidHost, String oidPort, String oidSSLPort,
 *                                                 boolean sslOnly)
 * <br>      -Permission: "validateForSetOIDConnect".
 * <br><br>
 * p) setDBConnect(String baseName, String dbConnect)
 * <br>      -Permission: "setDBConnect".
 * <br><br>
 * q) setDBConnect(String baseName, String dbHostsPorts, String serviceName,
 *                              String schemaName, String password)
 * <br>      -Permission: "setDBConnect".
 * <br><br>
 * r) setDBConnect(String baseName, String dbConnect, String schemaName, String password)
 * <br>      -Permission: "setDBConnect".
 * <br><br>
 * s) setDBName(String baseName, String dbName, String userDN, String userPassword)
 * <br>      setDBName(String dbName, String userDN, String userPassword)
 * <br>      -Permission: "setDBName".
 * <br><br>
 * t) deleteOIDEntry(String userDN, String userPassword, String dn)
 * <br>      deleteOIDEntry(String userDN, String userPassword, String containerName, String childName)
 * <br>      -Permission: "deleteOIDEntry".
 * <br><br>
 * u) removeInstanceAccessInOIDEntry(String userDN, String userPassword, String dn)
 * <br>      removeInstanceAccessInOIDEntry(String userDN, String userPassword,String containerName,
 * <br>                             String childName)
 * <br>      -Permission: "removeInstanceAccessInOIDEntry".
 * <br><br>
 * v) isLastInstanceOfOIDEntry(String userDN, String userPassword, String dn)
 * <br>      isLastInstanceOfOIDEntry(String userDN, String userPassword,String containerName,
 * <br>                             String childName)
 * <br>      -Permission: "isLastInstanceOfOIDEntry".
 * <br><br>
 * w) setDBPassword(String baseSchemaName, String password)
 * <br>      setDBPassword(String baseSchemaName, String password, boolean useLocal)
 * <br>      -Permission: "setDBPassword".
 * <br><br>
 * x) connectAs(String containerName, String childName)
 * <br>      connectAs(String dn)
 * <br>      connectAs(String containerName, String childName, boolean useSSL)
 * <br>      connectAs(String dn, boolean useSSL)
 * <br>      connectAs(String oidHost, String oidPort, String oidSSLPort, boolean sslOnly, String containerName, String childName)
 * <br>      connectAs(String oidHost, String oidPort, String oidSSLPort, boolean sslOnly, String dn)
 * <br>      connectAs(String oidHost, String oidPort, String oidSSLPort, boolean sslOnly, String containerName, String childName, boolean useSSL)
 * <br>      connectAs(String oidHost, String oidPort, String oidSSLPort, boolean sslOnly, String dn, boolean useSSL)
 * <br>      -Permission: "connectAs".
 * <br><br>
 * x2) connectAsWithUserContext(String dn, Hashtable ldapEnv)
 * <br>      connectAsWithUserContext(String dn, Hashtable ldapEnv, boolean sslFlag)
 * <br>      connectAsWithUserContext(String oidHost, String oidPort, String oidSSLPort, boolean sslOnly, String dn,
 * <br>      Hashtable ldapEnv)
 * <br>      -Permission: "connectAsWithUserContext".
 * <br><br>
 * y) setPassword(String baseName, String oldPassword, String newPassword)
 * <br>      -Permission: "setPassword".
 * <br><br>
 * aa) setDBName(String dbName)
 * <br>      -Permission: "setDBName".
 * <br><br>
 * ab) setVirtualHostName(String virtualHostName)
 * <br>      -Permission: "setVirtualHostName".
 * <br><br>
 * ac) getDefaultInfrastructure()
 * <br>      -Permission: "getDefaultInfrastructure".
 * <br><br>
 * ad) getDBConnectForRepository(String globalDBName, String oidHost, String oidPort,
 * <br>                                          String oidSSLPort, boolean useSSL, String userDN,
 * <br>                                          String userPassword)
 * <br>     getDBConnectForRepository(String globalDBName, String oidHost, String oidPort,
 * <br>                                           boolean useSSL, String userDN, String userPassword)
 * <br>      -Permission: "getDBConnectForRepository".
 * <br><br>
 * ae) getAllSchemasInRepository(String globalDBName, String userDN, String userPassword)
 * <br>      -Permission: "getAllSchemasInRepository".
 * <br><br>
 */
public class SchemaManager
    implements
        SchemaDNConstantsInterface,
        SchemaConstantsInterface {

    // JAZN configurations cached by configuration file name
    private static Map _jaznConfig = Collections.synchronizedMap(new HashMap());
    /**
     * Returns the JAZNConfig for the given jazn.xml path and builds it on first use. A null or
     * empty path is refused with SchemaException before any lookup, so no config is ever cached
     * under an empty key.
     */
    private JAZNConfig getJAZNConfig (String jaznConfFile)
    throws
        SchemaException {
        JAZNConfig jaznConf=null;
        if (jaznConfFile != null &&
            jaznConfFile.length()>0) {
            // The map is static, so every SchemaManager in the JVM shares it, and two instances
            // that resolve to the same jazn.xml path reuse one JAZNConfig. Entries are never
            // removed, and a path already present is answered from the map without building a new
            // object.
            if (_jaznConfig!=null) {
                // The lookup and the later put are separate steps. Two threads that miss the same
                // path at the same time can each build a JAZNConfig, and the later put replaces
                // the earlier entry.
                jaznConf=(JAZNConfig)_jaznConfig.get(jaznConfFile);
                if (jaznConf==null)
                    jaznConf=addNewJAZNConfig(jaznConfFile);
            }
            else
                jaznConf=addNewJAZNConfig(jaznConfFile);
        }
        else
            throw new SchemaException("Null Key object passed to retrieve Config object");
        return jaznConf;
    }
    /**
     * Builds a JAZNConfig from the file and stores it under the same path, replacing any entry
     * already there. If the JAZNConfig constructor throws, the put is not reached and nothing is
     * cached, so the next call tries the file again.
     */
    private JAZNConfig addNewJAZNConfig (String jaznConfFile)
    throws
        SchemaException {
        JAZNConfig jaznConf=new JAZNConfig(jaznConfFile);
        if (_jaznConfig==null)
            _jaznConfig =
                Collections.synchronizedMap(new HashMap());
        _jaznConfig.put(jaznConfFile,jaznConf);
        return jaznConf;
    }
    /**
     * Default constructor instantiates an instance of the
     * SchemaManager Class. The Oracle Home is taken from the system
     * property oracle.ons.oraclehome; if it is not set, it is derived from
     * the location of the repository.jar (or repository.zip) file found
     * in the JVM classpath.
     *
     * @throws SchemaException when the Oracle Home cannot be located.
     *
     * @see         #SchemaManager(java.lang.String)
     */
    public SchemaManager() throws SchemaException {
        // The oracle.ons.oraclehome system property takes priority. When it is unset, init()
        // derives the home from the classpath. The order matters: init() fills oracleHome before
        // IASSchema is created, and initXML() runs last because it falls back to oracleHome when
        // repapi.oracle.home is not set.
        oracleHome = System.getProperty("oracle.ons.oraclehome");
        // Throws SchemaException when the property is unset and neither repository.jar nor
        // repository.zip is on the classpath, so no instance is built without an Oracle Home.
        init();
        schema = new IASSchema(oracleHome);
        initXML();
    }
    /**
     * This parametrized constructor instantiates an instance of the
     * SchemaManager Class with the Oracle Home of a
     * particular product instance. If the supplied Oracle Home is
     * <code>null</code>, it is derived from the location of the
     * repository.jar file found in the JVM classpath.
     *
     * @param oracleHome     OracleHome of the Product instance.
     *
     * @throws SchemaException when the Oracle Home cannot be used.
     *
     * @see     #SchemaManager()
     */
    public SchemaManager(String oracleHome) throws SchemaException {
        // Only a null argument triggers classpath derivation. An empty string is kept as given and
        // passed through unchanged.
        this.oracleHome = oracleHome;
        if (oracleHome == null)
          init();
        schema = new IASSchema(this.oracleHome);
        // This must follow the Oracle Home assignment, because the jazn.xml path is built from it
        // when repapi.oracle.home is absent.
        initXML();
   }
    // Builds the path of config/jazn.xml below repapi.oracle.home or the Oracle Home
    private void initXML() throws SchemaException {
        // Picks the directory that holds config/jazn.xml and stores the full path in
        // jaznConfigFile. Every secure method later uses that path as the key into the shared
        // JAZNConfig cache.
        String sep = System.getProperty("file.separator");
        String currentHome = System.getProperty("repapi.oracle.home");
        String jaznHome = null;
        // An empty repapi.oracle.home is treated the same as an unset one.
        if (currentHome != null && currentHome.length() > 0) {
            jaznHome = currentHome;
        } else {
            // oracleHome is expected to be non-null at this point, because jaznHome.endsWith below
            // dereferences it. Both constructors either set it or let init() throw first when it
            // starts out null.
            jaznHome = oracleHome;
        }

        // Both branches produce the same path whether or not the home ends with the file
        // separator, so the cache key does not depend on a trailing separator. With "/" as the
        // separator, "/u01/oh/" and "/u01/oh" both give "/u01/oh/config/jazn.xml".
        if (jaznHome.endsWith(sep)) {
            jaznConfigFile = new StringBuffer()
                .append(jaznHome)
                .append("config")
                .append(sep)
                .append(JAZN_XML)
                .toString();
        } else {
            jaznConfigFile = new StringBuffer()
               .append(jaznHome)
               .append(sep)
               .append("config")
               .append(sep)
               .append(JAZN_XML)
               .toString();
        }
    }
    /**
     * Fills oracleHome from the classpath only while it is still null. A value that is already
     * set, including an empty string, is left alone.
     */
    private void init() throws SchemaException {
        String sep = System.getProperty("file.separator");
        if(oracleHome == null) {
            // repository.jar is preferred, and repository.zip is consulted only when no classpath
            // entry ends with repository.jar.
            String path = getPath("repository.jar");
            if(path == null) {
                path = getPath("repository.zip");
            }
            // A directory without "jlib" names no Oracle Home either.
            if(path != null && path.indexOf("jlib") < 0) {
                path = null;
            }
            if(path != null) {
                // Oracle Home is the text before the first "jlib" in the directory of the matched
                // entry, and it keeps its trailing separator. For example,
                // "/u01/oh/jlib/repository.jar" gives the directory "/u01/oh/jlib/" and the home
                // "/u01/oh/". The first occurrence decides, so "/opt/jlibs/oh/jlib/" gives
                // "/opt/".
                oracleHome = path.substring(0, path.indexOf("jlib"));
            } else {
                // Reached when no classpath entry ends with either file name, or its directory
                // holds no "jlib".
                throw new SchemaException("Schema Configuration Files could not be located");
            }
        }
    }

    /**
     * Returns the directory part of the first java.class.path entry that ends with fileName,
     * including the trailing separator, or null when no entry matches. The test is a plain text
     * suffix, so "/lib/myrepository.jar" also matches "repository.jar". When several entries
     * match, classpath order decides.
     */
    private static String getPath(String fileName) {
        String clp = System.getProperty("java.class.path");
        String sep = System.getProperty("path.separator");
        // StringTokenizer treats consecutive separators as one delimiter and returns no empty
        // tokens, so an entry like "a::b" yields only "a" and "b".
        StringTokenizer tok = new StringTokenizer(clp, sep);
        while(tok.hasMoreTokens()) {
            String file = tok.nextToken();
            if(file != null && file.endsWith(fileName)) {
                // The file name is cut off its end. For example, "/u01/oh/jlib/repository.jar"
                // minus "repository.jar" (14 characters) leaves "/u01/oh/jlib/".
                return file.substring(0, file.length()-fileName.length());
            }
        }
        return null;
    }
    /**
     * Method to determine if only SSL is used to connect to OID.
     *
     * @return     true if only SSL is used, otherwise false.
     *
     * @throws SchemaException when there is a connectivity error to the
     * configuration repository.
     *
     */
    public boolean getSSLEnabled() throws SchemaException {
        // Returns the SSL-only setting held by IASSchema. No permission check is made here; only
        // the methods listed in the class comment run one.
        return schema.getSSLOnly();
    }
    /**
     * This method checks whether the infrastructure is used or not.
     *
     * @return     whether the infrastructure is used.
     *
     * @throws SchemaException when there is a connectivity error to the
     * configuration repository.
     */
    public boolean getUseInfrastructure() throws SchemaException {
        // This is a pass-through without a permission check.
        return schema.getUseInfrastructure();
    }
    /**
     * Method to retrieve the value of the supplied property that belongs
     * to an IAS Instance.
     *
     * @return String value of the property.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setIASProperty
     */
    public String getIASProperty(String propertyName)
                 throws SchemaException {
        // This is a read without a permission check. What is returned for an unknown property name
        // is decided by IASSchema.
        return schema.getIASProperty(propertyName);
    }

    /**
     * Method to set the value of the supplied property that belongs
     * to an IAS Instance.
     *
     * @throws SchemaException when either the value cannot be set to OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #getIASProperty
     */
    public void setIASProperty(String propertyName, String value)
                 throws SchemaException {
        // The value is written through IASSchema without a permission check, even though it
        // changes stored instance configuration.
        schema.setIASProperty(propertyName, value);
    }

    /**
     * Method to retrieve the version of the OID context.
     *
     * @return version of OID context.
     *
     * @throws SchemaException when the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #getOIDVersion
     */
    public String getOIDContextVersion() throws SchemaException {
        // This is a pass-through without a permission check.
        return schema.getOIDContextVersion();
    }

    /**
     * Method to retrieve the version of OID.
     *
     * @return version of OID.
     *
     * @throws SchemaException when there is a connectivity error to the
     * configuration repository.
     *
     * @see         #getOIDContextVersion
     */
    public String getOIDVersion() throws SchemaException {
        // This is a pass-through without a permission check.
        return schema.getOIDVersion();
    }

    /**
     * Method to retrieve the database password of the supplied base schema.
     * This method is secure.
     *
     * @param baseSchemaName base schema name.
     *
     * @return      the database password.
     *
     * @throws SchemaException when either the value cannot be retrieved
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setDBPassword(java.lang.String, java.lang.String)
     */
    public String getDBPassword(String baseSchemaName)
    throws SchemaException {
        // The manager in place on entry is saved so it can be put back after the check. It may be
        // null.
        // The save, install, check and restore run under one lock, so that no other call of
        // this class takes the temporary manager for the original one.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        // With no manager installed, a JAZNSecurityManager built from the cached jazn.xml config
        // is installed just for this check. System.setSecurityManager is JVM-wide, so every other
        // thread also runs under this manager until the restore below.
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // The permission name must match this method's entry in the class comment and the grants
        // in jazn.xml. Renaming it without changing the policy makes the check fail for callers
        // that were allowed before.
        Permission permission =
            new CheckRepositoryPermission("getDBPassword");
        SecurityManager sm = System.getSecurityManager();
        // sm is null only if no manager ended up installed. In that case the call is refused
        // instead of going ahead unchecked.
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        // A JAZNSecurityManager is asked through verifyPermission, and any other manager through
        // the standard checkPermission, which signals denial by throwing SecurityException. No
        // return value is tested on either path, so a denial must arrive as an exception to stop
        // the method.
        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            // This puts smOriginal back, which is null when the temporary manager was installed
            // above. System.setSecurityManager asks the currently installed manager for
            // RuntimePermission "setSecurityManager", so that permission must be granted by
            // jazn.xml, or by the caller's own policy, for the restore to succeed.
            System.setSecurityManager(smOriginal);
        }
        else
        {
            // A manager the process installed itself stays in charge. Only the repository
            // permission is checked against it, and it is then set again as the current manager.
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            // A refused check puts the original manager back too.
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The password is read only after the check has returned. Moving this call above the check
        // would hand it out unchecked.
        return schema.getDBPassword(baseSchemaName);
    }

    /**
     * Method to retrieve the Network connect descriptor of the database
     * that is corresponding to the supplied base schema. This method is secure.
     *
     * @return      a network connect descriptor.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     */
    public String getDBConnect(String baseSchemaName)
    throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both getDBConnect overloads are gated by "getDBConnect", so a grant for it covers every
        // connect format.
        Permission permission =
            new CheckRepositoryPermission("getDBConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The descriptor is fetched only once the check has returned.
        return schema.getDBConnect(baseSchemaName);
    }
    /**
     * This method retrieves the network connect string of the database
     * that is corresponding to the supplied base schema in the supplied format.
     * This method is secure.
     *
     * @param connectFormat determines which format to return
     *
     * @return      a network connect descriptor or TNS Alias.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     */
    public String getDBConnect(String baseSchemaName, int connectFormat)
    throws SchemaException {
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // connectFormat does not change which grant is needed; this is the same "getDBConnect"
        // permission as the one-argument form.
        Permission permission =
            new CheckRepositoryPermission("getDBConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The format value is passed through unchanged. Which values are valid is decided by
        // IASSchema.
        return schema.getDBConnect(baseSchemaName,connectFormat);
    }
    /**
     * Method to retrieve the OracleAS user name connecting to OID.
     * This method is secure.
     *
     * @return      OracleAS user name.
     *
     * @throws SchemaException when either the value cannot be retrieved
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #getOIDPassword
     * @see         #getOIDConnect
     */
    public String getOIDUser() throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // "getOIDUser" is separate from "getOIDPassword", so a caller can be allowed the user name
        // without the password.
        Permission permission =
            new CheckRepositoryPermission("getOIDUser");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The user name is read only after the check has returned.
        return schema.getOIDUser();
    }
    /**
     * Method to retrieve the password associated to the OracleAS user
     * connecting to OID.
     * This method is secure.
     *
     * @return      OracleAS user password.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or
     * the password cannot be retrieved.
     *
     * @see         #getOIDUser
     * @see         #getOIDConnect
     */
    public String getOIDPassword() throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This grant is separate from "getOIDUser". Reading both the OID user and its password
        // needs both permissions.
        Permission permission =
            new CheckRepositoryPermission("getOIDPassword");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The credential is read only after the check has returned.
        return schema.getOIDPassword();
    }
    /**
     * This method returns the base schema that corresponds to the supplied
     * actual schema. This method is secure.
     *
     * @return      Base OracleAS schema name.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or no matching base schema
     * name is found.
     */
    public String getBaseSchema(String actualSchema) throws SchemaException{
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("getBaseSchema");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The mapping from actual to base schema is looked up only after the check has returned. A
        // name with no match ends in SchemaException from IASSchema.
        return schema.getBaseSchema(actualSchema);
    }
    /**
     * Method determines whether the OID servers are running or not.
     *
     * @return     true indicates that the OID servers are running.
     *
     * @throws SchemaException when the OID connect information
     * cannot be retrieved or checked.
     *
     * @see         #setOIDConnect
     * @see         #getOIDConnect
     */
    public boolean getOIDRunning() throws SchemaException {
       // This runs without a permission check. It reports on the OID servers from the stored
       // connect information.
       return schema.getOIDRunning();
    }
    /**
     * Method determines whether the OID server on the supplied host and port
     * is running or not.
     *
     * @return     true indicates that the OID server is running.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setOIDConnect
     * @see         #getOIDRunning
     */
    public boolean getOIDRunning(String oidHost, String oidPort)
                 throws SchemaException {
        // This runs without a permission check. It tests only the given host and port, not the
        // stored connect information.
        return schema.getOIDRunning(oidHost, oidPort);
    }
    /**
     * Method to retrieve the OID Connection descriptor. This method is secure.
     *
     * @return      OID Connection descriptor.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setOIDConnect(java.lang.String, java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     * @see         #getOIDRunning
     * @see         #getOIDRunning(java.lang.String, java.lang.String)
     */
    public String getOIDConnect() throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both getOIDConnect overloads share this permission, so the SSL flag does not change
        // which grant is needed.
        Permission permission =
            new CheckRepositoryPermission("getOIDConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");
        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The stored descriptor is returned only after the check has returned.
        return schema.getOIDConnect();
    }
    /**
     * Method to retrieve the OID Connection descriptor. This method is secure.
     *
     * @param sslFlag SSL flag.
     *
     * @return      OID Connection descriptor.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #getOIDConnect()
     * @see         #setOIDConnect(java.lang.String, java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     */

    public String getOIDConnect(boolean sslFlag)
                 throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("getOIDConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");
        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The SSL flag is passed to IASSchema unchanged.
        return schema.getOIDConnect(sslFlag);
    }
    /**
     * Method to retrieve the OracleAS database Schema depending on the schema
     * name supplied. This method is secure.
     *
     * @return      OracleAS database Schema.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #getBaseSchema
     * @see         #getDBConnect
     * @see         #getOIDUser
     */
    public String getSchema(String baseSchemaName) throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("getSchema");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The schema name is looked up only after the check has returned.
        return schema.getSchema(baseSchemaName);
    }
    /**
     * Method to retrieve the override flag of the supplied base schema.
     *
     * @return      the override flag.
     *
     * @throws SchemaException when either the value cannot be retrieved from OID
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #setDBPassword
     */
    public boolean getOverride(String baseSchemaName) throws SchemaException {
        // This runs without a permission check.
        return schema.getOverride(baseSchemaName);
    }
    /**
     * Method to retrieve the install type of the IAS Instance.
     *
     * @return      installation type of OracleAS product.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or the install type cannot be retrieved.
     *
     * @see         #setInstallType(String)
     */
    public String getInstallType() throws SchemaException {
        // This runs without a permission check.
        return schema.getInstallType();
    }
    /**
     * This method sets the install type of the IAS Instance with
     * the supplied install type.
     *
     * @param installType   installation type of OracleAS product.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or the install type cannot be set.
     *
     * @see         #getInstallType
     */
    public void setInstallType(String installType) throws SchemaException{
        // The install type is written without a permission check.
        schema.setInstallType(installType);
    }

    /**
     * Method to determine if the supplied child entry exists in the supplied
     * container in OID. This method is secure.
     *
     * @return      whether the child entry exists.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or the check cannot be made.
     *
     */
    public boolean isProductChildExist(String userDN, String userPassword,
                                         String containerName, String childName)
                                         throws SchemaException{
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // The JAZN check covers the calling code. The userDN and userPassword are handed on
        // unchanged to IASSchema for the OID lookup itself.
        Permission permission =
            new CheckRepositoryPermission("isProductChildExist");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The public name differs from the IASSchema call: this delegates to isEntryExist with the
        // same four arguments.
        return schema.isEntryExist( userDN,  userPassword,
                                    containerName,  childName);
    }

    /**
     * Method to create an OID entry for an IAS Instance.
     *
     * This method is secure.
     *
     * @param dn  the Distinguished Name of the entry to be created.
     *
     * @return the entry that was created.
     *
     * @throws SchemaException when either the OID entry cannot be created or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable)
     * @see         #connectAs
     *
     */
    public String  makeNewOIDEntry(String userDN, String userPassword,String dn)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // All six makeNewOIDEntry overloads share "makeNewOIDEntry". A grant for it allows
        // creating entries with or without attributes and privileges.
        Permission permission =
            new CheckRepositoryPermission("makeNewOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The entry is created with the supplied OID credentials only after the check has
        // returned.
        return schema.makeNewOIDEntry( userDN,  userPassword, dn);
    }
    /**
     * Method to create an OID entry for an IAS Instance with the supplied
     * attributes.
     *
     * This method is secure.
     *
     * @param dn  the Distinguished Name of the entry to be created.
     * @param attributes  attributes of the entry.
     *
     * @return the entry that was created.
     *
     * @throws SchemaException when either the OID entry cannot be created or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     * @see         java.util.Hashtable
     * @see         #connectAs
     */
    public String  makeNewOIDEntry(String userDN, String userPassword,
                                     String dn, Hashtable attributes)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This overload takes the same "makeNewOIDEntry" grant as the plain form, even though it
        // also sets attributes.
        Permission permission =
            new CheckRepositoryPermission("makeNewOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The attributes Hashtable is passed through as given.
        return schema.makeNewOIDEntry( userDN,  userPassword, dn,  attributes);
    }
    /**
     * Method to create an OID entry for an IAS Instance.
     *
     * This method is secure.
     *
     * @param containerName  the name of the container.
     * @param childName       the name of the child entry to be created.
     *
     * @return      Entry that was created.
     *
     * @throws SchemaException when either the OID entry cannot be created or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     * @see         #connectAs(java.lang.String, java.lang.String)
     */
    public String   makeNewOIDEntry(String userDN, String userPassword,
                                      String containerName, String childName)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This is the container/child form of the entry, gated by the same "makeNewOIDEntry"
        // permission.
        Permission permission =
            new CheckRepositoryPermission("makeNewOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The container and child names are handed to IASSchema, which builds the entry from them.
        return schema.makeNewOIDEntry( userDN,  userPassword, containerName,  childName);
    }
    /**
     * Method to create an OID entry for an IAS instance with the supplied
     * attributes.
     *
     * This method is secure.
     *
     * @param containerName  the name of the container.
     * @param childName       the name of the child entry to be created.
     * @param attributes  attributes of the entry.
     *
     * @return      Entry that was created.
     *
     * @throws SchemaException when either the OID entry cannot be created or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable)
     * @see         java.util.Hashtable
     * @see         #connectAs(java.lang.String, java.lang.String)
     */
    public String   makeNewOIDEntry(String userDN, String userPassword,
                                      String containerName, String childName,
                                      Hashtable attributes)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This overload is gated by the same "makeNewOIDEntry" permission as the other five.
        Permission permission =
            new CheckRepositoryPermission("makeNewOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The attributes are passed through as given.
        return schema.makeNewOIDEntry( userDN,  userPassword, containerName,  childName,  attributes);
    }
    /**
     * Method to create an OID entry for an IAS instance with the supplied
     * attributes and privileges.
     *
     * This method is secure.
     *
     * @param containerName  the name of the container.
     * @param childName       the name of the child entry to be created.
     * @param attributes  attributes of the entry.
     * @param privilege the Privileges array which specifies the access control
     *                    of the application.
     *
     * @return      Entry that was created.
     *
     * @throws SchemaException when either the OID entry cannot be created or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable)
     * @see         java.util.Hashtable
     * @see         #connectAs(java.lang.String, java.lang.String)
     */
    public String  makeNewOIDEntry(String userDN, String userPassword,
                                      String containerName, String childName,
                                      Hashtable attributes, String[] privilege)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Setting privileges at creation needs only "makeNewOIDEntry", not
        // "addPrivilegesToOIDEntry".
        Permission permission =
            new CheckRepositoryPermission("makeNewOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The privilege array is passed through as given.
        return schema.makeNewOIDEntry( userDN,  userPassword, containerName,
                                       childName,  attributes, privilege);
    }
    /**
     * Method to create an OID entry for an IAS Instance with the supplied
     * attributes and privileges.
     *
     * This method is secure.
     *
     * @param dn  the Distinguished Name of the entry to be created.
     * @param attributes  attributes of the entry.
     * @param privilege the Privileges array which specifies the access control
     *                    of the application.
     *
     * @return Entry that was created.
     *
     * @throws SchemaException when either the OID entry cannot be created or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable)
     * @see         java.util.Hashtable
     * @see         #connectAs
     *
     */
       public String  makeNewOIDEntry
    	    (String userDN, String userPassword,
               String dn, Hashtable attributes, String[] privilege)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Setting privileges at creation needs only "makeNewOIDEntry", not
        // "addPrivilegesToOIDEntry".
        Permission permission =
            new CheckRepositoryPermission("makeNewOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The DN, attributes and privileges are handed to IASSchema only after the check has
        // returned.
        return  schema.makeNewOIDEntry( userDN,  userPassword, dn,  attributes,
                                                privilege);

    }
    /**
     * Method to add the access of the IAS Instance to an OID entry.
     *
     * This method is secure.
     *
     * @param containerName  the name of the container.
     * @param childName  the name of the child entry.
     *
     * @return      the entry.
     *
     * @throws SchemaException when either the access cannot be added or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #isProductChildExist(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #removeInstanceAccessInOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */

    public String  addInstanceAccessToOIDEntry(String userDN,
                   String userPassword, String containerName, String childName)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both addInstanceAccessToOIDEntry overloads share this permission. It is separate from
        // "removeInstanceAccessInOIDEntry", so adding access does not imply being allowed to
        // remove it.
        Permission permission =
            new CheckRepositoryPermission("addInstanceAccessToOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The instance access is added with the supplied OID credentials only after the check has
        // returned.
        return schema.addInstanceAccessToOIDEntry( userDN,  userPassword,
                                                   containerName,  childName);

    }

    /**
     * Method to add the access of the IAS Instance to an OID entry.
     *
     * This method is secure.
     *
     * @param dn  the DN of the entry.
     *
     * @return      the entry.
     *
     * @throws SchemaException when either the access cannot be added or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     * @see         #removeInstanceAccessInOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     */

    public String  addInstanceAccessToOIDEntry(String userDN,
                   String userPassword, String dn)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("addInstanceAccessToOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // This is the DN form of the container/child overload above, gated by the same permission.
        return schema.addInstanceAccessToOIDEntry( userDN,  userPassword, dn);

    }

    /**
     * Method to add the supplied privileges to an OID entry.
     *
     * This method is secure.
     *
     * @param containerName  the name of the container.
     * @param childName  the name of the child entry.
     * @param privilege the Privileges array which specifies the access control
     *                    of the application.
     *
     * @return      the entry.
     *
     * @throws SchemaException when either the privileges cannot be added or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #isProductChildExist(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public String  addPrivilegesToOIDEntry(String userDN, String userPassword,
                     String containerName, String childName, String[] privilege)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both addPrivilegesToOIDEntry overloads share this permission.
        Permission permission =
            new CheckRepositoryPermission("addPrivilegesToOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The privileges are handed to IASSchema unchanged, after the check has returned.
        return schema.addPrivilegesToOIDEntry( userDN,  userPassword,  containerName,
                                                   childName,  privilege);
    }

    /**
     * Method to add the supplied privileges to an OID entry.
     *
     * This method is secure.
     *
     * @param dn  the DN of the entry.
     * @param privilege the Privileges array which specifies the access control
     *                    of the application.
     *
     * @return      the entry.
     *
     * @throws SchemaException when either the privileges cannot be added or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     */
    public String  addPrivilegesToOIDEntry
	(String userDN, String userPassword, String dn, String[] privilege)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("addPrivilegesToOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // This is the DN form of the container/child overload above, gated by the same permission.
        return schema.addPrivilegesToOIDEntry( userDN,  userPassword, dn, privilege);
    }

    /**
     * Method to set the OID host and port.
     *
     * This method is secure.
     *
     * @param oidHost  OID host name.
     * @param oidPort  OID port number.
     *
     * @throws SchemaException when either the OID connect descriptor
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getOIDConnect
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     * @see         #getOIDRunning
     * @see         #getOIDRunning(java.lang.String, java.lang.String)
     * @see         #setIASProperty(java.lang.String, java.lang.String)
     */
    public void setOIDConnect(String oidHost, String oidPort)
                throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both setOIDConnect overloads are gated by "setOIDConnect". Validating connect
        // information needs the separate "validateForSetOIDConnect" grant.
        Permission permission =
            new CheckRepositoryPermission("setOIDConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The stored OID host and port change only after the check has returned.
        schema.setOIDConnect(oidHost, oidPort);
    }

    /**
     * Method to validate the OID connect information before it is set.
     *
     * This method is secure.
     *
     * @param oidHost  OID host name.
     * @param oidPort  OID port number.
     * @param oidSSLPort   OID ssl port number
     * @param sslOnly  SSL flag.
     *
     * @return whether the OID connect information is valid.
     *
     * @throws SchemaException when either the OID connect
     * information cannot be validated or there is a connectivity error to the configuration repository.
     *
     * @see         #setOIDConnect(java.lang.String, java.lang.String, java.lang.String, boolean)
     * @see         #getOIDConnect
     * @see         #getOIDRunning(java.lang.String, java.lang.String)
     */

    public boolean validateForSetOIDConnect(String oidHost, String oidPort,
                                         String oidSSLPort, boolean sslOnly)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This permission is separate from "setOIDConnect", so a caller allowed to validate is not
        // thereby allowed to store the values.
        Permission permission =
            new CheckRepositoryPermission("validateForSetOIDConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The result reports validity only; nothing is stored by this call.
        return schema.validateForSetOIDConnect( oidHost,  oidPort,
                               oidSSLPort,  sslOnly);
    }
    /**
     * Method to set the OID connect information and mode.
     *
     * This method is secure.
     *
     * @param oidHost  OID host name.
     * @param oidPort  OID port number.
     * @param oidSslPort   OID ssl port number
     * @param sslFlag  SSL flag.
     *
     * @throws SchemaException when either the OID connect string
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getOIDConnect
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     * @see         #getOIDRunning
     * @see         #getOIDRunning(java.lang.String, java.lang.String)
     * @see         #setIASProperty(java.lang.String, java.lang.String)
     */

    public void setOIDConnect(String oidHost, String oidPort,
                                         String oidSslPort, boolean sslFlag)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This is the same "setOIDConnect" grant as the two-argument form, even though this one
        // also sets the SSL port and mode.
        Permission permission =
            new CheckRepositoryPermission("setOIDConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The host, both ports and the SSL flag are passed to IASSchema unchanged.
        schema.setOIDConnect(oidHost, oidPort, oidSslPort, sslFlag);
    }

    /**
     * Method to set the OracleAS database connect string of the Base Schema.
     * This method is secure.
     *
     * @param baseName OracleAS base schema name.
     * @param dbConnect      Connection descriptor.
     *
     * @throws SchemaException when either the network descriptor
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getDBConnect(java.lang.String)
     * @see         #setOIDConnect(java.lang.String, java.lang.String)
     * @see         #setDBPassword(java.lang.String, java.lang.String)
     */

    public void setDBConnect(String baseName, String dbConnect)
    throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // All three setDBConnect overloads share "setDBConnect", including the ones that also set
        // the schema name and password. Setting a password this way does not need "setDBPassword".
        Permission permission =
            new CheckRepositoryPermission("setDBConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The connect string is stored only after the check has returned.
        schema.setDBConnect(baseName, dbConnect);
    }

    /**
     * Method to build the network description from the supplied database
     * hosts and ports and the service name.
     *
     * @param dbHostsPorts the database hosts and ports.
     * @param serviceName the service name
     *
     * @return      a network connect descriptor.
     *
     */
    public String getNetDescriptionFormat(String dbHostsPorts,
                                 String serviceName)
                                 throws SchemaException {
        // This builds a descriptor string without a permission check and is not listed among the
        // secure methods.
        return schema.getNetDescriptionFormat(dbHostsPorts, serviceName);
    }
    /**
     * Method to set the OracleAS database connect information, schema and
     * password of the Base Schema from the supplied hosts, ports and
     * service name. This method is secure.
     */

    public void setDBConnect(String baseName, String dbHostsPorts,
                                 String serviceName, String schemaName, String password)
                                 throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("setDBConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The hosts/ports and service name are given separately here. How they are combined into a
        // descriptor is decided by IASSchema.
        schema.setDBConnect(baseName, dbHostsPorts, serviceName, schemaName, password);
    }
    /**
     * Method to set the OracleAS database connect string, schema and password
     * of the Base Schema. This method is secure.
     */
    public void setDBConnect(String baseName, String dbConnect,
                                 String schemaName, String password)
                                 throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("setDBConnect");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The schema name and password travel with the connect string under the single
        // "setDBConnect" grant.
        schema.setDBConnect(baseName, dbConnect, schemaName, password);
    }

    /**
     * Method to retrieve the OracleAS database connect strings of a repository
     * from OID for the mode of operation and credentials supplied.
     *
     * This method is secure.
     *
     * @param globalDBName  global database name.
     * @param oidHost  OID host name.
     * @param oidPort  OID port number.
     * @param oidSSLPort  SSL OID port number.
     * @param useSSL  SSL flag indicates whether using SSL
     * @param userDN user DN.
     * @param userPassword user password.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or the connect descriptor cannot be retrieved.
     *
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     * @see         #getOIDConnect()
     */
    public String[] getDBConnectForRepository(String globalDBName, String oidHost,
                     String oidPort, String oidSSLPort, boolean useSSL, String userDN,
                     String userPassword) throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both getDBConnectForRepository overloads share this permission, with or without an SSL
        // port.
        Permission permission =
            new CheckRepositoryPermission("getDBConnectForRepository");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The OID host, ports, SSL flag and credentials given here are passed through unchanged,
        // so the lookup can target an OID other than the stored one.
        return schema.getDBConnectForRepository(globalDBName,oidHost, oidPort,
                            oidSSLPort,  useSSL,  userDN,
                             userPassword);
    }

    /**
     * Method to retrieve the OracleAS database connect strings of a repository
     * without an OID SSL port. This method is secure.
     */
    public String[] getDBConnectForRepository(String globalDBName, String oidHost,
                     String oidPort, boolean useSSL, String userDN,
                     String userPassword) throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("getDBConnectForRepository");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // This has no SSL port argument; IASSchema receives the six values as given.
        return schema.getDBConnectForRepository(globalDBName,oidHost, oidPort,
                             useSSL,  userDN, userPassword);
    }
    /**
     * This method returns the schemas that exist in the configuration
     * repository for a given database.
     *
     * This method is secure.
     *
     * @param globalDBName      global/local database name
     * @param userDN         OID user DN
     * @param userPassword   OID user password
     *
     * @return schemas that belong to the repository.
     *
     * @throws SchemaException when there is a systemic error.
     *
     * @see             #getDBConnectForRepository
     */
    public Hashtable getAllSchemasInRepository(String globalDBName,
                           String userDN,
                           String userPassword)
                       throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("getAllSchemasInRepository");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The Hashtable comes straight from IASSchema after the check has returned.
        return schema.getAllSchemasInRepository(globalDBName, userDN,
                      userPassword);
    }

    /**
     * Method to set the OracleAS database name.
     *
     * This method is secure.
     *
     * @param dbName database name.
     *
     * @throws SchemaException when either the OracleAS database
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #setDBPassword(java.lang.String, java.lang.String)
     * @see         #getOverride
     */

    public void setDBName(String dbName, String userDN, String userPassword)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // All three setDBName overloads share "setDBName", whether or not OID credentials or a
        // base name are supplied.
        Permission permission =
            new CheckRepositoryPermission("setDBName");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The database name is written with the supplied OID credentials only after the check has
        // returned.
        schema.setDBName(dbName,userDN,userPassword);
    }

    /**
     * Method to set the OracleAS database name of the supplied Base Schema.
     *
     * This method is secure.
     *
     * @param dbName database name.
     *
     * @throws SchemaException when either the OracleAS database
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #setDBPassword(java.lang.String, java.lang.String)
     * @see         #getOverride
     */
    public void setDBName(String baseName, String dbName, String userDN, String userPassword)
                throws SchemaException{
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("setDBName");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The base name narrows the write to one base schema. The credentials are passed through
        // unchanged.
        schema.setDBName(baseName,dbName,userDN,userPassword);

     }

    /**
     * Method to set the OracleAS database password of the supplied schema.
     *
     * This method is secure.
     *
     * @param baseSchemaName OracleAS schema name.
     * @param password password to be associated to the supplied schema name.
     *
     * @throws SchemaException when either the user password
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getOverride
     * @see         #setDBName(java.lang.String)
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     */
    public void setDBPassword(String baseSchemaName, String password)
                throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both setDBPassword overloads share this permission. It is separate from "setPassword"
        // and from "setDBConnect".
        Permission permission =
            new CheckRepositoryPermission("setDBPassword");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The password is written only after the check has returned.
        schema.setDBPassword(baseSchemaName, password);
    }
    /**
     * Method to set the OracleAS database password of the supplied schema.
     *
     * This method is secure.
     *
     * @param baseSchemaName OracleAS schema name.
     * @param password password to be associated to the supplied schema name.
     * @param useLocal local flag.
     *
     * @throws SchemaException when either the user password
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getOverride
     * @see         #setDBName(java.lang.String)
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     */
    public void setDBPassword(String baseSchemaName, String password, boolean useLocal)
                throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("setDBPassword");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The useLocal flag is passed to IASSchema unchanged. Its effect is decided there.
        schema.setDBPassword(baseSchemaName, password, useLocal);
    }
    /**
     * Method to connect to the OID repository using a DN.
     *
     * This method is secure.
     *
     * @param dn DN of the container.
     *
     * @return InitialDirContext based on the DN specified.
     *
     * @throws SchemaException when either the LDAP connection
     * cannot be established or there is a connectivity error to the configuration repository.
     *
     * @see         #connectAs(java.lang.String, java.lang.String)
     * @see         #connectAs(java.lang.String, boolean)
     * @see         #connectAsWithUserContext(java.lang.String, java.util.Hashtable)
     *
     **/
    public InitialDirContext connectAs(String dn)
                throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // All eight connectAs overloads share "connectAs", so one grant covers connecting by DN or
        // by container/child, to the stored OID or to a given host and port.
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The InitialDirContext is returned to the caller only after the check has returned.
        return schema.connectAs(dn);
    }
    /**
     * Method to connect to the OID repository using a DN.
     *
     * This method is secure.
     *
     * @param dn The DN of the container.
     * @param useSSL  whether SSL is used.
     *
     * @return InitialDirContext based on the DN specified.
     *
     * @throws SchemaException when either the LDAP connection
     * cannot be established or there is a connectivity error to the configuration repository.
     *
     * @see         #connectAs(java.lang.String, java.lang.String)
     * @see         #connectAsWithUserContext(java.lang.String, java.util.Hashtable, boolean)
     *
     */
    public InitialDirContext connectAs(String dn, boolean useSSL)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // useSSL is passed through unchanged.
        return schema.connectAs( dn, useSSL);
    }
    /**
     * Method to connect to the OID repository as the supplied child entry
     * of the supplied container. This method is secure.
     *
     * @param containerName  The name of the container.
     * @param childName       The name of the child entry in that container.
     *
     * @return InitialDirContext retrieved for the supplied entry.
     *
     * @throws SchemaException when either the LDAP connection
     * cannot be established or there is a connectivity error to the configuration repository.
     *
     * @see         #connectAs(java.lang.String)
     * @see         #connectAs(java.lang.String, java.lang.String, boolean)
     * @see         #connectAsWithUserContext(java.lang.String, java.util.Hashtable)
     */
    public  InitialDirContext connectAs(String containerName, String childName)
            throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The container and child names are resolved by IASSchema after the check has returned.
        return schema.connectAs(containerName, childName);
    }
    /**
     * Method to connect to the OID repository as the supplied child entry
     * of the supplied container. This method is secure.
     *
     * @param containerName  The name of the container.
     * @param childName       The name of the child entry in that container.
     * @param useSSL  whether SSL is used.
     *
     * @return InitialDirContext retrieved for the supplied entry.
     *
     * @throws SchemaException when either the LDAP connection
     * cannot be established or there is a connectivity error to the configuration repository.
     *
     * @see         #connectAs(java.lang.String)
     * @see         #connectAs(java.lang.String, boolean)
     * @see         #connectAsWithUserContext(java.lang.String, java.util.Hashtable, boolean)
     */
    public  InitialDirContext connectAs(String containerName,
              String childName, boolean useSSL)
            throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // useSSL is passed through unchanged.
        return schema.connectAs( containerName, childName, useSSL);
    }
    /**
     * Method to connect to the supplied OID server as the supplied child
     * entry of the supplied container.
     *
     * This method is secure.
     *
     * @param oidHost   OID host name.
     * @param oidPort   OID host port.
     * @param oidSSLPort OID ssl port.
     * @param sslOnly SSL flag.
     * @param containerName  The name of the container.
     * @param childName       the name of the child entry.
     *
     * @return InitialDirContext retrieved for the supplied entry.
     *
     * @throws SchemaException when either the LDAP connection
     * cannot be established or there is a connectivity error to the configuration repository.
     *
     * @see         #connectAs(java.lang.String, java.lang.String)
     * @see         #connectAsWithUserContext
     */

    public  InitialDirContext connectAs
                       (String oidHost, String oidPort,
                             String oidSSLPort, boolean sslOnly,
                             String containerName, String childName)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Supplying a different OID host and port does not need "setOIDConnect"; the "connectAs"
        // grant alone suffices.
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The host, ports and SSL-only flag apply to this connection as passed.
        return  schema.connectAs(oidHost, oidPort,
                             oidSSLPort,  sslOnly,
                             containerName, childName);
    }
    /**
     * Method to connect to the supplied OID server as the supplied DN using
     * the supplied LDAP environment.
     * This method is secure.
     *
     * @param dn DN of the container/ child of the container.
     * @param ldapEnv     connection credentials and parameters.
     *
     * @return InitialDirContext retrieved from the supplied DN specified.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or the LDAP connection
     * cannot be established.
     *
     * @see         #connectAs(java.lang.String)
     * @see         #connectAs
     * @see         #connectAsWithUserContext
     * @see         java.util.Hashtable
     **/
    public   InitialDirContext connectAsWithUserContext
                  (String oidHost, String oidPort,
                         String oidSSLPort, boolean sslOnly,
                                  String dn, Hashtable ldapEnv)
                throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // All three connectAsWithUserContext overloads share this permission. It is separate from
        // "connectAs", so a grant for one does not cover the other.
        Permission permission =
            new CheckRepositoryPermission("connectAsWithUserContext");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The caller's LDAP environment is handed to IASSchema together with the explicit host and
        // ports.
        return schema.connectAsWithUserContext(oidHost, oidPort,
                             oidSSLPort,  sslOnly,
                                     dn, ldapEnv);
    }
    /**
     * Method to connect to the supplied OID server using a DN.
     * This method is secure.
     */
    public  InitialDirContext connectAs
                       (String oidHost, String oidPort,
                             String oidSSLPort, boolean sslOnly,
                             String dn)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The host, ports and SSL-only flag apply to this connection as passed.
        return  schema.connectAs(oidHost, oidPort,
                             oidSSLPort,  sslOnly, dn);
    }
    /**
     * Method to connect to the supplied OID server as the supplied child
     * entry of the supplied container. This method is secure.
     */
    public  InitialDirContext connectAs
                       (String oidHost, String oidPort,
                             String oidSSLPort, boolean sslOnly,
                             String containerName, String childName,
                             boolean useSSL)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // Both sslOnly and useSSL are passed through unchanged. How the two combine is decided by
        // IASSchema.
        return  schema.connectAs(oidHost, oidPort,
                             oidSSLPort,  sslOnly,
                             containerName, childName, useSSL);
    }
    /**
     * Method to connect to the supplied OID server using a DN.
     * This method is secure.
     */
    public  InitialDirContext connectAs
                       (String oidHost, String oidPort,
                             String oidSSLPort, boolean sslOnly,
                             String dn, boolean useSSL)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAs");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // Both sslOnly and useSSL are passed through unchanged.
        return  schema.connectAs(oidHost, oidPort,
                             oidSSLPort,  sslOnly, dn, useSSL);
    }
    /**
     * Method to connect to OID as the supplied DN using the supplied
     * LDAP environment. This method is secure.
     */
    public   InitialDirContext connectAsWithUserContext
                (String dn, Hashtable ldapEnv)
            throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAsWithUserContext");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The caller's LDAP environment is handed to IASSchema as given, after the check has
        // returned.
        return schema.connectAsWithUserContext( dn,  ldapEnv);
    }
    /**
     * Method to connect to OID as the supplied DN using the supplied
     * LDAP environment and SSL flag. This method is secure.
     */
    public   InitialDirContext connectAsWithUserContext
                (String dn, Hashtable ldapEnv, boolean sslFlag)
            throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("connectAsWithUserContext");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The SSL flag and the caller's environment are passed through unchanged.
        return schema.connectAsWithUserContext( dn,  ldapEnv, sslFlag);
    }

    /**
     * Method to retrieve the name of the OracleAS Instance.
     *
     * @return      OracleAS Instance name.
     *
     * @throws SchemaException when the value cannot be retrieved
     * or there is a connectivity error to the configuration repository.
     *
     * @see         #getIASProperty(java.lang.String)
     * @see         #setIASProperty(java.lang.String, java.lang.String)
     */
    public String getInstanceName() throws SchemaException {
        // This runs without a permission check.
        return schema.getInstanceName();
    }
    /**
     * Method to retrieve the infrastructure databases.
     *
     * @return      OracleAS database instances.
     *
     * @throws SchemaException when either OracleAS database connect information
     * cannot be retrieved or there is a connectivity error to the configuration repository.
     *
     * @see         #getBaseSchema
     * @see         #getDBConnect
     * @see         #getOIDUser
     */
    public String[] getInfrastructureDatabases() throws SchemaException {
        // This runs without a permission check.
        return schema.getInfrastructureDatabases();
    }
    /**
     * Method to retrieve the infrastructure databases known to the
     * supplied OID server.
     *
     * @return      OracleAS database instances.
     *
     * @throws SchemaException when either OracleAS database connect information
     * cannot be retrieved or there is a connectivity error to the configuration repository.
     *
     * @see         #getBaseSchema
     * @see         #getDBConnect
     * @see         #getOIDUser
     */
    public String[] getInfrastructureDatabases(String oidHost, String oidPort)
                  throws SchemaException {
        // This runs without a permission check, against the given OID host and port rather than
        // the stored ones.
        return schema.getInfrastructureDatabases(oidHost, oidPort);
    }
    /**
     * Method to retrieve all the Component Instances of type SchemaConfigData.
     *
     * @return      list of OracleAS Schema Instances.
     *
     * @throws SchemaException when either OracleAS Instances information
     * cannot be retrieved or there is a connectivity error to the configuration repository.
     *
     * @see         #getSchema
     * @see         #getOIDUser
     * @see         #getDBConnect
     * @see         #getBaseSchema
     * @see         #getIASProperty(java.lang.String)
     */
    public SchemaConfigData[] getAllSchemas() throws SchemaException{
        // This runs without a permission check.
        return schema.getAllSchemas();
    }
    /**
     * Method to retrieve all the installed Components.
     *
     * @return an array of the installed components.
     *
     * @throws SchemaException when either the component information
     * cannot be retrieved or there is a connectivity error to the configuration repository.
     *
     * @see         #getBaseSchema
     * @see         #getComponentSuccess(java.lang.String)
     * @see         #setComponentSuccess(java.lang.String, boolean)
     */
    public InstallComponent[] getAllComponents() throws SchemaException {
        // This runs without a permission check.
        return schema.getAllComponents();
    }

    /**
     * Method to retrieve the base names (OracleAS database schemas) associated
     * to the supplied component.
     *
     * @param  componentName component name.
     *
     * @return  base OracleAS database schema array.
     *
     * @throws SchemaException when there is a connectivity error to the
     * configuration repository.
     *
     * @see         #getAllComponents
     * @see         #setComponentSuccess(java.lang.String, boolean)
     * @see         #getComponentSuccess(java.lang.String)
     */
    public String[] getComponentBaseNames(String componentName)
                    throws SchemaException {
        // This runs without a permission check.
        return schema.getComponentBaseNames(componentName);
    }
    /**
     * This method changes the password of the schema of the supplied base
     * name from the supplied old password to the new password.
     * This method is secure.
     *
     * @param baseName base schema name.
     * @param oldPassword schema's old password.
     * @param newPassword schema's new password.
     *
     * @throws SchemaException when the password cannot be changed or
     * if there is a connectivity error to the repository.
     *
     * @see         #setComponentSuccess(java.lang.String, boolean)
     * @see         #getBaseSchema
     * @see         #getComponentBaseNames(java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     */

    public void setPassword(String baseName, String oldPassword,
                             String newPassword)
                             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // "setPassword" is separate from "setDBPassword". This path takes the old password as well
        // as the new one.
        Permission permission =
            new CheckRepositoryPermission("setPassword");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // Both passwords are handed to IASSchema only after the check has returned.
        schema.setPassword(baseName, oldPassword, newPassword);
    }
    /**
     * Method to set the success status of the supplied component.
     *
     * @param componentName component name.
     * @param bSuccess      true indicating success and false indicating failure.
     *
     * @throws SchemaException when either the component success status cannot
     * be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getComponentSuccess(java.lang.String)
     * @see         #getBaseSchema
     * @see         #getComponentBaseNames(java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     */

    public void setComponentSuccess(String componentName,
                                           boolean bSuccess)
                                           throws SchemaException {
        // The component status is written without a permission check.
        schema.setComponentSuccess(componentName, bSuccess);
    }
    
    /**
     * Method to set the success status of the supplied component in the
     * supplied Oracle Home.
     *
     * @param oracleHome    OracleHome of IAS Instance.
     * @param componentName component name.
     * @param bSuccess      true indicating success and false indicating failure.
     *
     * @throws SchemaException when either the component success status cannot
     * be set or there is a connectivity error to the configuration repository.
     *
     * @see         #getComponentSuccess(java.lang.String)
     * @see         #getBaseSchema
     * @see         #getComponentBaseNames(java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     */
    public static void setComponentSuccess(String oracleHome,
                                           String componentName,
                                           boolean bSuccess)
                                           throws SchemaException {
        // This static form needs no SchemaManager instance and runs no permission check. It acts
        // on the Oracle Home passed in, not on an instance's home.
        IASSchema.setComponentSuccess(oracleHome, 
                                          componentName, 
                                          bSuccess);
    }
    /**
     * Method to retrieve the success status of the supplied component.
     *
     * @param componentName the component name.
     *
     * @return the success status of the component.
     *
     * @see         #setComponentSuccess(java.lang.String, boolean)
     * @see         #getBaseSchema
     * @see         #getComponentBaseNames(java.lang.String)
     * @see         #getDBConnect(java.lang.String)
     */

    public boolean getComponentSuccess(String componentName)
                                           throws SchemaException {
        // This runs without a permission check.
        return schema.getComponentSuccess( componentName);
    }
    /**
     * Method to set the OracleAS database name.
     *
     * This method is secure.
     *
     * @param dbName    database name.
     *
     * @throws SchemaException when either the OracleAS database name
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #setPassword(java.lang.String, java.lang.String, java.lang.String)
     * @see         #getOverride
     */
    public void setDBName(String dbName) throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // This one-argument form takes no OID credentials but is gated by the same "setDBName"
        // grant as the forms that do.
        Permission permission =
            new CheckRepositoryPermission("setDBName");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The name is written only after the check has returned.
        schema.setDBName(dbName);
    }
    
     /**
     * Method to set the OracleAS virtual host name.
     *
     * This method is secure.
     *
     * @param virtualHostName    virtual host name.
     *
     * @throws SchemaException when either the OracleAS virtual host
     * cannot be set or there is a connectivity error to the configuration repository.
     *
     * @see         #setPassword(java.lang.String, java.lang.String, java.lang.String)
     * @see         #getOverride
     */
    public void setVirtualHostName(String virtualHostName)
                throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("setVirtualHostName");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The virtual host name is written only after the check has returned. The static
        // getVirtualHostName reads it back without any check.
        schema.setVirtualHostName(virtualHostName);
    }

    /**
     * Method to retrieve the Virtual Host Name of the supplied Oracle Home.
     *
     * @return      the host name retrieved.
     * @param oracleHome OracleHome of the IAS Instance.
     * @throws SchemaException when there is a connectivity error to the
     * configuration repository.
     *
     * @see         #setVirtualHostName(java.lang.String)
     */
    public static String getVirtualHostName(String oracleHome) throws SchemaException {
        // This is static and unchecked. It reads for the Oracle Home given, with no SchemaManager
        // instance needed.
        return IASSchema.getVirtualHostName(oracleHome);
    }
    /**
     * This method retrieves the default Infrastructure information.
     *
     * This method is secure.
     */
    public String[] getDefaultInfrastructure() throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("getDefaultInfrastructure");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }

        // The array comes straight from IASSchema after the check has returned.
        return schema.getDefaultInfrastructure();
    }
    /**
     * Method to delete an OID entry.
     *
     * This method is secure.
     *
     * @param dn  The DN of the entry.
     *
     * @return      true indicating success and false otherwise.
     *
     * @throws SchemaException when either the OID entry cannot be deleted or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     * @see         #deleteOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean  deleteOIDEntry(String userDN, String userPassword,
                                     String dn)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both deleteOIDEntry overloads share this permission. It is separate from
        // "removeInstanceAccessInOIDEntry" and "isLastInstanceOfOIDEntry".
        Permission permission =
            new CheckRepositoryPermission("deleteOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The entry is deleted with the supplied OID credentials only after the check has
        // returned. The boolean result comes from IASSchema.
        return schema.deleteOIDEntry(userDN, userPassword, dn);
    }

    /**
     * Method to delete an OID entry.
     *
     * This method is secure.
     *
     * @param containerName  The name of the container.
     * @param childName   The name of the child entry.
     *
     * @return      true indicating success and false otherwise.
     *
     * @throws SchemaException when either the OID entry cannot be deleted or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #makeNewOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #isProductChildExist(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #deleteOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean  deleteOIDEntry(String userDN, String userPassword,
                                     String containerName, String childName)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("deleteOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // This is the container/child form of the DN overload above, gated by the same permission.
        return schema.deleteOIDEntry( userDN,  userPassword,
                                                  containerName,  childName);
    }
    /**
     * Method to remove the access of the IAS Instance from an OID entry.
     *
     * This method is secure.
     *
     * @param dn  The DN of the entry.
     *
     * @return      true indicating success and false otherwise.
     *
     * @throws SchemaException when either the access cannot be removed or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #addInstanceAccessToOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     * @see         #deleteOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean  removeInstanceAccessInOIDEntry(String userDN,
                    String userPassword, String dn)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both removeInstanceAccessInOIDEntry overloads share this permission.
        Permission permission =
            new CheckRepositoryPermission("removeInstanceAccessInOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The access is removed with the supplied OID credentials only after the check has
        // returned.
        return schema.removeInstanceAccessInOIDEntry
	  (userDN, userPassword, dn);
    }

    /**
     * Method to remove the access of the IAS Instance from an OID entry.
     *
     * This method is secure.
     *
     * @param containerName  The name of the container.
     * @param childName   The name of the child entry.
     *
     * @return      true indicating success and false otherwise.
     *
     * @throws SchemaException when either the access cannot be removed or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #addInstanceAccessToOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #deleteOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean  removeInstanceAccessInOIDEntry
    (String userDN, String userPassword, 
     String containerName, String childName)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("removeInstanceAccessInOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // This is the container/child form of the DN overload above, gated by the same permission.
        return schema.removeInstanceAccessInOIDEntry
	  (userDN, userPassword, containerName, childName);
    }
    /**
     * Method to determine whether the IAS Instance is the last instance
     * of an OID entry.
     *
     * This method is secure.
     *
     * @param dn  The DN of the entry.
     *
     * @return      true if it is the last instance, false otherwise.
     *
     * @throws SchemaException when either the check cannot be made or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #removeInstanceAccessInOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     * @see         #deleteOIDEntry(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean  isLastInstanceOfOIDEntry(String userDN,
                    String userPassword, String dn)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        // Both isLastInstanceOfOIDEntry overloads share this permission. A caller allowed to ask
        // this is not thereby allowed to delete the entry.
        Permission permission =
            new CheckRepositoryPermission("isLastInstanceOfOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The answer comes from IASSchema using the supplied credentials, after the check has
        // returned.
        return schema.isLastInstanceOfOIDEntry
	  (userDN, userPassword, dn);
    }

    /**
     * Method to determine whether the IAS Instance is the last instance
     * of an OID entry.
     *
     * This method is secure.
     *
     * @param containerName  The name of the container.
     * @param childName   The name of the child entry.
     *
     * @return      true if it is the last instance, false otherwise.
     *
     * @throws SchemaException when either the check cannot be made or
     * there is a connectivity error to the configuration repository.
     *
     * @see         #removeInstanceAccessInOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     * @see         #deleteOIDEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean  isLastInstanceOfOIDEntry
    (String userDN, String userPassword, 
     String containerName, String childName)
             throws SchemaException {
        // This uses the same guard as getDBPassword, with its own permission name.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        if (smOriginal==null) {
            System.setSecurityManager(new JAZNSecurityManager(getJAZNConfig(jaznConfigFile)));
        }
        try {
        Permission permission =
            new CheckRepositoryPermission("isLastInstanceOfOIDEntry");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // This is the container/child form of the DN overload above, gated by the same permission.
        return schema.isLastInstanceOfOIDEntry
            (userDN, userPassword, containerName, childName);
    }

    /**
     * Method to reset the OracleAS database connect information of the
     * supplied base schema to its default.
     *
     * This method is secure.
     *
     * @param baseSchemaName OracleAS base schema name.
     *
     * @throws SchemaException when either there is a connectivity error
     * to the configuration repository or the connect information cannot be reset.
     *
     * @see         #getDBConnect(java.lang.String)
     * @see         #setDBConnect(java.lang.String, java.lang.String)
     */

    public void  resetDBConnectToDefault(String baseSchemaName) throws SchemaException {
        // This follows the same save, install, check and restore sequence as the other secure
        // methods.
        synchronized (SchemaManager.class) {
        SecurityManager smOriginal ;
        smOriginal =System.getSecurityManager();
        // Unlike the others, this builds a new JAZNConfig from jaznConfigFile on every call
        // instead of taking it from the shared cache. A null or empty path is therefore not turned
        // into SchemaException by getJAZNConfig here.
        if (smOriginal==null)
            System.setSecurityManager(new JAZNSecurityManager(new JAZNConfig(jaznConfigFile)));
        try {
        Permission permission =
            new CheckRepositoryPermission("resetDBConnectToDefault");
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            throw new SchemaException("Could not verify the Permission");

        if (sm instanceof JAZNSecurityManager)
        {
            JAZNSecurityManager jaznSM = (JAZNSecurityManager)sm;
            jaznSM.verifyPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        else
        {
            sm.checkPermission(permission);
            System.setSecurityManager(smOriginal);
        }
        } catch (SecurityException e) {
            System.setSecurityManager(smOriginal);
            throw e;
        }
        }
        // The connect information is reset only after the check has returned.
        schema.resetDBConnectToDefault(baseSchemaName);
    }

    /**
     * Created by the constructors. Every instance method delegates to it.
     */
    private IASSchema schema = null;
    /**
     * Set from the constructor argument, the system property or the classpath. initXML() falls
     * back to it for the jazn.xml location.
     */
    private String oracleHome ;
    /**
     * The full path of jazn.xml, set by initXML(). It is the key into the shared JAZNConfig cache.
     */
    private String jaznConfigFile;
    /**
     * The file name appended after "config" and the file separator to form jaznConfigFile.
     */
    private static String JAZN_XML = "jazn.xml";
}
