package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/** The class removes the entry level ACI of the ORASSO entry in OID. */
public class RemoveAttribute extends Config 
    implements IASConstantsInterface, ParametersInterface
{
    
  /**
   * run method contains the logic to remove the attribute.
   * @throws ConfigException
   */
    public void configure()throws ConfigException
    {      
        final String fileSeparator = System.getProperty("file.separator");
        
        Hashtable params = getParameters();
        
        //Get the OIDHost, SSLPort, OIDUser, OIDPassword and InfrastructureGlobalDBName from the Configuration Parameters
        String oidHost = (String)params.get("OidHost");
        String sslPort = (String)params.get("SSLPort");
        String oidUser = (String)params.get("OidUser");
        String oidPassword = (String)params.get("OidPassword");
        String infrastructureGlobalDBName = (String)params.get("InfrastructureGlobalDBName");
        String instanceName = (String)params.get("InstanceName");
        
        //Variables used for connecting to the directory
        InitialDirContext ctx = null;
        try
        {              
            // Connects through the SSL port only; a failed connection aborts before any change.
            ctx = ConfigUtil.getDirCtx(oidHost, sslPort,
                    oidUser, oidPassword,true);
                }
        catch(NamingException e)
        {
            throw new ConfigException(" Base Exception: "+e.toString());
        }
        
        // This part is deleting the db SSO registration
        ModificationItem[] modItemSSO = new ModificationItem[1];
        // The attribute is given no values, so the JNDI removal drops every value of
        // orclentrylevelaci.
        modItemSSO[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("orclentrylevelaci"));            
        
        // delete the db sso entry
        try {                
            // e.g. InfrastructureGlobalDBName "db1" gives
            // "orclResourceName=ORASSO,orclReferenceName=db1,cn=IAS Infrastructure Databases,
            // ...".
            String ssoDN ="orclResourceName=ORASSO,orclReferenceName="+infrastructureGlobalDBName+","+"cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";                
            // Any failure here is ignored, and configure() still completes normally.
            ctx.modifyAttributes(ssoDN, modItemSSO);
        } catch(Exception dbss) {            
        }   
        
        try
        {
            // A failure while closing is also ignored.
            ctx.close();
        } catch(NamingException ne){}
    }
}
