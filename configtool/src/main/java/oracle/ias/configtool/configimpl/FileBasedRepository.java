/*
 * Builds the DCM command string that joins the farm through a given repository: the ConfigUtil DCM
 * command prefix for OracleHome, followed by " joinfarm -r <RepositoryID>".
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.CommandLineConfig;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;

/**
 * Invoke dcmctl to join the farm
 */
public class FileBasedRepository extends CommandLineConfig implements IASConstantsInterface, ParametersInterface 
{
  public String getCommandLine() throws ConfigException
  {
    String cmdLine = null;
    try { 
      Hashtable params = getParameters();
      String oracleHome = (String)params.get("OracleHome");
      String repositoryID = (String)params.get("RepositoryID");

      // For example, RepositoryID repo1 gives "<prefix> joinfarm -r repo1". A missing RepositoryID
      // becomes the text "null".
      cmdLine = ConfigUtil.getDCMCommandLine(oracleHome) + " joinfarm" +
                                               " -r " + repositoryID;
    }
    catch (Exception e) { throw new ConfigException(e.getMessage()); }

    return cmdLine;
  }
}
