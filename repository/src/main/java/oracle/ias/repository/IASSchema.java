package oracle.ias.repository;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

import oracle.ias.repository.directory.DirectoryReader;
import oracle.ias.repository.directory.DirectoryWriter;
import oracle.ias.repository.directory.ProxyControl;
import oracle.ias.repository.local.IASPropertyCache;
import oracle.ias.repository.local.InstallComponent;
import oracle.ias.repository.local.SchemaCacheParser;
import oracle.ias.repository.local.SchemaCacheWriter;
import oracle.ias.repository.local.SchemaConfigData;
import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.LDAPUtil;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.ias.repository.schemaimpl.SchemaDNConstantsInterface;
import oracle.ias.repository.utils.DBUtils;
import oracle.jdbc.driver.OracleDriver;
import oracle.ldap.util.jndi.ConnectionUtil;

/**
 * Holds the data of one IAS Instance: the local settings of
 * OracleHome/config/ias.properties, the schema settings of
 * OracleHome/config/iasschema.xml, and the entries of the instance in the
 * directory. SchemaManager delegates every call to this class after its
 * permission check; the class stays package-private so that check is the
 * only way in.
 */
class IASSchema implements SchemaConstantsInterface, SchemaDNConstantsInterface {

    // ias.properties of the instance
    private IASPropertyCache props;

    // Full path of iasschema.xml, read when a member needs it
    private String schemaFile;

    /**
     * Opens the configuration of the IAS Instance in the supplied Oracle Home.
     *
     * @param oracleHome OracleHome of the IAS Instance.
     * @throws SchemaException when config/ias.properties is missing.
     */
    IASSchema(String oracleHome) throws SchemaException {
        String sep = System.getProperty("file.separator");
        String configDir = oracleHome + sep + IAS_CONFIG_DIRECTORY + sep;
        String propFile = configDir + IAS_PROPERTIES;
        if (!new File(propFile).exists())
            throw new SchemaException(MessageFormat.format(SCHEMA_CONFIG_FILE_NOT_FOUND,
                                      new Object[] {propFile, oracleHome}));
        this.props = new IASPropertyCache(propFile);
        this.schemaFile = configDir + "iasschema.xml";
    }

    //--------------- Local settings (ias.properties) ---------------//

    /** Returns true when the directory is reached over SSL only (SSLOnly). */
    boolean getSSLOnly() throws SchemaException {
        return Boolean.valueOf(props.readValue(USE_SSL)).booleanValue();
    }

    /** Returns the InfrastructureUse flag. */
    boolean getUseInfrastructure() throws SchemaException {
        return Boolean.valueOf(props.readValue(INFRASTRUCTURE_USE)).booleanValue();
    }

    /** Returns the value of a property; a missing one is a SchemaException. */
    String getIASProperty(String propertyName) throws SchemaException {
        return props.readValue(propertyName);
    }

    /** Writes the value of a property. */
    void setIASProperty(String propertyName, String value) throws SchemaException {
        props.writeValue(propertyName, value);
    }

    /** Returns the install type. */
    String getInstallType() throws SchemaException {
        return props.readValue(INSTALL_TYPE);
    }

    /** Writes the install type. */
    void setInstallType(String installType) throws SchemaException {
        props.writeValue(INSTALL_TYPE, installType);
    }

    /** Returns the instance name (IASname). */
    String getInstanceName() throws SchemaException {
        return props.readValue(IAS_INSTANCE_NAME);
    }

    /** Returns the DN of the instance, the user it binds to the directory as. */
    String getOIDUser() throws SchemaException {
        return instanceDN(getInstanceName());
    }

    /** Returns the directory password of the instance. */
    String getOIDPassword() throws SchemaException {
        return props.readValue(IAS_PASSWORD);
    }

    /** Returns ldap://host:port of the stored directory, the SSL port when SSLOnly. */
    String getOIDConnect() throws SchemaException {
        return getOIDConnect(getSSLOnly());
    }

    /** Returns ldap://host:port of the stored directory, the SSL port when sslFlag. */
    String getOIDConnect(boolean sslFlag) throws SchemaException {
        return LDAP_PROTOCOL + props.readValue(LDAP_HOST) + ":" +
               props.readValue(sslFlag ? LDAP_SSL_PORT : LDAP_PORT);
    }

    /** Stores the directory host and port. */
    void setOIDConnect(String oidHost, String oidPort) throws SchemaException {
        props.writeValue(LDAP_HOST, oidHost);
        props.writeValue(LDAP_PORT, oidPort);
    }

