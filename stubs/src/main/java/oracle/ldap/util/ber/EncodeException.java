/*
 * Stand-in for the directory utility library's EncodeException: the checked
 * exception of the stand-in BEREncoder.
 */
package oracle.ldap.util.ber;

/**
 * Checked exception for a BER encoding that cannot be completed.
 */
public class EncodeException extends Exception
{
  /**
   * Creates the exception with its message.
   * @param msg the reason of the failure
   */
  public EncodeException(String msg)
  {
    super(msg);
  }
}
