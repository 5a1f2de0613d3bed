/*
 * Stand-in for the cluster management library's ClusterCmd, which commands
 * the other machines of a cluster. Here every node is this machine:
 * commands run locally once per node, and a node's files live in a folder
 * of its own, <root>/<node>/, below the folder named by the system property
 * standin.cluster.root (default: <java.io.tmpdir>/cluster).
 */
package oracle.ops.mgmt.cluster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs commands and copies files on the nodes of a cluster.
 */
public class ClusterCmd
{
  /** System property naming the folder that holds the nodes' folders. */
  private static final String ROOT_PROPERTY = "standin.cluster.root";

  /**
   * Runs cmd with args on each node, one after the other, and prints its
   * output.
   * @param cmd the program
   * @param args its arguments
   * @param env the environment as name=value entries, or null to inherit this one
   * @param nodes the nodes
   * @throws ClusterException naming the node and the output, when the
   * command cannot start or exits non-zero
   */
  public void runCmd(String cmd, String[] args, String[] env, String[] nodes)
    throws ClusterException
  {
    String[] cmdarray = new String[args.length + 1];
    cmdarray[0] = cmd;
    System.arraycopy(args, 0, cmdarray, 1, args.length);
    for (int i = 0; i < nodes.length; i++)
    {
      String output;
      int exit;
      try
      {
        Process p = Runtime.getRuntime().exec(cmdarray, env);
        p.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread err = pipe(p.getErrorStream(), out);
        copy(p.getInputStream(), out);
        err.join();
        exit = p.waitFor();
        output = out.toString();
      }
      catch (Exception e)
      {
        throw new ClusterException("Unable to run " + cmd + " on node " + nodes[i]
                                   + ". Base Exception : " + e);
      }
      System.out.print(output);
      if (exit != 0)
        throw new ClusterException(cmd + " failed on node " + nodes[i] + " with exit code "
                                   + exit + ": " + output);
    }
  }

  /**
   * Copies this machine's srcFile to destFile on each node, that is to
   * <root>/<node>/<destFile>.
   * @param srcFile the file to copy
   * @param nodes the nodes
   * @param destFile the path of the copy on the nodes
   * @throws ClusterException naming the node, when a copy fails
   */
  public void copyFile(String srcFile, String[] nodes, String destFile) throws ClusterException
  {
    String root = System.getProperty(ROOT_PROPERTY,
                                     System.getProperty("java.io.tmpdir") + File.separator
                                     + "cluster");
    for (int i = 0; i < nodes.length; i++)
    {
      File dest = new File(new File(root, nodes[i]), destFile);
      try
      {
        dest.getParentFile().mkdirs();
        InputStream in = new FileInputStream(srcFile);
        OutputStream out = new FileOutputStream(dest);
        try
        {
          copy(in, out);
        }
        finally
        {
          in.close();
          out.close();
        }
      }
      catch (IOException e)
      {
        throw new ClusterException("Unable to copy " + srcFile + " to " + destFile + " on node "
                                   + nodes[i] + ". Base Exception : " + e);
      }
    }
  }

  /** Copies in to out until the end of in. */
  private static void copy(InputStream in, OutputStream out) throws IOException
  {
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) > 0)
    {
      synchronized (out)
      {
        out.write(buf, 0, n);
      }
    }
  }

  /** Copies in to out in a thread of its own. */
  private static Thread pipe(final InputStream in, final OutputStream out)
  {
    Thread t = new Thread()
      {
        public void run()
        {
          try
          {
            copy(in, out);
          }
          catch (IOException e) {}
        }
      };
    t.start();
    return t;
  }
}
