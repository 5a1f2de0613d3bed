/*
 * Stand-in for the database's JDBC driver (thin URLs). No database runs
 * here: the accounts live in a properties file named by the system property
 * standin.db.accounts, with the keys <USER>.password and <USER>.status
 * (OPEN or LOCKED); user names are upper case there and matched regardless
 * of case. The driver understands only what the project sends:
 *  - logon, with user and password in the URL (jdbc:oracle:thin:user/password@descriptor)
 *    or in the properties "user" and "password"; a wrong password or a
 *    LOCKED account is refused; the logon property oracle.jdbc.newPassword
 *    changes the password after a successful check;
 *  - the prepared "select count(username) from all_users where username=?";
 *  - "alter user <name> account unlock" and "... account lock" through
 *    executeUpdate (returns 0).
 * Anything else throws SQLException. Connection, statements and result set
 * are java.lang.reflect.Proxy objects answering only those calls and close().
 */
package oracle.jdbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JDBC driver over an accounts file.
 */
public class OracleDriver implements Driver
{
  /** System property naming the accounts file. */
  private static final String ACCOUNTS_PROPERTY = "standin.db.accounts";
  /** Logon property that changes the account's password at logon. */
  private static final String NEW_PASSWORD = "oracle.jdbc.newPassword";

  private static final String URL_PREFIX = "jdbc:oracle:thin:";
  private static final Pattern COUNT_USERS =
    Pattern.compile("select\\s+count\\s*\\(\\s*username\\s*\\)\\s+from\\s+all_users\\s+where\\s+username\\s*=\\s*\\?",
                    Pattern.CASE_INSENSITIVE);
  private static final Pattern ALTER_USER =
    Pattern.compile("alter\\s+user\\s+(\\S+)\\s+account\\s+(unlock|lock)", Pattern.CASE_INSENSITIVE);

  /**
   * Logs on. The user and password of the URL win over those of info.
   * @param url a jdbc:oracle:thin: URL
   * @param info logon properties: user, password, oracle.jdbc.newPassword
   * @return the connection, or null for a URL of another kind
   * @throws SQLException when the logon is refused or the accounts file cannot be used
   */
  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String user = info == null ? null : info.getProperty("user");
    String password = info == null ? null : info.getProperty("password");
    String rest = url.substring(URL_PREFIX.length());
    int at = rest.indexOf('@');
    if (at > 0)
    {
      String logon = rest.substring(0, at);
      int slash = logon.indexOf('/');
      user = slash < 0 ? logon : logon.substring(0, slash);
      if (slash >= 0)
        password = logon.substring(slash + 1);
    }
    if (user == null)
      throw new SQLException("invalid username/password; logon denied", "28000");

