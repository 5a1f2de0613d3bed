package oracle.ias.repository.schemaimpl;

/**
 * <p>
 * Title: SchemaConstantsInterface.java
 * </p>
 * <p>
 * Description: List of Constants used by the Repository Schema API
 * </p>
 * 
 */

public interface SchemaConstantsInterface
{

    //--------------- Database Connect Type ---------------//

    /**
     * Constant determining the Database Connect String to be JDBC THIN
     */
    public static final int JDBC_THIN_CONNECT = 1;

    /**
     * Constant determining the Database Connect String to be SQLPLUS
     */
    public static final int SQLPLUS_CONNECT = 2;

    /**
     * Constant determining the Database Connect String to be HOST PORT SID
     */
    public static final int HOST_PORT_SID = 3;

    /**
     * Constant determining the Database to be of Oracle Net Descriptor Format
     */
    public static final int ORCL_NET_DESC = 4;

    /**
     * Constant determining the Database to be of Oracle Net Service Name
     * Format
     */
    public static final int ORCL_NET_SERVICE_NAME = 5;

    //--------------- LDAP CONSTANTS ---------------//

    /**
     * iAS Property File Name
     */
    public static final String IAS_PROPERTIES = "ias.properties";

    /**
     * LDAP Protocol String in ias.properties
     */
    public static final String LDAP_PROTOCOL = "ldap://";

    /**
     * LDAP Driver name to be used while connecting
     */
    public static final String LDAP_DRIVER = "com.sun.jndi.ldap.LdapCtxFactory";

    /**
     * LDAP HostName in ias.properties
     */
    public static final String LDAP_HOST = "OIDhost";

    /**
     * LDAP Port in ias.properties
     */
    public static final String LDAP_PORT = "OIDport";

    /**
     * LDAP SSL Port in ias.properties
     */
    public static final String LDAP_SSL_PORT = "OIDsslport";

    /**
     * SSL-ONLY Flag in ias.properties
     */
    public static final String USE_SSL = "SSLOnly";

    /**
     * Internal IAS Password used in ias.properties
     */
    public static final String IAS_PASSWORD = "IASpassword";

    public static final String IAS_PASSWORD2 = "IASSvcpassword";

    /**
     * SSO HostName in ias.properties
     */
    public static final String SSO_HOST = "SSOhost";

    /**
     * SSO Port in ias.properties
     */
    public static final String SSO_PORT = "SSOport";

    /**
     * OUI INSTALL TYPE to check if EE or SE is installed
     */
    public static final String INSTALL_TYPE = "InstallType";

    /**
     * Database managed cluster support flag
     */
    public static final String DB_CLUSTER_FLAG = "DatabaseManagedClusterSupport";

    /**
     * Components installed - in ias.properties
     */
    public static final String COMPONENTS = "Components";

    /**
     * LAunchCommand string used to convert keys in ias.property to a known
     * format. Component Name is prefixed to the string
     */
    public static final String LAUNCH_COMMAND = ".LaunchCommand";

    /**
     * LAunchSuccess string used to convert keys in ias.property to a known
     * format. Component Name is prefixed to the string
     */
    public static final String LAUNCH_SUCCESS = ".LaunchSuccess";

    /**
     * Constant Text Administrator DN in OID
     */

    public static final String ADMINISTRATOR = "Administrator";

    /**
     * Constant Text SYSTEM azn identity in OID
     */

    public static final String SYSTEM = "SYSTEM";

    // Repository jar file name
    public static final String REPJAR = "repository.jar";

    // Repository zip file name
    public static final String REPZIP = "repository.zip";

    // OracleHome in OC4J Environment
    public static final String OC4J_ORACLE_HOME = "oracle.ons.oraclehome";

    // The User Name in system properties
    public static final String USER_NAME = "UserName";

    /**
     * IAS Instance Name in ias.properties
     */
    public static final String IAS_INSTANCE_NAME = "IASname";

    /**
     * List of IAS Instance Name of RAC Nodes
     */
    public static final String INSTANCE_NAMES_LIST = "InstanceNamesList";