    /** Stores the directory host, ports and SSL mode. */
    void setOIDConnect(String oidHost, String oidPort, String oidSslPort, boolean sslFlag)
                       throws SchemaException {
        setOIDConnect(oidHost, oidPort);
        props.writeValue(LDAP_SSL_PORT, oidSslPort);
        props.writeValue(USE_SSL, String.valueOf(sslFlag));
    }

    /** Stores the virtual host name. */
    void setVirtualHostName(String virtualHostName) throws SchemaException {
        props.writeValue(VIRTUAL_HOST_NAME, virtualHostName);
    }

    /**
     * Returns the virtual host name of the instance in the supplied Oracle Home.
     * @throws SchemaException when VirtualHostName is not configured.
     */
    static String getVirtualHostName(String oracleHome) throws SchemaException {
        IASSchema schema = new IASSchema(oracleHome);
        try {
            return schema.getIASProperty(VIRTUAL_HOST_NAME);
        }
        catch (SchemaException e) {
            throw new SchemaException(VIRTUAL_HOST_NAME_NOT_CONFIGURED + " Base Exception : " + e);
        }
    }

    /** Returns the components of the Components list with their launch status. */
    InstallComponent[] getAllComponents() throws SchemaException {
        String[] names = split(props.readValue(COMPONENTS));
        InstallComponent[] components = new InstallComponent[names.length];
        for (int i = 0; i < names.length; i++) {
            components[i] = new InstallComponent(names[i]);
            components[i].setLaunchSuccess(getComponentSuccess(names[i]));
        }
        return components;
    }

    /** Returns the componentName.LaunchSuccess flag. */
    boolean getComponentSuccess(String componentName) throws SchemaException {
        return Boolean.valueOf(props.readValue(componentName + LAUNCH_SUCCESS)).booleanValue();
    }

    /** Writes the componentName.LaunchSuccess flag. */
    void setComponentSuccess(String componentName, boolean bSuccess) throws SchemaException {
        props.writeValue(componentName + LAUNCH_SUCCESS, String.valueOf(bSuccess));
    }

    /** Writes the componentName.LaunchSuccess flag of the supplied Oracle Home. */
    static void setComponentSuccess(String oracleHome, String componentName, boolean bSuccess)
                                    throws SchemaException {
        new IASSchema(oracleHome).setComponentSuccess(componentName, bSuccess);
    }

    /** Returns the name of the instance's repository and its connect string. */
    String[] getDefaultInfrastructure() throws SchemaException {
        return new String[] {props.readValue(INFRASTRUCTUREDB_COMMON_NAME),
                             props.readValue(INFRASTRUCTUREDB_CONNECT)};
    }

    //--------------- Schema settings (iasschema.xml) ---------------//

    /** Returns every entry of iasschema.xml. */
    SchemaConfigData[] getAllSchemas() throws SchemaException {
        Vector list = new SchemaCacheParser(schemaFile).parseData();
        SchemaConfigData[] schemas = new SchemaConfigData[list.size()];
        list.copyInto(schemas);
        return schemas;
    }

    /** Returns the base names of the entries of the supplied component. */
    String[] getComponentBaseNames(String componentName) throws SchemaException {
        SchemaConfigData[] schemas = getAllSchemas();
        Vector names = new Vector();
        for (int i = 0; i < schemas.length; i++) {
            if (componentName.equalsIgnoreCase(schemas[i].getComponentName()))
                names.addElement(schemas[i].getBaseName());
        }
        String[] ret = new String[names.size()];
        names.copyInto(ret);
        return ret;
    }

    /** Returns the override flag of the base schema. */
    boolean getOverride(String baseSchemaName) throws SchemaException {
        return getConfigData(baseSchemaName).getOverride();
    }

    /** Returns the schema name of the base schema, else its base name. */
    String getSchema(String baseSchemaName) throws SchemaException {
        SchemaConfigData data = getConfigData(baseSchemaName);
        if (data.getSchemaName() != null)
            return data.getSchemaName();
        return data.getBaseName();
    }

    /** Returns the base schema of an actual schema. */
    String getBaseSchema(String actualSchema) throws SchemaException {
        String base = new SchemaCacheParser(schemaFile).getBaseSchema(actualSchema);
        if (base == null)
            throw new SchemaException(INVALID_PARAMETERS + ", no base schema for " + actualSchema +
                                      " in " + schemaFile);
        return base;
    }

    /** Builds a net descriptor from hosts and ports and a service name. */
    String getNetDescriptionFormat(String dbHostsPorts, String serviceName) {
        return DBUtils.getNetDescString(dbHostsPorts, serviceName);
    }

    /** Overrides the connect string of the base schema. */
    void setDBConnect(String baseName, String dbConnect) throws SchemaException {
        setDBConnect(baseName, dbConnect, null, null);
    }

