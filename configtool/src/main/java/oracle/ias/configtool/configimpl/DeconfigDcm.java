/*
 * Builds the DCM command string that destroys an instance: the ConfigUtil DCM command prefix for
 * OracleHome, followed by "destroyinstance -instance <InstanceName> -force".
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.CommandLineConfig;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/**
 * Remove destroy instance Command
 */
public class DeconfigDcm extends CommandLineConfig implements IASConstantsInterface, ParametersInterface 
{
  public String getCommandLine() throws ConfigException
  {
    String cmdLine = null;
    try { 
      Hashtable params = getParameters();
      String oracleHome = (String)params.get("OracleHome");
      String instanceName = (String)params.get("InstanceName");
      // For example, InstanceName inst1 gives "<prefix> destroyinstance -instance inst1 -force". A
      // missing InstanceName is concatenated as the text "null".
      cmdLine = ConfigUtil.getDCMCommandLine(oracleHome) + 
                " destroyinstance -instance " + instanceName + " -force";
    }
    catch (Exception e) { 
       System.out.println("command : " + cmdLine);
       throw new ConfigException(e.getMessage()); }

     return cmdLine;
  }
}
