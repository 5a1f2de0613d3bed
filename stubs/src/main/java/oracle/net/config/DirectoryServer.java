/*
 * Stand-in for the network configuration library's directory server
 * settings, the object that Config.getDS() returns.
 */
package oracle.net.config;

/**
 * The directory server that the network configuration names.
 */
public class DirectoryServer
{
  private int authType;
  private String[] authInfo;

  /**
   * Keeps how to authenticate to the directory; the stand-in writes neither
   * into a file.
   * @param type the authentication type
   * @param creds the user and password
   */
  public void setAuthInfo(int type, String[] creds)
  {
    this.authType = type;
    this.authInfo = creds;
  }
}
