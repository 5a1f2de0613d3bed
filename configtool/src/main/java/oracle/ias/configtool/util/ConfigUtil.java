package oracle.ias.configtool.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ConfigRes;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.configimpl.PropertyCache;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Util;
import oracle.ldap.util.jndi.ConnectionUtil;

/**
 * This class defines the utility methods to be used by all other classes.
 * It provides common utility methods to be used by the services.
 */

public class ConfigUtil {

    private static String DOMAIN_COMMAND_UNIX = "domainname";
    /**
     * Method to get a directory context.
     *
     * @param host  LDAP server name
     * @param port  LDAP server port
     * @param userDN User DN used to connect to the LDAP server
     * @param userPassword
     * @param useSSL boolean to indicate if SSL should be used.
     * @return  the context object.
     * @exception Throws NamingException
     */

    public static InitialDirContext getDirCtx(String host, String port,
            String userDN, String userPassword, boolean useSSL) 
            throws NamingException {

        if (useSSL) {
            return getSSLDirCtx(host, port, userDN, userPassword);
        } else {
            return getDirCtx(host, port, userDN, userPassword);
        }
    }

    /**
     * Method to get a NON-SSL directory context.
     *
     * @param  host - LDAP hostname
     * @param  port - LDAP port number
     * @param  userDN - DN as user used to connect to LDAP directory
     * @param  userPassword - password used to connect to LDAP directory
     * @returns  returns the context for the LDAP directory.
     */
    private static InitialDirContext getDirCtx(String host, 
            String port, String userDN, String userPassword)
            throws NamingException {
        Hashtable hashtable = createCtxHash(host, port, userDN, userPassword);
        return new InitialDirContext(hashtable);
    }
    
    /**
     * Method to get an SSL directory context.
     *
     * @param  host - LDAP hostname
     * @param  port - LDAP port number
     * @param  userDN - DN as user used to connect to LDAP directory
     * @param  userPassword - password used to connect to LDAP directory
     * @returns  returns the context for the LDAP directory.
     */
    private static InitialDirContext getSSLDirCtx(String host, 
            String port, String userDN, String userPassword)
            throws NamingException {
        InitialDirContext ldapContext = null;

        try {
            ldapContext = 
                (InitialDirContext)ConnectionUtil.getSSLDirCtx(host, port, 
                                                               userDN,
                                                               userPassword);
        } catch (NamingException ne) {
            // The NamingException is passed on unchanged to the caller.
            throw ne;
        }

        return ldapContext;
    }
    
    /**
     * Method to create InitialDirContext Hash used for Directory connectivity.
     *
     * @param host  - LDAP hostname
     * @param port  - LDAP port number
     * @param bindDN - DN used as user to connect to LDAP directory
     * @param bindPwd - Password used to connect to LDAP directory
     * @returns Hashtable with the required properties
     */
    private static Hashtable createCtxHash(String host, String port, 
                                           String bindDN, String bindPwd) {
        Hashtable hashtable = new Hashtable();
        Enumeration e = System.getProperties().keys();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            // Only java.naming.* system properties are carried over, and any whose value is the
            // excluded initial context factory is left out, so that factory is never handed to the
            // LDAP connection.
            if (key.startsWith("java.naming.") && 
                !System.getProperty(key).equals("com.evermind.server.ApplicationInitialContextFactory")) 
            {
                 hashtable.put(key, System.getProperty(key));
            }
        }

        // The plain LDAP factory is only a default; a factory named in the system properties is
        // kept.
        if (hashtable.get("java.naming.factory.initial") == null) {
            hashtable.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
        }
        hashtable.put("java.naming.provider.url", "ldap://" + host + ":" + port + "/");
        hashtable.put("java.naming.security.authentication", "simple");
        hashtable.put("java.naming.security.principal", bindDN);
        hashtable.put("java.naming.security.credentials", bindPwd);

