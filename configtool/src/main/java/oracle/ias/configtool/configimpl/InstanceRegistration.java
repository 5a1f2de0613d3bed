/*
 * Registers one or more middle-tier instances in the directory and links them to the
 * infrastructure database. configure copies the parameters into fields, checks that
 * OracleHome/config/ias.properties exists and opens a directory context. It verifies the
 * repository entry unless InstallType is core, biservices or frservices. It then creates instance
 * entries through instRegister or, for a single instance with MidtierUpgFlag set, only links the
 * instance through addAttribute. When SSOConfigFlag is true and the SSO database differs, each
 * instance is also linked to that database. Each failure closes the context and is rethrown with
 * an error code.
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/**
 * InstanceRegistration Class adds instance entry to respective OID and also added to the group iASAdmins group.
 */
public class InstanceRegistration extends Config implements IASConstantsInterface, ParametersInterface
{
  private String oidHost;
  private String oidUser;
  private String oidPassword;
  private String instanceName;
  private String instancePassword;
  private String oracleHome;
  private String infrastructureGlobalDBName;
  private String sep;
  private String sslPort;
  /**
   * configure sets this field, and instRegister reads it again to decide whether to link the
   * instance to the repository.
   */
  private String installType;
  
  public void configure() throws ConfigException
  {
    sep = System.getProperty("file.separator");
    Hashtable params = getParameters();
    oidHost = (String)params.get("OidHost");
    oidUser = (String)params.get("OidUser");
    oidPassword = (String)params.get("OidPassword");
    sslPort = (String)params.get("SSLPort");
    
    infrastructureGlobalDBName = (String)params.get("InfrastructureGlobalDBName");
    instanceName = (String)params.get("InstanceName");
    instancePassword = (String)params.get("InstancePassword");
    oracleHome = (String)params.get("OracleHome");
    installType = (String) params.get("InstallType");
    
    boolean isRac = false;
    String insList = (String)params.get("InstanceNamesList");
    String[] instanceNames = null;
    
    String midtierUpgFlag = (String)params.get("MidtierUpgFlag");
    String ssoConfigFlag = (String)params.get("SSOConfigFlag");

    String propFile = oracleHome+sep+"config"+sep+"ias.properties";
    try {
      // The CONF0040 exception is caught at once and rewrapped as CONF0006, so the message carries
      // both codes.
      if (!(ConfigUtil.isFileExists(propFile))) {
         throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0040) + propFile);
      }
    } 
    catch (ConfigException e) 
    {
      throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0006) +
                                ". Base Exception: " + e.toString());
    }

    // When InstanceNamesList is present, every listed name is registered and MidtierUpgFlag is not
    // consulted.
    if (insList != null) {
      isRac = true;
    }

    if (isRac) {
      instanceNames = ConfigUtil.parseString(insList);
    }

    InitialDirContext ctx;

    try {
      ctx = ConfigUtil.getDirCtx(oidHost,sslPort, oidUser, oidPassword, true);
    } catch (NamingException e) {
      throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0006) +
                                ". Base Exception: " + e.toString());
    }
    
    try
    {
        // InstallType is matched ignoring case: BIServices, for example, skips the lookup, while
        // null or any other value requires the repository entry to exist.
        if (installType == null
               || !(("core".equalsIgnoreCase(installType))
               || ("biservices".equalsIgnoreCase(installType))
               || ("frservices".equalsIgnoreCase(installType)))){
        	 repositoryDNCheck(ctx, infrastructureGlobalDBName);
        }
    } catch (ConfigException e)
    {
      try { ctx.close();} catch (NamingException ne) {}
      throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0036) +
                                ". Base Exception: " + e.toString());
    }

    // Instances are registered in list order. A failure stops the loop and closes the context, and
    // entries already created stay in the directory.
    if (isRac) {
      for (int i=0; i<instanceNames.length; i++) {
        try { 
          instRegister(ctx, instanceNames[i], instancePassword, infrastructureGlobalDBName);
        } catch (ConfigException e) {
            try { ctx.close();} catch (NamingException ne) {}
            throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0005) +
                                      ". Base Exception: " + e.toString());
        }
      }
    }
    else {
      // Any non-null MidtierUpgFlag value takes this path. No entry is created here; only the
      // Associated Mid-tiers membership is added.
      if (midtierUpgFlag != null) {
        try {
          addAttribute(ctx, instanceName, infrastructureGlobalDBName);
        } catch (ConfigException e) {
          try { ctx.close();} catch (NamingException ne) {}
          throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0035) + " " + infrastructureGlobalDBName +
                                    ". Base Exception: " + e.toString());
        }
      }
      else {
        try {
          instRegister(ctx, instanceName, instancePassword, infrastructureGlobalDBName);
        } catch (ConfigException e) {
          try { ctx.close();} catch (NamingException ne) {}
          throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0005) +
                                    ". Base Exception: " + e.toString());
        }
      }
    }

    // if updating dependencies for SSO. Need to also add the mid-tier 
    // dependency for the SSO database.
    if (ssoConfigFlag != null && ssoConfigFlag.equalsIgnoreCase("true"))
    {
      // The SSO database name is obtained through ConfigUtil with the same host, port and
      // credentials.
      String ssoDbName = ConfigUtil.getSSODBName(oidHost, sslPort, oidUser, oidPassword);

      // Only an SSO database that differs, ignoring case, from the infrastructure database gets an
      // extra link.
      if (!ssoDbName.equalsIgnoreCase(infrastructureGlobalDBName))
      {
        if (!isRac) {
          // Wrapping the single name in an array lets one loop serve both the single-instance and
          // multi-instance cases.
          instanceNames = new String[] { instanceName };
        }
        for (int i=0; i<instanceNames.length; i++) {
          try {
            addAttribute(ctx, instanceNames[i], ssoDbName);
          } catch (ConfigException e) {
            try { ctx.close();} catch (NamingException ne) {}
            throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0035) + " " + ssoDbName +
                                      ". Base Exception: " + e.toString());
          }
        }
      }
    }
    
    try { ctx.close();} catch (NamingException ne) {}
  }

  /**
   * Creates orclApplicationCommonName=<name>,cn=IAS Instances, cn=IAS, cn=Products,
   * cn=OracleContext with object classes top and orclApplicationEntity and the given userpassword.
   * It then links the entry to the repository under the same InstallType rule as configure, and
   * adds its DN as a uniquemember of the iASAdmins group. Any creation failure, including an entry
   * that already exists, becomes a ConfigException.
   */
  private void instRegister(InitialDirContext ctx,
                            String instanceName,
                            String instancePassword,
                            String infrastructureGlobalDBName) throws ConfigException
  {
    String dn = "orclApplicationCommonName" + "=" + 
                instanceName + ",";
    dn+="cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext";

    Attributes  attrs = new BasicAttributes(true);

    Attribute objclass = new BasicAttribute("objectclass");
    objclass.add("top");
    objclass.add("orclApplicationEntity");
    attrs.put(objclass);

    Attribute attr = new BasicAttribute("userpassword");
    attr.add(instancePassword);
    attrs.put(attr);

    Context result = null;

    try { 
      result = ctx.createSubcontext(dn, attrs);
      // The returned subcontext is closed right away; all later work uses the shared ctx.
      result.close();
    } catch (NamingException e) 
    {
      throw new ConfigException(e.toString());
    }

    if (installType == null
           || !(("core".equalsIgnoreCase(installType))
           || ("biservices".equalsIgnoreCase(installType))
           || ("frservices".equalsIgnoreCase(installType)))){
      addAttribute(ctx, instanceName, infrastructureGlobalDBName);
    }
    
    ModificationItem[] modItem =
      new ModificationItem[1];

    modItem[0]  = new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                       new BasicAttribute("uniquemember", dn));

    // Every NamingException here, including an existing membership, is swallowed, so registration
    // still succeeds if the group update fails.
    try { 
      ctx.modifyAttributes("cn=iASAdmins, cn=Groups, cn=OracleContext", modItem); 
    } catch (AttributeInUseException e) 
    {} 
    catch (NameAlreadyBoundException ne) 
    {}
    catch (NamingException ne) 
    {}
  }

  /**
   * Adds the instance DN as a uniquemember of the Associated Mid-tiers entry under the given
   * database's repository entry. For example, instance mt1 and database db1 add
   * orclApplicationCommonName=mt1,cn=IAS Instances,... to cn=Associated Mid-tiers,
   * orclReferenceName=db1, cn=IAS Infrastructure Databases,... A missing entry or an existing
   * membership is silently accepted. Other failures become a ConfigException naming the repository
   * DN.
   */
  private void addAttribute(InitialDirContext ctx, String instanceName, String infrastructureGlobalDBName)
      throws ConfigException
  {
    String dn = "orclApplicationCommonName" + "=" +
                instanceName + ",";
    dn+="cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext";

    String repositoryDN =
      "cn=Associated Mid-tiers" + ", " +
      "orclReferenceName" + "=" + infrastructureGlobalDBName + ", " +
      "cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";

    try {
      ModificationItem[] modItemRepo =
        new ModificationItem[1];
      modItemRepo[0]  = new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                        new BasicAttribute("uniquemember", dn));
      ctx.modifyAttributes(repositoryDN, modItemRepo);
     } catch (NameNotFoundException nnf)
     {}
     catch (AttributeInUseException e) 
     {}
     catch (Exception ne) 
     {
       throw new ConfigException("Unable to add Instance to the Repository specified by " + repositoryDN + " Base Exception : " + ne.toString());
     }
  }
  
  /**
   * Throws a ConfigException when the lookup of the database's repository entry raises any
   * NamingException. The result of a successful lookup is discarded.
   */
  private void repositoryDNCheck(InitialDirContext ctx, String infrastructureGlobalDBName)
      throws ConfigException{
	  
      String repositoryDN =
        "orclReferenceName" + "=" + infrastructureGlobalDBName + ", " +
        "cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";

        try {
    	  ctx.lookup(repositoryDN);
        }catch(NamingException e) {
            throw new ConfigException(e.toString());
        }
  }
}
