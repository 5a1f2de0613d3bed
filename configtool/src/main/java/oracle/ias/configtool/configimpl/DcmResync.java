/*
 * Builds the DCM command string that resynchronizes the instance: the ConfigUtil DCM command
 * prefix for OracleHome, followed by " resyncInstance".
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.CommandLineConfig;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/**
 * Run Farm ResyncInstance
 */
public class DcmResync extends CommandLineConfig implements IASConstantsInterface, ParametersInterface 
{
  public String getCommandLine() throws ConfigException
  {
    String cmdLine = null;
    try { 
      Hashtable params = getParameters();
      String oracleHome = (String)params.get("OracleHome");
      // The leading space separates the subcommand from the prefix. Any failure is rethrown below
      // as a ConfigException holding only the message.
      cmdLine = ConfigUtil.getDCMCommandLine(oracleHome) + " resyncInstance";
    }
    catch (Exception e) { throw new ConfigException(e.getMessage()); }

    return cmdLine;
  }
}
