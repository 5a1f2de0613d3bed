/*
 * Looks up messages in the resources/configExceptions bundle, which is loaded once when the class
 * initializes.
 */
package oracle.ias.configtool.config;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ConfigRes
{
   static ResourceBundle rb = ResourceBundle.getBundle( "resources/configExceptions" );

   public static String getString(String key)
   {
      return getString( key, "No translation found for " + key );
   }

  public static String getString( String key, String dfltMsg)
  {
    String retString = null;
    try
    {
        retString = rb.getString( key );
    }
    catch(MissingResourceException mre)
    {
        // A missing key is printed and answered with dfltMsg, so getString(key) yields "No
        // translation found for " plus the key.
        System.out.println(mre);
        retString = dfltMsg;
    }
    return retString;
  }

  public static ResourceBundle getBundle()
  {
      return rb;
  }
}
