/*
 * Writes an ldap.ora directory configuration under the Oracle home from the OidHost, port,
 * credential and SSL parameters, then copies that file to the other cluster nodes. configure()
 * reads the parameters into fields and builds a host:port:sslport server entry. It hands that
 * entry, with the admin credentials, to oracle.net.config.Config, which saves the file. When a
 * NodeList is given, the saved file is copied to the same path on each listed node after the first
 * through ServerMgmtUtil. Failures from either library are rethrown as ConfigException with a
 * catalog message plus the original exception text.
 */
package oracle.ias.configtool.configimpl;

import java.io.File;
import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;
import oracle.ias.configtool.util.ServerMgmtUtil;
import oracle.ops.mgmt.cluster.ClusterException;

/** The class configures the location of the directory. */
public class LdaporaConfig extends Config implements IASConstantsInterface, ParametersInterface
{
  	/* The directory server host name */
  	private String oidHost;
  	/* The non-ssl port */
  	private String oidPort;
  	/* The directory admin user */
  	private String oidUser;
  	/* The directory admin password*/
 	private String oidPassword;
  	/* The oracle home */
  	private String oracleHome;
  	/* The comma separated node list */
  	private String nodeList;
  	private String sslPort;
  	private String sslOnly;

  /**
   * Run method contains the logic to configure the ldap.ora file.
   * @throws ConfigException
   */
  public void configure()throws ConfigException
  {
  		// Keys absent from the parameter table leave the matching fields null.
  		Hashtable params = getParameters();
  		this.oidHost = (String)params.get("OidHost");
  		this.oidPort = (String)params.get("OidPort");
  		this.oidUser = (String)params.get("OidUser");
  		this.oidPassword = (String)params.get("OidPassword");
  		this.oracleHome = (String)params.get("OracleHome");
  		this.nodeList = (String)params.get("NodeList");
                
                this.sslPort=(String)params.get("SSLPort");
                this.sslOnly=(String)params.get("SSLOnlyFlag");
                // Only the text true, in any case, turns on SSL-only mode; null or any other value
                // keeps the non-SSL port.
                boolean useSSL="true".equalsIgnoreCase(sslOnly);
                String[] creds = new String[] {oidUser, oidPassword};        
               
                // with SSL only, the non-ssl port is left empty
                if(useSSL)
                    oidPort="";
                // For example, host dir1, port 3060 and SSL port 3131 give "dir1:3060:3131", or
                // "dir1::3131" in SSL-only mode.
                String[] server=new String[]{oidHost+":"+oidPort+":"+sslPort};
                
        // Writing the ldap.ora file.
        oracle.net.config.Config config=null;
         String fSep=System.getProperty("file.separator");
         // With separator "/" and Oracle home "/oh" this is "/oh/ldap/admin/ldap.ora", the same
         // path used later as both source and target of the node copies.
         String ldapOraLocation=oracleHome+fSep+"ldap"+fSep+"admin"+fSep+"ldap.ora";
         try
        {
            // Creates ldap/admin when it is absent, so the save below has a directory to write
            // into.
            File f = new File(oracleHome+"/ldap/admin");
            if(!f.isDirectory())
                f.mkdirs();
            
             config= new oracle.net.config.Config(oracleHome, 1,
                                                  creds, 
                                                  ldapOraLocation );
                        
            // In SSL-only mode the credentials are also set on the directory object returned by
            // getDS().
            if(useSSL)
             config.getDS().setAuthInfo(5, creds);
             config.setDirectoryServers(server);             
             config.setDirectoryType("OID");
             config.setDefaultOracleContext("cn=OracleContext");

            // The file is saved before netConfigUsesLDAP(true) is called on the same config
            // object.
            config.save();
            config.netConfigUsesLDAP(true);
        }
        catch(oracle.net.config.ConfigException e)
        {
            throw new ConfigException(ConfigUtil.getErrorString(ErrorConstants.CONF0029)+
                                      ". Base Exception: "+e.toString());
        }

  		/* Propagate the ldap.ora file.*/
  		// Get the node list 
  		if(nodeList!=null)
  		{
  			final String NETWORK = "network" ;
  			final String ADMIN = "admin";
  			final String LDAP = "ldap.ora";
			String sep=System.getProperty("file.separator");
			String ldapFile = ldapOraLocation;
  			String nodes[] = ConfigUtil.parseString(nodeList);
  			ServerMgmtUtil sm = new ServerMgmtUtil();
  			// The loop starts at index 1, so the first listed node gets no copy.
  			for(int i=1;i<nodes.length;i++)
  			{
  				try
  				{
  					sm.copyFileToNode(ldapFile, nodes[i], ldapFile);
  					
  				}
  				catch(ClusterException ce)
  				{
  					// The first failing node aborts the loop, and copies already made to earlier
  					// nodes stay in place.
  					throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0037)+
  											  ". Base Exception: "+ce.toString());
  				}
  			}		
  		}
        
  }

}