        return hashtable;
    }

    /**
     * Builds a ConfigException for the given error code, with the message
     * looked up under the resource key CONFnnnn.
     */
    public static ConfigException getExceptionObject(int errorCode) {

        StringBuffer buf = new StringBuffer("CONF");
        DecimalFormat f = new DecimalFormat("0000");

        // The "0000" pattern pads to at least four digits, so error code 32 gives the key
        // "CONF0032", while 12345 gives "CONF12345".
        f.format(errorCode, buf, new FieldPosition(0));
        return new ConfigException(errorCode, ConfigRes.getString(buf.toString()));
    }

    /**
     * Returns the message stored under the resource key CONFnnnn for the given error code.
     */
    public static String getErrorString(int errorCode) {

        StringBuffer buf = new StringBuffer("CONF");
        DecimalFormat f = new DecimalFormat("0000");

        // Builds the same CONFnnnn key as getExceptionObject, e.g. 7 gives "CONF0007".
        f.format(errorCode, buf, new FieldPosition(0));
        return ConfigRes.getString(buf.toString());
    }

    public static boolean isFileExists(String absoluteFileName) throws ConfigException {

        File file = null;
        boolean mResult = false;

        // A null or blank name gives false rather than an exception.
        if (absoluteFileName == null || absoluteFileName.trim().length() <= 0) {
            return mResult;
        }
        try {
            file = new File(absoluteFileName);
            if (file != null) {
                // Directories give false, because only regular files count.
                if (file.isFile() && file.exists()) {
                    mResult = true;
                }
            }
        } catch(Exception e) {
            throw new ConfigException(e.toString());
        }
        return mResult;
    }

    /**
     * Method to get the local hostname.
     * From hostname to IP address and then back to hostname, to get the fully qualified name.
     */
    public static String getHostName() throws ConfigException {

        InetAddress localHost = null;
        String hostName = null;
        try {
            localHost = InetAddress.getLocalHost();
            hostName = localHost.getHostName();
            // A forward lookup followed by a reverse lookup on the address yields the fully
            // qualified name. If a lookup fails, the name from the last successful step is
            // returned, or null if even the local host lookup failed.
            String ipAddress = InetAddress.getByName(hostName).getHostAddress();
            hostName = InetAddress.getByName(ipAddress).getHostName();
        } catch (UnknownHostException ue) {
            // ignore exception
        } catch (Exception e) {
            // ignore exception
        }
        return hostName;
    }

    public static String getApachePort(String portListIni, String portName)   throws ConfigException {

        String apachePort = null;
        try {
            PropertyCache cache = new PropertyCache(portListIni);
            apachePort = cache.readValue(portName);
        } catch (Exception e) {
            // Every failure to read the port list, whatever its cause, is reported as error code
            // 1.
            throw getExceptionObject(ErrorConstants.CONF0001);
        }
        return apachePort;
    }
    
    /**
     * Returns the dcm command line with the passed in oracle home. 
     */
    public static String getDCMCommandLine(String oracleHome) {
        
        String sep = System.getProperty("file.separator");
        String cmdLine = null;
        String dcmExecutable = sep + "dcm" + sep + "bin" + sep;
        // A "/" separator selects the Unix script; every other separator selects the .bat file.
        // For example, "/u01/oh" gives "/u01/oh/dcm/bin/dcmctl".
        if ("/".equals(sep)) {
            dcmExecutable += "dcmctl";
        } else {
            dcmExecutable += "dcmctl.bat";
        }
        cmdLine = oracleHome + dcmExecutable;
        return cmdLine; 
    }
    
    /**
     * Reads the SSO database name from the directory over SSL.
     */
    public static String getSSODBName(String oidHost, String sslPort, String oidUser, String oidPassword) throws ConfigException {
        
        String ssoDbName[] = new String[4];
        PropertySetCollection psc = null;
        InitialDirContext ctx = null;
        String dbName = null;
        try {
            // The true flag always makes this an SSL connection, so the port must be the
            // directory's SSL port.
            ctx = getDirCtx(oidHost, sslPort, oidUser, oidPassword, true);
            ssoDbName = Util.getSSODBInfo(ctx);
            try {
                // The context is closed before the result is checked, so it is not left open on
                // either path.
                ctx.close();
            } catch(Exception ne) {
            	// ignore
            }
            // Element 0 is the status and "0" means success; element 1 holds the database name.
            if ((ssoDbName != null) && (ssoDbName[1] != null) && "0".equals(ssoDbName[0])) {
                dbName = ssoDbName[1];
            } else {
                throw new ConfigException(getExceptionObject(ErrorConstants.CONF0032) + " " + ". Base Exception : " + ssoDbName[1] +
                                          " Status code " + ssoDbName[0]);
            }
        } catch (Exception e) {
        	// ctx is null if the connection failed, and the resulting close error is ignored.
        	// Every failure, including the one thrown above, reaches the caller rewrapped as a
        	// ConfigException with the original text.
        	try {
                ctx.close();
        	} catch (Exception ne) {
        		// ignore
        	}
        	throw new ConfigException(e.toString());
        }
        return dbName;
    }
    
    public static String[] parseString(String csv) {
    	
    	// Empty fields are dropped and tokens are not trimmed: "a,,b" gives {"a","b"}, "a, b"
    	// gives {"a"," b"}, and "" gives an empty array.
    	StringTokenizer token = new StringTokenizer(csv, ",", false);
        String[] arr = new String[token.countTokens()];
        int i = 0;
        while (token.hasMoreTokens()) {
        	arr[i] = token.nextToken();
        	i++;
        }
        return arr;
    }
}