    /** Overrides the connect string, built from hosts, ports and service, schema and password. */
    void setDBConnect(String baseName, String dbHostsPorts, String serviceName,
                      String schemaName, String password) throws SchemaException {
        setDBConnect(baseName, DBUtils.getNetDescString(dbHostsPorts, serviceName),
                     schemaName, password);
    }

    /**
     * Overrides the connect string of the base schema and sets the schema name
     * and password where given; a base name with no entry is added.
     */
    void setDBConnect(String baseName, String dbConnect, String schemaName, String password)
                      throws SchemaException {
        SchemaConfigData data = new SchemaCacheParser(schemaFile).getSchemaConfigData(baseName);
        boolean isNew = (data == null);
        if (isNew)
            data = new SchemaConfigData(baseName, null);
        data.setOverride(true);
        data.setDBConnect(dbConnect);
        if (schemaName != null)
            data.setSchemaName(schemaName);
        if (password != null)
            data.setPassword(password);
        if (isNew)
            new SchemaCacheWriter(schemaFile).saveNewData(data);
        else
            new SchemaCacheWriter(schemaFile).updateData(data);
    }

    /** Turns the override off and clears connect string, schema name and password. */
    void resetDBConnectToDefault(String baseSchemaName) throws SchemaException {
        SchemaConfigData data = getConfigData(baseSchemaName);
        data.setOverride(false);
        data.setDBConnect(null);
        data.setSchemaName(null);
        data.setPassword(null);
        new SchemaCacheWriter(schemaFile).updateData(data);
    }

    //--------------- Passwords and connect strings ---------------//

    /**
     * Returns the password of the base schema: the one stored in iasschema.xml,
     * else orclPasswordAttribute of the schema entry, read over SSL.
     */
    String getDBPassword(String baseSchemaName) throws SchemaException {
        SchemaConfigData data = getConfigData(baseSchemaName);
        if (data.getPassword() != null)
            return data.getPassword();
        DirectoryReader read = openReader(getOIDUser(), getOIDPassword(), true);
        try {
            return read.getEncAttribute(schemaDN(data), ORCL_PWD_ATTR);
        }
        finally {
            read.close();
        }
    }

    /**
     * Returns the connect string of the base schema: the local one of a type 2
     * entry or of an override that holds a connect string, else the descriptor
     * of the schema's repository.
     */
    String getDBConnect(String baseSchemaName) throws SchemaException {
        SchemaConfigData data = getConfigData(baseSchemaName);
        if (data.getSchemaType() == 2 || isLocalConnect(data))
            return data.getDBConnect();
        return getRepositoryConnects(openReader(getOIDUser(), getOIDPassword(), getSSLOnly()),
                                     repositoryName(data))[0];
    }

    /** Returns the connect string of the base schema in one of the connect formats. */
    String getDBConnect(String baseSchemaName, int connectFormat) throws SchemaException {
        String desc = getDBConnect(baseSchemaName);
        if (!desc.startsWith("(")) {
            // A local HOST:PORT:SID string
            int last = desc.lastIndexOf(':');
            if (last < 0 || desc.indexOf(':') == last)
                throw new SchemaException(IMPROPER_DB_OVERRIDE + " " + baseSchemaName);
            desc = DBUtils.getNetDescString(desc.substring(0, last), desc.substring(last + 1));
        }
        String service = descValue(desc, "SERVICE_NAME");
        if (service == null)
            service = descValue(desc, "SID");
        if (connectFormat == JDBC_THIN_CONNECT)
            return "jdbc:oracle:thin:@" + desc;
        if (connectFormat == SQLPLUS_CONNECT || connectFormat == ORCL_NET_DESC)
            return desc;
        if (connectFormat == HOST_PORT_SID)
            return descValue(desc, "HOST") + ":" + descValue(desc, "PORT") + ":" + service;
        if (connectFormat == ORCL_NET_SERVICE_NAME)
            return service;
        throw new SchemaException(INVALID_PARAMETERS + ", connect format " + connectFormat);
    }

    /** Stores the password of the base schema where it lives. */
    void setDBPassword(String baseSchemaName, String password) throws SchemaException {
        setDBPassword(baseSchemaName, password, false);
    }

    /** Stores the password of the base schema, in iasschema.xml when useLocal. */
    void setDBPassword(String baseSchemaName, String password, boolean useLocal)
                       throws SchemaException {
        SchemaConfigData data = getConfigData(baseSchemaName);
        if (useLocal || data.getPassword() != null) {
            data.setPassword(password);
            new SchemaCacheWriter(schemaFile).updateData(data);
            return;
        }
        DirectoryWriter write = openWriter(getOIDUser(), getOIDPassword());
        try {
            write.saveAttribute(schemaDN(data), ORCL_PWD_ATTR, password);
        }
        finally {
            write.close();
        }
    }

