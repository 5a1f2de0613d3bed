/*
 * Names the keys of the parameter Hashtable that configuration classes receive through
 * setParameters and read through getParameterValue. Every key string is distinct, so no two
 * constants overwrite each other in one table, and lookups are case-sensitive, so callers must use
 * these constants rather than retyped strings. The four OID keys hold the same strings as
 * IASConfigTool's private keys, so a table from its parseParameters answers to OID_HOST, OID_PORT,
 * OID_USER and OID_PASSWORD.
 */
package oracle.ias.configtool.config;

public interface ParametersInterface
{
  public static final String MID_TIER_HOST = "MidTierHost";
  public static final String APACHE_PORT = "ApachePort";
  public static final String ORACLE_HOME = "OracleHome";
  public static final String OID_HOST = "OidHost";
  public static final String OID_PORT = "OidPort";
  public static final String INFRASTRUCTURE_GLOBAL_DBNAME =
                             "InfrastructureGlobalDBName";
  public static final String COLOCATED_GLOBAL_DBNAME ="ColocatedGlobalDBName";
  public static final String OID_USER = "OidUser";
  public static final String OID_PASSWORD = "OidPassword";
  public static final String INSTANCE_NAME = "InstanceName";
  public static final String INSTANCE_PASSWORD = "InstancePassword";
  //encrypted instance password.
  public static final String ENC_INSTANCE_PASSWORD = "EncInstancePassword";
  //encrypted instance password.
  public static final String ENC_INSTANCE_PASSWORD2 = "EncInstancePassword2";
  public static final String INFRASTRUCTURE_FILE ="InfrastructureFile";
  /**
   * The key "EncOidPassword" is separate from OID_PASSWORD, so both values can sit in the same
   * table.
   */
  public static final String ENC_OID_PASSWORD ="EncOidPassword";
  public static final String OPTIONS = "Options";
  public static final String USER_NAME = "UserName";
  /**
   * The key is spelled "DBname" with a lowercase n; a lookup with "DBName" finds nothing.
   */
  public static final String DBNAME = "DBname";
  public static final String NODE_LIST = "NodeList";
  public static final String INSTANCENAMES_LIST = "InstanceNamesList";
  public static final String SCHEMA_FLAG = "SchemaFlag";

  // parameters for DCM Repository
  public static final String GLOBAL_DBNAME = "DCMRepositoryGlobalDBName";
  public static final String DCM_DB_CONNECT = "DCMDBConnect";
  public static final String DCM_SCHEMA_PASSWORD = "DCMSchemaPassword";
  public static final String ENC_DCM_SCHEMA_PASSWORD="EncDCMSchemaPassword";

  // for infrarac
  public static final String SERVICE_NAME = "ServiceName";

  public static final String MIDTIER_UPGRADE_FLAG="MidtierUpgFlag";
  public static final String SSO_CONFIG_FLAG="SSOConfigFlag";
  public static final String SSL_PORT="SSLPort";
  public static final String SSL_ONLY_FLAG="SSLOnlyFlag";

  public static final String HOST_NAME = "HostName";
  public static final String HOSTNAMES_LIST = "HostNamesList";
  public static final String DB_USER = "DBUser";
  public static final String DB_PASSWORD = "DBPassword";
  public static final String ENC_DB_PASSWORD="EncDBPassword";

  // For Midtier Upgrade
  public static final String INFRA_UPGRADE_FLAG="InfraUpgFlag";
  public static final String OLD_ORACLE_HOME= "OldOracleHome";

  public static final String INSTALL_TYPE="InstallType";

  // Internal use
  public static final String REP_ID = "RepositoryID";
  public static final String SERVICE = "Service";

  // HTTPS parameters needed during configuration
  public static final String HTTPS_FLAG = "https";
}
