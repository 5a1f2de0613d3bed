/*
 * Gathers the string constants shared by the config tool: Apache and SSO file names, LDAP
 * connection settings, directory DNs and attribute names, infraschema file names and short option
 * codes. The DNs are built by concatenation, each nested under the one before, so IAS_ADMINS_DN
 * expands to "cn=iASAdmins, cn=Groups, cn=OracleContext". IASConfigTool implements this interface
 * so it can use these names unqualified when it builds the mid tier entry and the group change.
 */
package oracle.ias.configtool;

/**
 * This class holds constants used by the config tool.
 */
public interface IASConstantsInterface
{

   // apache constants
   public static final String APACHE = "Apache";
   public static final String APACHE_CONF = "conf";
   public static final String MOD_OSSO_CONF_FILE = "mod_osso.conf";
   public static final String OSSO_CONF_FILE = "osso.conf";
   public static final String OSSO_HTTPS_CONF_FILE = "osso-https.conf";
   public static final String OSSO_CONF = "osso";
   public static final String APACHE_CONF_FILE = "httpd.conf";

   // constants for the OID
   public static final String LDAP_PROTOCOL = "ldap://";
   /**
    * IASConfigTool passes this JDK class name as Context.INITIAL_CONTEXT_FACTORY, so
    * InitialDirContext speaks LDAP to the URL built from LDAP_PROTOCOL, host and port.
    */
   public static final String LDAP_DRIVER = "com.sun.jndi.ldap.LdapCtxFactory";
   public static final String ORACLE_CONTEXT_DN = "cn=OracleContext";
   public static final String ORACLE_PRODUCTS_DN = "cn=Products, " + ORACLE_CONTEXT_DN;
   public static final String IAS_DN = "cn=IAS, " + ORACLE_PRODUCTS_DN;
   public static final String IAS_INF_DN = "cn=IAS Infrastructure Databases, " + IAS_DN;
   /**
    * Expands to "cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext"; IASConfigTool creates
    * each mid tier entry directly beneath it, so editing any parent constant moves every entry
    * built from it.
    */
   public static final String IAS_INSTANCES_DN = "cn=IAS Instances, " + IAS_DN;
   public static final String IAS_GROUPS_DN = "cn=Groups, " + ORACLE_CONTEXT_DN;
   public static final String IAS_ADMINS_DN = "cn=iASAdmins, " + IAS_GROUPS_DN;
   public static final String ORCL_PWD_ATTR="orclPasswordAttribute";
   public static final String DB_NET_DESCRIPTOR_ATTR="orclNetDescString";
   public static final String ORCL_APPLICATION_CN = "orclApplicationCommonName";
   public static final String SEE_ALSO = "seealso";
   public static final String ORCL_NETADDRESS_STRING = "orclnetaddressstring";
   public static final String ORCL_NETDESC_STRING = "orclnetdescstring";
   public static final String ORCL_REFERENCE_NAME = "orclReferenceName";
   public static final String ORCL_RESOURCE_NAME = "orclResourceName";
   public static final String USER_PASSWORD = "userpassword";
   /**
    * IASConfigTool adds the new mid tier DN to this attribute of the IAS_ADMINS_DN group.
    */
   public static final String UNIQUE_MEMBER = "uniquemember";
   public static final String ORCL_ENTRYLEVEL_ACI = "orclentrylevelaci";

   // constants for infraschema
   public static final String INFRASCHEMA_CONF = "config";
   public static final String INFRASCHEMA_LOG = "schemaload.log";
   public static final String INFRASCHEMA_LDIF = "iasrepo.ldif";

   // config tool lib constants
   public static final String ENABLE_INFRA_INFRA = "i";
   public static final String ENABLE_INFRA_MIDTIER = "e";
   public static final String ENABLE_INFRA_SCHEMA = "s";
   public static final String ENABLE_DCM_REPOSITORY = "d";
   public static final String ENABLE_INFRA_RAC = "r";
   
   // Midtier Upgrade Constants 
   public static final String ENABLE_MIDTIER_UPGRADE = "mu";
   public static final String ENABLE_IM_UNLOCKSCHEMA = "im";
   public static final String DECONFIG = "de";
   public static final String FILE_BASED_REP = "fr";
   public static final String MR_ASSOCIATION = "mr";

   
}
