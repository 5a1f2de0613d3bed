/*
 * Checked exception holding a message and an optional int code; the message-only constructor
 * leaves getErrorCode returning 0.
 */
package oracle.ias.configtool.config;

/**
 * Checked exception returned when error occurs
 *
 */
public class ConfigException extends Exception
{
    private int errorCode;

    public ConfigException(int errorCode, String errorMessage)
    {
      super(errorMessage);
      this.errorCode=errorCode;
    }
    public ConfigException(String errorMessage)
    {
      super(errorMessage);
    }

    public int getErrorCode()
    {
      return errorCode;
    }
}
