/*
 * Removes a middle-tier instance's registration from the directory. configure reads ias.properties
 * under OracleHome/config through PropertyCache to get the instance name, the infrastructure
 * database name and an optional instance list. A SchemaManager then removes instance access from
 * the repository entry of each qualifying schema database read from iasschema.xml, and then from
 * the infrastructure database's entry. Finally it deletes the instance entry, or one entry per
 * listed name when InstanceNamesList is present. The steps run in this order and stop at the first
 * SchemaException.
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;
import java.util.Vector;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;
import oracle.ias.repository.SchemaManager;
import oracle.ias.repository.local.SchemaCacheParser;
import oracle.ias.repository.local.SchemaConfigData;
import oracle.ias.repository.schema.SchemaException;

/**
 * InstanceDeregistration class deregisters the instance (full/single) from the OID with respect to instance and schemas.
 */
public class InstanceDeregistration extends Config implements IASConstantsInterface, ParametersInterface
{
  public void configure() throws ConfigException
  {
    String sep = System.getProperty("file.separator");
    Hashtable params = getParameters();

    String oidUser = (String)params.get("OidUser");
    String oidPassword = (String)params.get("OidPassword");
    String oracleHome = (String)params.get("OracleHome");
    
    boolean isRac = false;

    String[] instanceNames = null;
    String[] instanceDNs = null;
    String instanceName;
    String infraDBName;
    String insList;
    
    String propFile = oracleHome+sep+"config"+sep+"ias.properties";
    String iASSchemaFile = oracleHome+sep+"config"+sep+"iasschema.xml";

    // The properties file must exist before anything in the directory is touched. If it is
    // missing, the call fails with CONF0040 followed by the path.
    if (!(ConfigUtil.isFileExists(propFile))) {
        throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0040) + propFile);
    }

    PropertyCache p = new PropertyCache(propFile);
    p.loadCache();
    Hashtable orgParams = p.getAllProperties();

    instanceName = (String)orgParams.get("IASname");
    infraDBName = (String)orgParams.get("InfrastructureDBCommonName");
    insList = (String)orgParams.get("InstanceNamesList");

    // The mere presence of InstanceNamesList switches to the multi-instance deletion path,
    // whatever its value.
    if (insList != null) {
      isRac = true;
    }

    SchemaManager  sm = null;

    try {
        sm = new SchemaManager(oracleHome);
    }
    catch (SchemaException se) 
    {
      throw new ConfigException(ConfigUtil.getErrorString(ErrorConstants.CONF0030) + " Base Exception " + se);
    }

    /* Deregister schemas */
    /* Read schema file and get DBName */
    String[] dbName = getDBNames(iASSchemaFile);

    try {
    /* Remove instance access from the repository entry of each schema database */
      String repDN = null;    
      for (int i = 0; i < dbName.length; i++)
      {
        // getDBNames leaves unused trailing slots null, so those slots are skipped here.
        if (dbName[i] != null) {
          // For example, db1 gives orclReferenceName=db1,cn=IAS Infrastructure Databases, cn=IAS,
          // cn=Products, cn=OracleContext.
          repDN = "orclReferenceName" + "=" + dbName[i] + "," +
                  "cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";

          sm.removeInstanceAccessInOIDEntry(oidUser, oidPassword, repDN);
        }
      }

    /* delete for infraName as well*/
      repDN = "orclReferenceName" + "=" + infraDBName + "," +
              "cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";

      // The infrastructure database is handled after the loop whether or not it also appeared
      // among the schema databases.
      sm.removeInstanceAccessInOIDEntry(oidUser, oidPassword, repDN);

    }
    catch (SchemaException e) 
    { 
      throw new ConfigException(e.toString()); 
    }

    /* finally delete instance entry from OID */
    String instanceDN;
    try
    {
      // Each parsed name becomes orclApplicationCommonName=<name>,cn=IAS Instances, cn=IAS,
      // cn=Products, cn=OracleContext and is deleted in list order. A failure partway leaves the
      // earlier entries already deleted.
      if (isRac) {
        instanceNames = ConfigUtil.parseString(insList);
        instanceDNs = new String[instanceNames.length];
        for(int i = 0; i<instanceNames.length; i++) {
          instanceDN = "orclApplicationCommonName" + "=" + instanceNames[i] + "," +
                       "cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext";
          instanceDNs[i] = instanceDN;

          sm.deleteOIDEntry(oidUser, oidPassword, instanceDNs[i]);
        }
      }
      else {
        instanceDN = "orclApplicationCommonName" + "=" + instanceName + "," +
                     "cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext";
        sm.deleteOIDEntry(oidUser, oidPassword, instanceDN);
      }
     } catch (SchemaException e) {
        throw new ConfigException(e.toString());
     }
   }

   /**
    * Returns an array sized to all parsed schema records, filled from the front only with the DB
    * connect strings of records whose override flag is set and whose password is null. The
    * remaining slots stay null. For example, three records where only the second qualifies give
    * {connect2, null, null}. A SchemaException from parsing becomes a ConfigException.
    */
   private String[] getDBNames(String iASSchemaFile) throws ConfigException {
        String[] dbName = null;
        try {
           SchemaCacheParser parser = new SchemaCacheParser(iASSchemaFile);
            Vector configData = parser.parseData();
            dbName = new String[configData.size()];
            int j = 0;

            if ( configData != null && configData.size() > 0 ) {
                
                for ( int i = 0; i < configData.size(); i ++) {
                  SchemaConfigData data = (SchemaConfigData)(configData.elementAt( i ));
                  if ( (data != null) && data.getOverride() && 
                      (data.getPassword() == null) )
                  {
                    dbName[j] = data.getDBConnect();
                    j++;
                  }
                }
            }
        } catch (SchemaException se) {
            throw new ConfigException(se.toString());
        }
        return dbName;
    }
}
