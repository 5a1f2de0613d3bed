/*
 * Stand-in for the network configuration library's ConfigException: the
 * checked exception of the stand-in Config.
 */
package oracle.net.config;

/**
 * Checked exception for a network configuration that cannot be written.
 */
public class ConfigException extends Exception
{
  /**
   * Creates the exception with its message.
   * @param msg the reason of the failure
   */
  public ConfigException(String msg)
  {
    super(msg);
  }
}