    /**
     * IAS Config directory in the oracle Home
     */
    public static final String IAS_CONFIG_DIRECTORY = "config";

    /**
     * IAS lib directory in the Oracle Home
     */
    public static final String IAS_LIB_DIRECTORY = "jlib";

    /**
     * iasschema.xml - repository connect string
     */
    public static final String INFRASTRUCTUREDB_CONNECT = "InfrastructureDBConnectString";

    /**
     * Common Name of the colocated Database
     */
    public static final String COLOCATEDDB_COMMON_NAME = "ColocatedDBCommonName";

    /**
     * iasschema.xml - repository common name
     */
    public static final String INFRASTRUCTUREDB_COMMON_NAME = "InfrastructureDBCommonName";

    public static final String INFRASTRUCTURE_INSTALL_ON_RAC = "InfrastructureInstallOnRAC";

    public static final String INFRASTRUCTURE_USE = "InfrastructureUse";

    //--------------- iasschema.xml CONSTANTS ---------------//

    /**
     * iAS Schema XML Tag holding the schema configuration data
     */
    public static final String SCHEMA_CONFIG_DATA = "SchemaConfigData";

    /**
     * Schema XML Tag to hold the base name of the schema
     */
    public static final String BASE_NAME = "BaseName";

    /**
     * iAS Schema XML Tag to hold the override Connect String
     */
    public static final String OVERRIDE = "Override";

    /**
     * iAS XML Tag to hold Connect
     */
    public static final String DB_CONNECT = "DBConnect";

    /**
     * iAS XML Tag to hold Schema Name
     */
    public static final String SCHEMA_NAME = "SchemaName";

    /**
     * iAS XML Tag to hold Component Name
     */
    public static final String COMPONENT_NAME = "ComponentName";

    /**
     * iAS XML Tag to hold Schema Password
     */
    public static final String PASSWORD = "Password";

    /**
     * iAS XML Tag to hold Service Name Password
     */
    public static final String SVC_PASSWORD = "SvcPassword";

    //--------------- Other Constants ---------------//

    /**
     * This special DN will tell the LDAP API to create a local Repository Entry
     * which stores the Schema Information
     */
    public static final int SCHEMA_REPOSITORY = 1;

    /**
     * Repository Schema stored in the Directory
     */
    public static final int SCHEMA_DATABASE = 2;

    /**
     * Error Message when an attempt is made to overwrite data
     */
    public static final String DATA_ALREADY_EXISTS = "The Config Data already exists";

    /**
     * Error Message when data could not be saved to the XML file
     */
    public static final String UNABLE_SAVE_DATA = "Unable to save data into XML File";

    /**
     * Error Message when data for a specific object does not exist
     */
    public static final String DATA_DOES_NOT_EXIST = "Config Data does not exist for updating";

    /**
     * Header of the Schema Property File
     */
    public static final String IAS_PROPERTY_FILE_HEADER = "Schema Property File DO not Edit";

    /**
     * Error Message which tells the XML file could not be located
     */
    public static final String IAS_CONFIG_FILES_NOT_FOUND = "Schema Configuration Files could not be located";

    /**
     * Error Message when directory server is not available
     */
    public static final String COULD_NOT_ACCESS_DIRECTORY_SERVER = "Unable to connect to Directory Server";

    /**
     * Error Message when Attribute cannot be saved
     */
    public static final String COULD_NOT_SAVE_ATTRIBUTE = "Unable to save Attribute";

    /**
     * Error Message when Container cannot be created in OID
     */
    public static final String UNABLE_TO_CREATE_CONTAINER = "Unable to Save Container entry";

    /**
     * Error Message when Property cannot be Found
     */
    public static final String IAS_NO_PROPERTY_ENTRY = "iAS Property could not be found";

    /**
     * Error Message when Password cannot be retrieved
     */
    public static final String COULD_NOT_RETRIEVE_PASSWORD = "Password could not be retrieved";

