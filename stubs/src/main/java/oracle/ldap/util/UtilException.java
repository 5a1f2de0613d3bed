/*
 * Stand-in for the directory utility library's UtilException: the checked
 * exception that the stand-in Util and RootOracleContext throw.
 */
package oracle.ldap.util;

/**
 * Checked exception for a failed directory utility call.
 */
public class UtilException extends Exception
{
  /**
   * Creates the exception with its message.
   * @param msg the reason of the failure
   */
  public UtilException(String msg)
  {
    super(msg);
  }
}