    Properties accounts = load();
    String key = user.toUpperCase();
    String stored = accounts.getProperty(key + ".password");
    if (stored == null || !stored.equals(password))
      throw new SQLException("invalid username/password; logon denied", "28000");
    if ("LOCKED".equalsIgnoreCase(accounts.getProperty(key + ".status")))
      throw new SQLException("the account " + key + " is locked", "28000");
    String newPassword = info == null ? null : info.getProperty(NEW_PASSWORD);
    if (newPassword != null)
    {
      accounts.setProperty(key + ".password", newPassword);
      save(accounts);
    }
    return (Connection)proxy(Connection.class, new ConnectionHandler());
  }

  /**
   * @param url a URL
   * @return true for jdbc:oracle:thin: URLs
   */
  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(URL_PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException("no logging");
  }

  /** Reads the accounts file. */
  private static Properties load() throws SQLException
  {
    Properties accounts = new Properties();
    try
    {
      InputStream in = new FileInputStream(accountsFile());
      try
      {
        accounts.load(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new SQLException("Unable to read the accounts. Base Exception : " + e);
    }
    return accounts;
  }

  /** Writes the accounts file. */
  private static void save(Properties accounts) throws SQLException
  {
    try
    {
      OutputStream out = new FileOutputStream(accountsFile());
      try
      {
        accounts.store(out, "database accounts of the stand-in driver");
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      throw new SQLException("Unable to save the accounts. Base Exception : " + e);
    }
  }

  /** The file that the system property names. */
  private static File accountsFile() throws SQLException
  {
    String name = System.getProperty(ACCOUNTS_PROPERTY);
    if (name == null)
      throw new SQLException("System property " + ACCOUNTS_PROPERTY + " is not set");
    return new File(name);
  }

  /** Makes a proxy of the interface. */
  private static Object proxy(Class iface, InvocationHandler h)
  {
    return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] {iface}, h);
  }

  /**
   * Answers the Object methods and close(); returns true when it did.
   */
  private static boolean common(Object proxy, Method m, Object[] args, Object[] result)
  {
    String name = m.getName();
    if (name.equals("close") && m.getParameterTypes().length == 0)
      result[0] = null;
    else if (name.equals("toString") && m.getParameterTypes().length == 0)
      result[0] = "stand-in " + proxy.getClass().getInterfaces()[0].getName();
    else if (name.equals("hashCode") && m.getParameterTypes().length == 0)
      result[0] = Integer.valueOf(System.identityHashCode(proxy));
    else if (name.equals("equals") && m.getParameterTypes().length == 1)
      result[0] = Boolean.valueOf(proxy == args[0]);
    else
      return false;
    return true;
  }

  /** Fails a call that the stand-in does not understand. */
  private static SQLException unsupported(Method m)
  {
    return new SQLException("Not supported by the stand-in driver: " + m.getName());
  }

  /** Connection: prepareStatement, createStatement, close. */
  private static class ConnectionHandler implements InvocationHandler
  {
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      Object[] result = new Object[1];
      if (common(proxy, m, args, result))
        return result[0];
      if (m.getName().equals("createStatement") && args == null)
        return proxy(Statement.class, new StatementHandler(null));
      if (m.getName().equals("prepareStatement") && args.length == 1)
      {
        String sql = ((String)args[0]).trim();
        if (!COUNT_USERS.matcher(sql).matches())
          throw new SQLException("Not supported by the stand-in driver: " + sql);
        return proxy(PreparedStatement.class, new StatementHandler(sql));
      }
      throw unsupported(m);
    }
  }

  /**
   * Statement: executeUpdate(sql), close. PreparedStatement (the count
   * query): setString(1, name), executeQuery, close.
   */
  private static class StatementHandler implements InvocationHandler
  {
    private String prepared;
    private String parameter;

    StatementHandler(String prepared)
    {
      this.prepared = prepared;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      Object[] result = new Object[1];
      if (common(proxy, m, args, result))
        return result[0];
      String name = m.getName();
      if (prepared == null && name.equals("executeUpdate") && args.length == 1)
        return Integer.valueOf(alterUser(((String)args[0]).trim()));
      if (prepared != null && name.equals("setString")
          && ((Integer)args[0]).intValue() == 1)
      {
        parameter = (String)args[1];
        return null;
      }
      if (prepared != null && name.equals("executeQuery") && args == null)
      {
        if (parameter == null)
          throw new SQLException("Parameter 1 of the query is not set");
        int count = load().getProperty(parameter.toUpperCase() + ".password") == null ? 0 : 1;
        return proxy(ResultSet.class, new ResultSetHandler(Integer.valueOf(count)));
      }
      throw unsupported(m);
    }

    /** Locks or unlocks an account. */
    private int alterUser(String sql) throws SQLException
    {
      Matcher mt = ALTER_USER.matcher(sql);
      if (!mt.matches())
        throw new SQLException("Not supported by the stand-in driver: " + sql);
      String key = mt.group(1).toUpperCase();
      Properties accounts = load();
      if (accounts.getProperty(key + ".password") == null)
        throw new SQLException("user '" + mt.group(1) + "' does not exist");
      accounts.setProperty(key + ".status",
                           mt.group(2).equalsIgnoreCase("unlock") ? "OPEN" : "LOCKED");
      save(accounts);
      return 0;
    }
  }

  /** Result set of one row and one column: next, getObject(1), close. */
  private static class ResultSetHandler implements InvocationHandler
  {
    private Object value;
    private int row = 0;

    ResultSetHandler(Object value)
    {
      this.value = value;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      Object[] result = new Object[1];
      if (common(proxy, m, args, result))
        return result[0];
      if (m.getName().equals("next") && args == null)
      {
        row++;
        return Boolean.valueOf(row == 1);
      }
      if (m.getName().equals("getObject") && args.length == 1 && args[0] instanceof Integer
          && ((Integer)args[0]).intValue() == 1 && row == 1)
        return value;
      throw unsupported(m);
    }
  }
}
