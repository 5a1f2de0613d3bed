package oracle.ias.configtool.util;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;

/**
 * Server management helpers for the cluster nodes.
 */
public class ServerMgmtUtil
{
    /**
     * Copies srcFile of this node to destFile on the given node.
     */
    public void copyFileToNode(String srcFile, String node, String destFile) throws ClusterException
    {
        ClusterCmd cc = new ClusterCmd();
        cc.copyFile(srcFile, new String[] { node }, destFile);
    }
}
