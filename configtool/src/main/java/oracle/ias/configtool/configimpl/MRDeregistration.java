/*
 * Removes two directory entries: the one for an infrastructure repository and the database entry
 * it points to. configure() builds a SchemaManager for the Oracle home, then connects a
 * DirectoryReader with the OID host, ports and admin credentials. It reads the repository entry's
 * seealso attribute to find the database entry's DN. Both entries are then deleted through
 * SchemaManager, repository first.
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;
import oracle.ias.repository.SchemaManager;
import oracle.ias.repository.directory.DirectoryReader;
import oracle.ias.repository.schema.SchemaException;

/** The class deletes OID entries. */
public class MRDeregistration extends Config implements IASConstantsInterface, ParametersInterface
{

  /**
   * run method contains the logic to perform the oid deregistration.
   * @throws ConfigException
   */
  public void configure()throws ConfigException
  {
	final String fileSeparator = System.getProperty("file.separator");

	Hashtable params = getParameters();
	String oracleHome = (String)params.get("OracleHome");
	
	//Get the OIDUser and OIDPassword from the Configuration Parameters	
	String oidUser = (String)params.get("OidUser");
	String oidPassword = (String)params.get("OidPassword");
	String ldapHost=(String)params.get("OidHost");
	String ldapPort=(String)params.get("OidPort");
        String ldapSSLPort=(String)params.get("SSLPort");
	
        String infraDBName = (String)params.get("InfrastructureGlobalDBName");

	//Variables for returning from a function call
	String repDN = null;
	String dbDN = null;
	
	SchemaManager sm = null;
	
	try
	{
            // A failure to build the SchemaManager stops the run before any directory connection
            // is made, reported with the CONF0030 message.
            sm = new SchemaManager(oracleHome);
	}
	catch(SchemaException se)
	{
		throw new ConfigException(ConfigUtil.getErrorString(ErrorConstants.CONF0030)+
								  ". Base Exception :"+se);
	}

	// Deleting the OID entries of the repository and its database
        try
        {  
            DirectoryReader read = new DirectoryReader(ldapHost, ldapPort, ldapSSLPort, oidUser, oidPassword,true);
            read.connect();

            //Build the dn
            repDN = new StringBuilder().append("orclReferenceName=").append(infraDBName).append(",")
                            .append("cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext").toString();
            // With InfrastructureGlobalDBName infra1, repDN is "orclReferenceName=infra1,cn=IAS
            // Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext".
            String[] ret = read.getAttribute(repDN, "seealso");
        
            // When seealso has no value, dbDN keeps its initial null; when it has several, only
            // the first is used.
            if(ret!=null)
            {
            dbDN=ret[0];
            }

            // The repository entry is removed before the database entry whose DN was read from it.
            sm.deleteOIDEntry(oidUser, oidPassword, repDN);
            sm.deleteOIDEntry(oidUser, oidPassword, dbDN);
	}
	catch(SchemaException e)
	{
			// Only SchemaException is caught here, and only its text is kept in the new
			// ConfigException.
			throw new ConfigException(e.toString());
	}
  }

}
