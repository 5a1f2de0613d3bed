/*
 * Builds the DCM command string for the stop operation: the ConfigUtil DCM command prefix for the
 * OracleHome parameter, followed by " stop".
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.CommandLineConfig;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/**
 *   Builds the dcmctl stop command
 */
public class DcmConfig extends CommandLineConfig implements IASConstantsInterface, ParametersInterface
{
  public String getCommandLine() throws ConfigException
  {
    String cmdLine = null;
    try { 
      Hashtable params = getParameters();
      String oracleHome = (String)params.get("OracleHome");
      // OracleHome is passed unchecked. Any exception while building the string is rethrown as a
      // ConfigException that keeps only the original message.
      cmdLine = ConfigUtil.getDCMCommandLine(oracleHome) + " stop";
    }
    catch (Exception e) { throw new ConfigException(e.getMessage()); }

    return cmdLine;
  }
}