    /**
     * Error Message when Password cannot be obfuscated
     */
    public static final String COULD_NOT_ENCRYPT_PASSWORD = "Password could not be Obfuscated";

    /**
     * Error Message when Password cannot be deobfuscated
     */
    public static final String COULD_NOT_DECRYPT_PASSWORD = "Password could not be retrieved. Run the application as the same user who installed the application";

    /**
     * Error Message when Password cannot be updated in OID
     */
    public static final String COULD_NOT_UPDATE_PASSWORD = "Password could not be updated";

    /**
     * Improper Database Registration in Directory
     */
    public static final String IMPROPER_DB_REGISTRATION = "Improper Database Registration in Directory";

    /**
     * Error Message when Component Schema cannot be located in XML file
     */
    public static final String COULD_NOT_LOCATE_COMPONENT_STATUS = "Requested Component Config status information was not available in the file";

    /**
     * Error Message when the requested attributes cannot be retrieved
     */
    public static final String COULD_NOT_GET_ATTRIBUTES = "Unable to retrieve the requested attributes";

    /**
     * Error Message when Attempt to connect fails
     */
    public static final String CANNOT_CONNECT_DATABASE = "Cannot connect to this database.";

    /**
     * Error Message when update fails
     */
    public static final String UPDATE_FAILED = "Failed to update database";

    /**
     * Error Message when XML file from iasschema.xml file has invalid entries
     * referenced.
     */
    public static final String INVALID_XML_CONFIG_FILE = "iasschema.xml file has invalid entries";

    /**
     * Error Message when invalid parameters are passed
     */
    public static final String INVALID_PARAMETERS = "Invalid parameters passed";

    /**
     * Error Messgae when Permission could not be verified
     */
    public static final String COULD_NOT_VERIFY_PERMISSION = "Could not verify the Permission";

    /**
     * Invalid Connect String present in iasschema.xml Override tag for the
     * schema
     */
    public static final String IMPROPER_DB_OVERRIDE = "Improper Database Connect information in iasschema.xml for the schema, Expected format HOST:PORT:SID";

    /**
     * Load balancer or virtual host name property in ias.properties file
     */
    public static final String VIRTUAL_HOST_NAME = "VirtualHostName";

    /**
     * Error Message when the load balancer host name is not configured in
     * ias.properties file
     */
    public static final String VIRTUAL_HOST_NAME_NOT_CONFIGURED = "Load Balancer Host or Virtual Host name is not configured properly in ias.properties file, Property : VirtualHostName";
    
    /**
     * Oracle Internet Directory Server
     */
    public static final String OID_SERVER = "Oracle Internet Directory Server";

    /**
     * iasschema.xml file not found
     */
    public static final String SCHEMA_CONFIG_FILE_NOT_FOUND = "Unable to open Schema Configuration file, {0}, OracleHome value is {1}";

    /**
     * Error Message when the OID server password is not same as the internal
     * password
     */
    public static final String INSTANCE_PASSWORD_ERROR = "Unable to connect using the Internal Password to " + OID_SERVER + " {0}. "
            + "Connecting as {1}.  Please verify that the correct " + OID_SERVER
            + " parameters are specified in {2}.";

    /**
     * Error Message to verify the OID parameters
     */
    public static final String CORRECT_OID_PROPERTIES = "Please verify that the correct " + OID_SERVER
            + " parameters are specified in {1}. Specific parameters are "
            + LDAP_HOST + ", " + LDAP_PORT + ", " + LDAP_SSL_PORT + ", "
            + USE_SSL;

    /**
     * Error Message to verify the OID parameters and the Repository
     */
    public static final String CORRECT_REPOSITORY_PROPERTIES = "Please verify that the correct " + OID_SERVER
            + " parameters are specified in {1}. Specific parameters are "
            + LDAP_HOST + ", " + LDAP_PORT + ", " + LDAP_SSL_PORT + ", "
            + USE_SSL + "Check for the Repository specified by "
            + INFRASTRUCTUREDB_COMMON_NAME;

}
