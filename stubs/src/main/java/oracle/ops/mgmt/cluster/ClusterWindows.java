/*
 * Stand-in for the cluster management library's ClusterWindows, which
 * starts a Windows service on the nodes of a cluster. The stand-in only
 * prints what it would start, and only where the file separator is not '/'.
 */
package oracle.ops.mgmt.cluster;

import java.io.File;

/**
 * Windows services of a cluster.
 */
public class ClusterWindows
{
  private int version;

  /**
   * @param version the cluster software version (kept, not used by the stand-in)
   */
  public ClusterWindows(int version)
  {
    this.version = version;
  }

  /**
   * Starts the service on the cluster's nodes (prints what it would start).
   * @param service the service name
   * @throws ClusterException on a machine whose file separator is '/'
   */
  public void startServiceCluster(String service) throws ClusterException
  {
    if ("/".equals(File.separator))
      throw new ClusterException("Unable to start service " + service
                                 + ": Windows services run only on Windows");
    System.out.println("Starting service " + service + " on the cluster nodes");
  }
}
