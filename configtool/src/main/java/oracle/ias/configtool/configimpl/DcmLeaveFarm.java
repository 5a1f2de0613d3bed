/*
 * Builds the DCM command string for leaving the farm: the ConfigUtil DCM command prefix for the
 * OracleHome parameter, followed by " leaveFarm".
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.CommandLineConfig;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/**
 * Run Farm LeaveFarm Command
 */
public class DcmLeaveFarm extends CommandLineConfig implements IASConstantsInterface, ParametersInterface 
{
  public String getCommandLine() throws ConfigException
  {
    String cmdLine = null;
    try {
      Hashtable params = getParameters();
      String oracleHome = (String)params.get("OracleHome");
      // A failure while reading parameters or building the prefix goes to the catch block below,
      // which prints the command line and then rethrows.
      cmdLine = ConfigUtil.getDCMCommandLine(oracleHome) + " leaveFarm";
    }
    catch (Exception e) 
    { 
      System.out.println("command : " + cmdLine);
      // Only the message survives; the original exception type and its stack are not carried into
      // the ConfigException.
      throw new ConfigException(e.getMessage()); 
    }

    return cmdLine;
  }
}