    /**
     * Changes the database password of the schema by a logon with the old
     * password and the new one in the driver's logon property, then stores it.
     */
    void setPassword(String baseName, String oldPassword, String newPassword)
                     throws SchemaException {
        Properties info = new Properties();
        info.put("user", getSchema(baseName));
        info.put("password", oldPassword);
        info.put("oracle.jdbc.newPassword", newPassword);
        try {
            DriverManager.registerDriver(new OracleDriver());
            DriverManager.getConnection(getDBConnect(baseName, JDBC_THIN_CONNECT), info).close();
        }
        catch (SQLException e) {
            throw new SchemaException(COULD_NOT_UPDATE_PASSWORD + " for " + baseName +
                                      " Base Exception : " + e);
        }
        setDBPassword(baseName, newPassword);
    }

    //--------------- Directory facts ---------------//

    /** Returns true when the stored directory answers a bind. */
    boolean getOIDRunning() throws SchemaException {
        return getOIDRunning(props.readValue(LDAP_HOST), props.readValue(LDAP_PORT));
    }

    /** Returns true when the directory at host and port answers a bind. */
    boolean getOIDRunning(String oidHost, String oidPort) {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_DRIVER);
        env.put(Context.PROVIDER_URL, LDAP_PROTOCOL + oidHost + ":" + oidPort);
        return LDAPUtil.bind(env) == LDAPUtil.SUCCESS;
    }

    /** Returns true when the instance can bind at the supplied directory. */
    boolean validateForSetOIDConnect(String oidHost, String oidPort, String oidSSLPort,
                                     boolean sslOnly) throws SchemaException {
        DirectoryReader read = new DirectoryReader(oidHost, oidPort, oidSSLPort, getOIDUser(),
                                                   getOIDPassword(), sslOnly);
        try {
            read.connect();
        }
        catch (SchemaException e) {
            return false;
        }
        read.close();
        return true;
    }

    /** Returns the version of the stored directory. */
    String getOIDVersion() throws SchemaException {
        DirectoryReader read = openReader(getOIDUser(), getOIDPassword(), getSSLOnly());
        try {
            return read.getOIDVersion();
        }
        finally {
            read.close();
        }
    }

    /** Returns the Oracle Context version of the stored directory. */
    String getOIDContextVersion() throws SchemaException {
        DirectoryReader read = openReader(getOIDUser(), getOIDPassword(), getSSLOnly());
        try {
            return read.getOIDContextVersion();
        }
        finally {
            read.close();
        }
    }

    /** Returns the repository names in the stored directory. */
    String[] getInfrastructureDatabases() throws SchemaException {
        return getRepositoryNames(openReader(getOIDUser(), getOIDPassword(), getSSLOnly()));
    }

    /** Returns the repository names in the directory at host and port. */
    String[] getInfrastructureDatabases(String oidHost, String oidPort) throws SchemaException {
        DirectoryReader read = new DirectoryReader(oidHost, oidPort, null, getOIDUser(),
                                                   getOIDPassword(), false);
        read.connect();
        return getRepositoryNames(read);
    }

    /** Returns the descriptors of a repository, read at the supplied directory as userDN. */
    String[] getDBConnectForRepository(String globalDBName, String oidHost, String oidPort,
                                       String oidSSLPort, boolean useSSL, String userDN,
                                       String userPassword) throws SchemaException {
        DirectoryReader read = new DirectoryReader(oidHost, oidPort, oidSSLPort, userDN,
                                                   userPassword, useSSL);
        read.connect();
        return getRepositoryConnects(read, globalDBName);
    }

    /** Returns the descriptors of a repository; the port serves SSL when useSSL. */
    String[] getDBConnectForRepository(String globalDBName, String oidHost, String oidPort,
                                       boolean useSSL, String userDN, String userPassword)
                                       throws SchemaException {
        return getDBConnectForRepository(globalDBName, oidHost, oidPort, oidPort, useSSL,
                                         userDN, userPassword);
    }

    /** Returns the schemas of a repository with their passwords. */
    Hashtable getAllSchemasInRepository(String globalDBName, String userDN, String userPassword)
                                        throws SchemaException {
        DirectoryReader read = openReader(userDN, userPassword, getSSLOnly());
        try {
            return read.getAllSchemasInRepository(globalDBName);
        }
        finally {
            read.close();
        }
    }

    //--------------- Entries for the instance ---------------//

    /** Returns true when the product child exists. */
    boolean isEntryExist(String userDN, String userPassword, String containerName,
                         String childName) throws SchemaException {
        DirectoryReader read = openReader(userDN, userPassword, getSSLOnly());
        try {
            return read.checkEntity(productChildDN(containerName, childName));
        }
        finally {
            read.close();
        }
    }

    /** Creates an application entity for the instance. */
    String makeNewOIDEntry(String userDN, String userPassword, String dn) throws SchemaException {
        return makeNewOIDEntry(userDN, userPassword, dn, (Hashtable)null, null);
    }

    /** Creates an application entity for the instance with attributes. */
    String makeNewOIDEntry(String userDN, String userPassword, String dn, Hashtable attributes)
                           throws SchemaException {
        return makeNewOIDEntry(userDN, userPassword, dn, attributes, null);
    }

    /** Creates a product child for the instance. */
    String makeNewOIDEntry(String userDN, String userPassword, String containerName,
                           String childName) throws SchemaException {
        return makeNewOIDEntry(userDN, userPassword, productChildDN(containerName, childName),
                               (Hashtable)null, null);
    }

    /** Creates a product child for the instance with attributes. */
    String makeNewOIDEntry(String userDN, String userPassword, String containerName,
                           String childName, Hashtable attributes) throws SchemaException {
        return makeNewOIDEntry(userDN, userPassword, productChildDN(containerName, childName),
                               attributes, null);
    }

    /** Creates a product child for the instance with attributes and privileges. */
    String makeNewOIDEntry(String userDN, String userPassword, String containerName,
                           String childName, Hashtable attributes, String[] privilege)
                           throws SchemaException {
        return makeNewOIDEntry(userDN, userPassword, productChildDN(containerName, childName),
                               attributes, privilege);
    }

    /**
     * Creates an application entity with attributes and privileges, its
     * Component Owners and the instance's Associated Mid-tiers groups.
     * @return the DN of the entry.
     */
    String makeNewOIDEntry(String userDN, String userPassword, String dn, Hashtable attributes,
                           String[] privilege) throws SchemaException {
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            write.createApplicationEntityPrivilege(dn, attributes, privilege, getInstanceDNs());
        }
        finally {
            write.close();
        }
        return dn;
    }

    /** Gives the instance access to a product child. */
    String addInstanceAccessToOIDEntry(String userDN, String userPassword, String containerName,
                                       String childName) throws SchemaException {
        return addInstanceAccessToOIDEntry(userDN, userPassword,
                                           productChildDN(containerName, childName));
    }

    /** Gives the instance access to an entry through its Associated Mid-tiers. */
    String addInstanceAccessToOIDEntry(String userDN, String userPassword, String dn)
                                       throws SchemaException {
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            write.addInstanceAccessToOIDEntry(dn, getInstanceDNs());
        }
        finally {
            write.close();
        }
        return dn;
    }

    /** Removes the instance's access to a product child. */
    boolean removeInstanceAccessInOIDEntry(String userDN, String userPassword,
                                           String containerName, String childName)
                                           throws SchemaException {
        return removeInstanceAccessInOIDEntry(userDN, userPassword,
                                              productChildDN(containerName, childName));
    }

    /** Removes the instance from the Associated Mid-tiers of an entry. */
    boolean removeInstanceAccessInOIDEntry(String userDN, String userPassword, String dn)
                                           throws SchemaException {
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            write.removeInstanceAccessInOIDEntry(dn, getInstanceDNs());
        }
        finally {
            write.close();
        }
        return true;
    }

    /** Returns true when the instance is the last mid-tier of a product child. */
    boolean isLastInstanceOfOIDEntry(String userDN, String userPassword, String containerName,
                                     String childName) throws SchemaException {
        return isLastInstanceOfOIDEntry(userDN, userPassword,
                                        productChildDN(containerName, childName));
    }

    /** Returns true when the instance is the last mid-tier of an entry. */
    boolean isLastInstanceOfOIDEntry(String userDN, String userPassword, String dn)
                                     throws SchemaException {
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            return write.isLastInstanceOfOIDEntry(dn, getInstanceDNs());
        }
        finally {
            write.close();
        }
    }

    /** Adds a product child to the privilege groups. */
    String addPrivilegesToOIDEntry(String userDN, String userPassword, String containerName,
                                   String childName, String[] privilege) throws SchemaException {
        return addPrivilegesToOIDEntry(userDN, userPassword,
                                       productChildDN(containerName, childName), privilege);
    }

    /** Adds an entry to the privilege groups. */
    String addPrivilegesToOIDEntry(String userDN, String userPassword, String dn,
                                   String[] privilege) throws SchemaException {
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            write.addPrivilege(dn, privilege);
        }
        finally {
            write.close();
        }
        return dn;
    }

    /** Deletes a product child and everything below it. */
    boolean deleteOIDEntry(String userDN, String userPassword, String containerName,
                           String childName) throws SchemaException {
        return deleteOIDEntry(userDN, userPassword, productChildDN(containerName, childName));
    }

    /**
     * Deletes an entry and everything below it.
     * @return false when there is no such entry.
     */
    boolean deleteOIDEntry(String userDN, String userPassword, String dn) throws SchemaException {
        if (dn == null)
            return false;
        DirectoryReader read = openReader(userDN, userPassword, getSSLOnly());
        try {
            if (!read.checkEntity(dn))
                return false;
            deleteTree((DirContext)read.getContext(), dn);
            return true;
        }
        catch (NamingException e) {
            throw new SchemaException("Unable to delete " + dn + " in " + OID_SERVER +
                                      " Base Exception : " + e);
        }
        finally {
            read.close();
        }
    }

    //--------------- Which repository ---------------//

    /** Moves the instance to the repository dbName, bound as the instance. */
    void setDBName(String dbName) throws SchemaException {
        setDBName(dbName, getOIDUser(), getOIDPassword());
    }

    /** Moves the instance from its repository to dbName and stores the name. */
    void setDBName(String dbName, String userDN, String userPassword) throws SchemaException {
        String[] instanceDNs = getInstanceDNs();
        String oldDN = repositoryDN(props.readValue(INFRASTRUCTUREDB_COMMON_NAME));
        String newDN = repositoryDN(dbName);
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            // The add comes first: it refuses an unknown repository before anything changes.
            for (int i = 0; i < instanceDNs.length; i++) {
                write.addInstanceAccessToRepository(instanceDNs[i], newDN);
                if (!oldDN.equalsIgnoreCase(newDN))
                    write.removeInstanceAccessInRepository(instanceDNs[i], oldDN);
            }
        }
        finally {
            write.close();
        }
        props.writeValue(INFRASTRUCTUREDB_COMMON_NAME, dbName);
    }

    /** Gives one base schema the repository dbName. */
    void setDBName(String baseName, String dbName, String userDN, String userPassword)
                   throws SchemaException {
        SchemaConfigData data = getConfigData(baseName);
        String[] instanceDNs = getInstanceDNs();
        DirectoryWriter write = openWriter(userDN, userPassword);
        try {
            for (int i = 0; i < instanceDNs.length; i++)
                write.addInstanceAccessToRepository(instanceDNs[i], repositoryDN(dbName));
        }
        finally {
            write.close();
        }
        data.setOverride(true);
        data.setDBConnect(dbName);
        data.setPassword(null);
        new SchemaCacheWriter(schemaFile).updateData(data);
    }

    //--------------- connectAs ---------------//

    /** Connects to the stored directory as the entity dn. */
    InitialDirContext connectAs(String dn) throws SchemaException {
        return connectStored(dn, false, null);
    }

    /** Connects to the stored directory as the entity dn, over SSL when useSSL. */
    InitialDirContext connectAs(String dn, boolean useSSL) throws SchemaException {
        return connectStored(dn, useSSL, null);
    }

    /** Connects to the stored directory as a product child. */
    InitialDirContext connectAs(String containerName, String childName) throws SchemaException {
        return connectAs(productChildDN(containerName, childName));
    }

    /** Connects to the stored directory as a product child, over SSL when useSSL. */
    InitialDirContext connectAs(String containerName, String childName, boolean useSSL)
                                throws SchemaException {
        return connectAs(productChildDN(containerName, childName), useSSL);
    }

    /** Connects to the supplied directory as a product child. */
    InitialDirContext connectAs(String oidHost, String oidPort, String oidSSLPort,
                                boolean sslOnly, String containerName, String childName)
                                throws SchemaException {
        return connectAs(oidHost, oidPort, oidSSLPort, sslOnly,
                         productChildDN(containerName, childName));
    }

    /** Connects to the supplied directory as the entity dn. */
    InitialDirContext connectAs(String oidHost, String oidPort, String oidSSLPort,
                                boolean sslOnly, String dn) throws SchemaException {
        return proxyConnect(oidHost, oidPort, oidSSLPort, sslOnly, dn, null);
    }

    /** Connects to the supplied directory as a product child, over SSL when either flag asks. */
    InitialDirContext connectAs(String oidHost, String oidPort, String oidSSLPort,
                                boolean sslOnly, String containerName, String childName,
                                boolean useSSL) throws SchemaException {
        return connectAs(oidHost, oidPort, oidSSLPort, sslOnly || useSSL,
                         productChildDN(containerName, childName));
    }

    /** Connects to the supplied directory as the entity dn, over SSL when either flag asks. */
    InitialDirContext connectAs(String oidHost, String oidPort, String oidSSLPort,
                                boolean sslOnly, String dn, boolean useSSL)
                                throws SchemaException {
        return connectAs(oidHost, oidPort, oidSSLPort, sslOnly || useSSL, dn);
    }

    /** Connects with the caller's environment to the stored directory as the entity dn. */
    InitialDirContext connectAsWithUserContext(String dn, Hashtable ldapEnv)
                                               throws SchemaException {
        return connectStored(dn, false, ldapEnv);
    }

    /** Connects with the caller's environment as the entity dn, over SSL when sslFlag. */
    InitialDirContext connectAsWithUserContext(String dn, Hashtable ldapEnv, boolean sslFlag)
                                               throws SchemaException {
        return connectStored(dn, sslFlag, ldapEnv);
    }

    /** Connects with the caller's environment to the supplied directory as the entity dn. */
    InitialDirContext connectAsWithUserContext(String oidHost, String oidPort, String oidSSLPort,
                                               boolean sslOnly, String dn, Hashtable ldapEnv)
                                               throws SchemaException {
        return proxyConnect(oidHost, oidPort, oidSSLPort, sslOnly, dn, ldapEnv);
    }

    //--------------- Private helpers ---------------//

    /** Connects to the stored directory, over SSL when SSLOnly or ssl. */
    private InitialDirContext connectStored(String dn, boolean ssl, Hashtable ldapEnv)
                                            throws SchemaException {
        return proxyConnect(props.readValue(LDAP_HOST), props.readValue(LDAP_PORT),
                            props.readValue(LDAP_SSL_PORT), getSSLOnly() || ssl, dn, ldapEnv);
    }

    /**
     * Binds as the instance (or with the caller's environment) and switches the
     * connection to dn by a re-bind that carries the ProxyControl.
     */
    private InitialDirContext proxyConnect(String oidHost, String oidPort, String oidSSLPort,
                                           boolean ssl, String dn, Hashtable ldapEnv)
                                           throws SchemaException {
        InitialLdapContext ctx = null;
        try {
            if (ldapEnv == null && ssl) {
                ctx = (InitialLdapContext)ConnectionUtil.getSSLDirCtx(oidHost, oidSSLPort,
                                                    getOIDUser(), getOIDPassword());
            }
            else {
                Hashtable env = new Hashtable();
                if (ldapEnv == null) {
                    env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_DRIVER);
                    env.put(Context.SECURITY_PRINCIPAL, getOIDUser());
                    env.put(Context.SECURITY_CREDENTIALS, getOIDPassword());
                }
                else
                    env.putAll(ldapEnv);
                if (env.get(Context.PROVIDER_URL) == null)
                    env.put(Context.PROVIDER_URL, (ssl ? "ldaps://" : LDAP_PROTOCOL) + oidHost +
                            ":" + (ssl ? oidSSLPort : oidPort));
                ctx = new InitialLdapContext(env, null);
            }
            ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, dn);
            ctx.reconnect(new Control[] {new ProxyControl()});
            return ctx;
        }
        catch (NamingException e) {
            try {
                if (ctx != null)
                    ctx.close();
            }
            catch (NamingException ne) {}
            throw new SchemaException("Unable to connect as " + dn + " to " + OID_SERVER + " " +
                                      oidHost + " Base Exception : " + e);
        }
    }

    /** Opens a reader on the stored directory bound as userDN. */
    private DirectoryReader openReader(String userDN, String userPassword, boolean ssl)
                                       throws SchemaException {
        DirectoryReader read = new DirectoryReader(props.readValue(LDAP_HOST),
                    props.readValue(LDAP_PORT), props.readValue(LDAP_SSL_PORT),
                    userDN, userPassword, ssl);
        read.connect();
        return read;
    }

    /** Opens a writer on the stored directory bound as userDN. */
    private DirectoryWriter openWriter(String userDN, String userPassword)
                                       throws SchemaException {
        DirectoryWriter write = new DirectoryWriter(props.readValue(LDAP_HOST),
                    props.readValue(LDAP_PORT), props.readValue(LDAP_SSL_PORT),
                    userDN, userPassword, getSSLOnly());
        write.connect();
        return write;
    }

    /** Returns the iasschema.xml entry of the base schema; an unknown one is an error. */
    private SchemaConfigData getConfigData(String baseName) throws SchemaException {
        SchemaConfigData data = new SchemaCacheParser(schemaFile).getSchemaConfigData(baseName);
        if (data == null)
            throw new SchemaException(INVALID_PARAMETERS + ", base schema " + baseName +
                                      " is not in " + schemaFile);
        return data;
    }

    /** Returns the repository of a schema: the one an override names, else the instance's. */
    private String repositoryName(SchemaConfigData data) throws SchemaException {
        if (data.getOverride() && !isLocalConnect(data))
            return data.getDBConnect();
        return props.readValue(INFRASTRUCTUREDB_COMMON_NAME);
    }

    /**
     * Returns true when an override holds a connect string (HOST:PORT:SID or a
     * descriptor) as setDBConnect writes it, not a repository name as setDBName does.
     */
    private static boolean isLocalConnect(SchemaConfigData data) {
        String connect = data.getDBConnect();
        return data.getOverride() && connect != null &&
               (connect.startsWith("(") || connect.indexOf(':') >= 0);
    }

    /** Returns the DN of the schema entry under its repository. */
    private String schemaDN(SchemaConfigData data) throws SchemaException {
        return ORCL_RESOURCE_NAME + "=" + data.getBaseName() + "," +
               repositoryDN(repositoryName(data));
    }

    /** Returns the descriptors of the entries that the repository's seealso names. */
    private String[] getRepositoryConnects(DirectoryReader read, String dbName)
                                           throws SchemaException {
        try {
            String[] dbDNs = read.getAttribute(repositoryDN(dbName), SEE_ALSO);
            if (dbDNs == null)
                throw new SchemaException(IMPROPER_DB_REGISTRATION + " " + repositoryDN(dbName));
            String[] connects = new String[dbDNs.length];
            for (int i = 0; i < dbDNs.length; i++) {
                String[] desc = read.getAttribute(dbDNs[i], ORCL_NETDESC_STRING);
                if (desc == null)
                    throw new SchemaException(IMPROPER_DB_REGISTRATION + " " + dbDNs[i]);
                connects[i] = desc[0];
            }
            return connects;
        }
        finally {
            read.close();
        }
    }

    /** Returns the names of the entries under IAS Infrastructure Databases. */
    private String[] getRepositoryNames(DirectoryReader read) throws SchemaException {
        Vector names = new Vector();
        try {
            NamingEnumeration list = read.getContext().list(IAS_INF_DN);
            while (list.hasMore()) {
                String rdn = ((NameClassPair)list.next()).getName();
                names.addElement(rdn.substring(rdn.indexOf('=') + 1));
            }
        }
        catch (NamingException e) {
            throw new SchemaException(COULD_NOT_GET_ATTRIBUTES + " " + IAS_INF_DN +
                                      " Base Exception : " + e);
        }
        finally {
            read.close();
        }
        String[] ret = new String[names.size()];
        names.copyInto(ret);
        return ret;
    }

    /** Deletes an entry after its children. */
    private static void deleteTree(DirContext ctx, String dn) throws NamingException {
        NamingEnumeration children = ctx.list(dn);
        while (children.hasMore())
            deleteTree(ctx, ((NameClassPair)children.next()).getNameInNamespace());
        ctx.destroySubcontext(dn);
    }

    /** Returns the instance DNs: one per InstanceNamesList name, else the instance's. */
    private String[] getInstanceDNs() throws SchemaException {
        String list = null;
        try {
            list = props.readValue(INSTANCE_NAMES_LIST);
        }
        catch (SchemaException e) {
            return new String[] {getOIDUser()};
        }
        String[] names = split(list);
        for (int i = 0; i < names.length; i++)
            names[i] = instanceDN(names[i]);
        return names;
    }

    /** Returns the DN of an instance. */
    private static String instanceDN(String instanceName) {
        return ORCL_APPLICATION_CN + "=" + instanceName + "," + IAS_INSTANCES_DN;
    }

    /** Returns the DN of a product child. */
    private static String productChildDN(String containerName, String childName) {
        return ORCL_APPLICATION_CN + "=" + childName + ",cn=" + containerName + "," +
               ORACLE_PRODUCTS_DN;
    }

    /** Returns the DN of a repository. */
    private static String repositoryDN(String dbName) {
        return ORCL_REFERENCE_NAME + "=" + dbName + "," + IAS_INF_DN;
    }

    /** Returns the value of (key=value) in a net descriptor, or null. */
    private static String descValue(String desc, String key) {
        int start = desc.toUpperCase().indexOf("(" + key + "=");
        if (start < 0)
            return null;
        start = start + key.length() + 2;
        return desc.substring(start, desc.indexOf(')', start)).trim();
    }

    /** Splits a comma list into trimmed names. */
    private static String[] split(String csv) {
        StringTokenizer tok = new StringTokenizer(csv, ",");
        String[] names = new String[tok.countTokens()];
        for (int i = 0; i < names.length; i++)
            names[i] = tok.nextToken().trim();
        return names;
    }
}
