/*
 * Runs "dcmctl initrepository -d -v" on each node named in the NodeList parameter, using the
 * dcmctl under OracleHome's dcm/bin directory. Nodes are processed in list order, one
 * ClusterCmd.runCmd call per node. The first node that fails stops the loop, so later nodes are
 * never run, and the error names the failing node.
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
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;

/**
 * This class initializes the DCM repository
 */
public class DcmInitRep extends Config implements IASConstantsInterface, ParametersInterface
{ 
  public void configure() throws ConfigException 
  {
    ClusterCmd cc = new ClusterCmd();
    Hashtable params = getParameters();
    String nodeList = (String)params.get("NodeList");
    String[] nodes = ConfigUtil.parseString(nodeList);
    String oracleHome = (String)params.get("OracleHome");
    String fsep = File.separator;
    // For example, OracleHome /u01/app on Unix gives /u01/app/dcm/bin/dcmctl.
    String cmd =  oracleHome + fsep + "dcm" + fsep + "bin" + fsep + "dcmctl";
    String[] arg = { "initrepository", "-d", "-v" };
    // This one-element array is reused on every pass, so each runCmd call targets exactly one
    // node. It also still holds the failing node's name when the error message is built.
    String[] currentNode = new String[1];
    for (int i = 0; i < nodes.length; i++) {
      try {
        currentNode[0] = nodes[i];
        cc.runCmd(cmd, arg, null, currentNode);
      } 
      catch (ClusterException e) {
          throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0039) + 
                                    currentNode[0] +
                                    ". Base Exception: " + 
                                    e.toString());
      }
    }
  }
}
