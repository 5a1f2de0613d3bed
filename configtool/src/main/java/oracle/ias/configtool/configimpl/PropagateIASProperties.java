/*
 * Copies node-specific ias.properties files from this Oracle home to the other cluster nodes.
 * configure() derives the local path config/ias.properties under OracleHome, then pairs each node
 * after the first with a file named after that node. Each such file is copied to the plain
 * ias.properties path on its node through ServerMgmtUtil.
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;
import oracle.ias.configtool.util.ServerMgmtUtil;
import oracle.ops.mgmt.cluster.ClusterException;

/** This class propagates the ias.properties file */
public class PropagateIASProperties extends Config implements IASConstantsInterface, ParametersInterface
{	
  public void configure()throws ConfigException
  {
	final String IAS_PROPERTIES = "ias.properties";
	final String CONFIG = "config";
	Hashtable params = getParameters();
	String oracleHome = (String)params.get("OracleHome");
	String sep=System.getProperty("file.separator");
	// With separator "/" and Oracle home "/oh", propFile is "/oh/config/ias.properties".
	String propFile = oracleHome+sep+CONFIG+sep+IAS_PROPERTIES;

	// get the node list
	String nodeList = (String)params.get("NodeList");
	String nodes[] = ConfigUtil.parseString(nodeList);
	String iasPropFiles[] = new String[nodes.length];
	// Slot 0 holds the local file and is never copied; for nodes n1,n2 the array becomes
	// "/oh/config/ias.properties" and "/oh/config/ias.properties.n2".
	iasPropFiles[0] = propFile;
	ServerMgmtUtil sm = new ServerMgmtUtil();
	
	// for all nodes, make up the properties files
	for(int i=1;i<nodes.length;i++)
		iasPropFiles[i] = propFile+"."+nodes[i];

	// for all nodes, except the first, copy the files over
	for(int i=1;i<nodes.length;i++)
	{
		try
		{
			// The source name carries the node suffix, but the target is the unsuffixed propFile
			// path.
			sm.copyFileToNode(iasPropFiles[i], nodes[i], propFile);
		}
		catch(ClusterException ce)
		{
			// The first failed copy ends the run, and earlier nodes keep their copies.
			throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0033)+
										 ", "+ce.toString());
		}
	}
  }
}
