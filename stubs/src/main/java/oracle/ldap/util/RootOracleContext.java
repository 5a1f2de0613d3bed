/*
 * Stand-in for the directory utility library's RootOracleContext: reads
 * the version of the directory's root context entry cn=OracleContext.
 */
package oracle.ldap.util;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;

/**
 * The root context entry cn=OracleContext of a directory.
 */
public class RootOracleContext
{
  private static final String ROOT_DN = "cn=OracleContext";
  private static final String VERSION_ATTR = "orclVersion";

  /**
   * Opens the root context through ctx; it must carry a version.
   * @param ctx a bound directory context
   * @throws UtilException when the entry or its version cannot be read
   */
  public RootOracleContext(DirContext ctx) throws UtilException
  {
    getVersion(ctx);
  }

  /**
   * Returns the orclVersion value of cn=OracleContext.
   * @param ctx a bound directory context
   * @return the version
   * @throws UtilException when the entry or its version cannot be read
   */
  public String getVersion(DirContext ctx) throws UtilException
  {
    try
    {
      Attribute a = ctx.getAttributes(ROOT_DN, new String[] {VERSION_ATTR}).get(VERSION_ATTR);
      if (a == null)
        throw new UtilException(VERSION_ATTR + " not found in " + ROOT_DN);
      return a.get().toString();
    }
    catch (NamingException e)
    {
      throw new UtilException("Unable to read " + ROOT_DN + " Base Exception : " + e);
    }
  }
}
