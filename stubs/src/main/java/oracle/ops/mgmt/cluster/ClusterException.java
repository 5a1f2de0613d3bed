/*
 * Stand-in for the cluster management library's ClusterException: the
 * checked exception of the stand-in ClusterCmd and ClusterWindows.
 */
package oracle.ops.mgmt.cluster;

/**
 * Checked exception for a cluster command that failed.
 */
public class ClusterException extends Exception
{
  /**
   * Creates the exception with its message.
   * @param msg the reason of the failure
   */
  public ClusterException(String msg)
  {
    super(msg);
  }
}
