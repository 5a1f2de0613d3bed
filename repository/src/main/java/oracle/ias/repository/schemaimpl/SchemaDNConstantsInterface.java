package oracle.ias.repository.schemaimpl;

/**
 * <p>
 * Title: SchemaDNConstantsInterface.java
 * </p>
 * <p>
 * Description: List of Constants used by the Repository Schema API
 * </p>
 * 
 */

public interface SchemaDNConstantsInterface
{

    /**
     * ORACLE Context DN in OID
     */
    public static final String ORACLE_CONTEXT_DN = "cn=OracleContext";

    /**
     * DNs here are written leaf first, relative to the directory root; each child repeats its
     * parent's full suffix.
     */
    public static final String PROXY_DN = "cn=UserProxyPrivilege, cn=Groups, cn=OracleContext";

    /**
     * Product DN below ORACLE Context
     */
    public static final String ORACLE_PRODUCTS_DN = "cn=Products, cn=OracleContext";

    /**
     * IAS DN below ORACLE Context
     */
    public static final String IAS_DN = "cn=IAS, cn=Products, cn=OracleContext";

    /**
     * IAS Infrastructure Databases DN below IAS
     */
    public static final String IAS_INF_DN = "cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";

    /**
     * IAS Instances DN below IAS
     */
    public static final String IAS_INSTANCES_DN = "cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext";

    /**
     * orclPasswordAttribute Attribute
     */
    public static final String ORCL_PWD_ATTR = "orclPasswordAttribute";

    /**
     * orclNetDescString Attribute
     */
    public static final String DB_NET_DESCRIPTOR_ATTR = "orclNetDescString";

    /**
     * orclApplicationCommonName Attribute which contains the Repository Name
     */
    public static final String ORCL_APPLICATION_CN = "orclApplicationCommonName";

    /**
     * orclApplicationEntity Class which contains password, connect and other
     * schema Information
     */
    public static final String ORCL_APPLICATION_ENTITY = "orclApplicationEntity";

    /**
     * SeeAlso Attribute used to store Reference Repository
     */
    public static final String SEE_ALSO = "seealso";

    /**
     * LDAP attribute names are case-insensitive, so the lower-case and mixed-case spellings in
     * this interface name attributes the same way.
     */
    public static final String ORCL_NETADDRESS_STRING = "orclnetaddressstring";

    /**
     * orcl attribute containing Infra DB Connect information
     */
    public static final String ORCL_NETDESC_STRING = "orclnetdescstring";

    public static final String ORCL_REFERENCE_NAME = "orclReferenceName";

    public static final String ORCL_RESOURCE_NAME = "orclResourceName";

    /**
     * orcl attribute to store SID for Alias
     */
    public static final String ORCL_SID = "orclsid";

    public static final String ORCL_DB_GLOBAL_NAME = "orcldbglobalname";

    public static final String ORCL_ORACLE_HOME = "orcloraclehome";

    public static final String ORCL_SYSTEM_NAME = "orclsystemname";

    public static final String ORCL_REFERENCE_OBJECT = "orclreferenceobject";

    public static final String ORCL_ENTRYLEVEL_ACI = "orclentrylevelaci";

    public static final String ORCL_ACI = "orclaci";

    /**
     * Privilege constants
     */
    public static final int DAS_CREATE_USER = 0;
    /**
     * These values index DAS_PRIVILEGE, so they must stay 0, 1 and 2, in the same order as the
     * array.
     */
    public static final int DAS_EDIT_USER = 1;
    public static final int DAS_DELETE_USER = 2;
    public static final String GROUP_PRIVILEGE = "cn=Groups,cn=OracleContext";
    /**
     * Entry order must match DAS_CREATE_USER, DAS_EDIT_USER and DAS_DELETE_USER; for example,
     * DAS_PRIVILEGE[DAS_EDIT_USER] is the OracleDASEditUser group.
     */
    public static final String DAS_PRIVILEGE[] = { 
            "cn=OracleDASCreateUser, " + GROUP_PRIVILEGE,
            "cn=OracleDASEditUser," + GROUP_PRIVILEGE,
            "cn=OracleDASDeleteUser, " + GROUP_PRIVILEGE };

}
