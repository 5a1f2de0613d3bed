/*
 * Stand-in for the network configuration library's Config: writes the
 * directory location file ldap.ora and makes sqlnet.ora name LDAP first.
 * ldap.ora, as save() writes it:
 *
 *   DIRECTORY_SERVERS=(host:port:sslport, ...)
 *   DIRECTORY_SERVER_TYPE=OID
 *   DEFAULT_ADMIN_CONTEXT=cn=OracleContext
 */
package oracle.net.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The directory settings of an Oracle home's network configuration.
 */
public class Config
{
  private static final String DIRECTORY_PATH = "NAMES.DIRECTORY_PATH";

  private String oracleHome;
  private int mode;
  private String[] creds;
  private String ldapOraPath;
  private DirectoryServer ds = new DirectoryServer();
  private String[] servers;
  private String type;
  private String context;

  /**
   * Creates the settings for an Oracle home.
   * @param oracleHome the Oracle home (sqlnet.ora lives in its network/admin)
   * @param mode the configuration mode (kept, not used by the stand-in)
   * @param creds the directory user and password (kept, not written)
   * @param ldapOraPath the ldap.ora file that save() writes
   */
  public Config(String oracleHome, int mode, String[] creds, String ldapOraPath)
  {
    this.oracleHome = oracleHome;
    this.mode = mode;
    this.creds = creds;
    this.ldapOraPath = ldapOraPath;
  }

  /**
   * @return the directory server settings
   */
  public DirectoryServer getDS()
  {
    return ds;
  }

  /**
   * @param servers the directory servers, each host:port:sslport
   */
  public void setDirectoryServers(String[] servers)
  {
    this.servers = servers;
  }

  /**
   * @param type the directory type, e.g. OID
   */
  public void setDirectoryType(String type)
  {
    this.type = type;
  }

  /**
   * @param context the default administrative context, e.g. cn=OracleContext
   */
  public void setDefaultOracleContext(String context)
  {
    this.context = context;
  }

  /**
   * Writes ldap.ora at the path given to the constructor (a line for each
   * value that was set).
   * @throws ConfigException when the file cannot be written
   */
  public void save() throws ConfigException
  {
    Vector lines = new Vector();
    if (servers != null)
    {
      StringBuffer sb = new StringBuffer("DIRECTORY_SERVERS=(");
      for (int i = 0; i < servers.length; i++)
        sb.append(i > 0 ? ", " : "").append(servers[i]);
      lines.addElement(sb.append(")").toString());
    }
    if (type != null)
      lines.addElement("DIRECTORY_SERVER_TYPE=" + type);
    if (context != null)
      lines.addElement("DEFAULT_ADMIN_CONTEXT=" + context);
    write(new File(ldapOraPath), lines);
  }

  /**
   * Makes NAMES.DIRECTORY_PATH of <oracleHome>/network/admin/sqlnet.ora
   * name LDAP first (or no longer name it, when use is false), keeping the
   * other methods and lines of the file.
   * @param use whether names are looked up in the directory
   * @throws ConfigException when the file cannot be read or written
   */
  public void netConfigUsesLDAP(boolean use) throws ConfigException
  {
    File f = new File(oracleHome + File.separator + "network" + File.separator + "admin"
                      + File.separator + "sqlnet.ora");
    Vector lines = new Vector();
    int found = -1;
    try
    {
      if (f.exists())
      {
        BufferedReader in = new BufferedReader(new FileReader(f));
        String line;
        while ((line = in.readLine()) != null)
        {
          if (line.trim().toUpperCase().startsWith(DIRECTORY_PATH))
            found = lines.size();
          lines.addElement(line);
        }
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new ConfigException("Unable to read " + f + ". Base Exception : " + e);
    }

    StringBuffer sb = new StringBuffer(use ? "LDAP" : "");
    if (found >= 0)
    {
      String old = (String)lines.elementAt(found);
      int open = old.indexOf('(');
      int close = old.lastIndexOf(')');
      String list = (open >= 0 && close > open) ? old.substring(open + 1, close)
                                                : old.substring(old.indexOf('=') + 1);
      StringTokenizer st = new StringTokenizer(list, ", \t");
      while (st.hasMoreTokens())
      {
        String method = st.nextToken();
        if (!method.equalsIgnoreCase("LDAP"))
          sb.append(sb.length() > 0 ? ", " : "").append(method);
      }
    }
    String pathLine = DIRECTORY_PATH + "=(" + sb + ")";
    if (found >= 0)
      lines.setElementAt(pathLine, found);
    else if (use)
      lines.addElement(pathLine);
    write(f, lines);
  }

  /** Writes the lines into f, creating its folder. */
  private static void write(File f, Vector lines) throws ConfigException
  {
    try
    {
      if (f.getParentFile() != null)
        f.getParentFile().mkdirs();
      PrintWriter out = new PrintWriter(new FileWriter(f));
      for (int i = 0; i < lines.size(); i++)
        out.println((String)lines.elementAt(i));
      out.close();
      if (out.checkError())
        throw new IOException("write error");
    }
    catch (IOException e)
    {
      throw new ConfigException("Unable to write " + f + ". Base Exception : " + e);
    }
  }
}
