/*
 * Starts OPMN across the cluster in one of two ways. On a "/"-separator platform it runs opmnctl
 * start from the Oracle home on each node of NodeList in turn through ClusterCmd. Otherwise it
 * starts the named Windows Service on the cluster with a single ClusterWindows call. Either
 * failure is rethrown as ConfigException naming the node or service.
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
import oracle.ops.mgmt.cluster.ClusterWindows;

/** The class starts OPMN on the cluster nodes. */
public class StartOPMN extends Config 
implements IASConstantsInterface, ParametersInterface
{

    /**
     * Constructor
     *
     */
    public StartOPMN()
    {
    }


  /**
   * Run method contains the logic to start OPMN on all the cluster nodes.
   * @throws ConfigException
   */
  public void configure()throws ConfigException
  {
  		// ClusterCmd is only used in the "/" branch.
  		ClusterCmd cc = new ClusterCmd();
		Hashtable params = getParameters();
		String nodeList = (String)params.get("NodeList");
		String nodes[] = ConfigUtil.parseString(nodeList);
		String oracleHome = (String)params.get("OracleHome");
		String service = (String)params.get("Service");

		String fsep = File.separator;
		
		if("/".equalsIgnoreCase(fsep))		                
		{
			String cmd = oracleHome+fsep+"opmn"+fsep+"bin" +fsep+"opmnctl";               
			final String arg[] = new String[] { "start" }; 	         
			// The one-element array is refilled each pass, so each runCmd call targets a single
			// node and the failing node can be named in the error.
			final String currentNode[] = new String[1];   
			// Unlike the file copies elsewhere, this loop starts at index 0, so the first listed
			// node is included.
			for(int i=0;i<nodes.length;i++)
			{
				try{				    
					currentNode[0]=nodes[i];		    
					cc.runCmd(cmd,arg,null,currentNode);
				}	        
				catch(ClusterException ce)
				{
					// The first node that fails stops the loop, so later nodes are not started.
					throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0038)+
			  						  currentNode[0]+
									  ". Base Exception: "+ce.toString());
				}
			}
		}
		else
		{
			try
			{
				ClusterWindows clusterWindows=new 
					ClusterWindows(4);
				// This branch ignores NodeList and starts the Service parameter as one
				// cluster-wide call.
				clusterWindows.startServiceCluster(service);
			}
			catch(ClusterException ex)
			{
				throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0051)+
							  service+
							  ". Base Exception: "+ex.toString());
			}	
		}	
	}
}
