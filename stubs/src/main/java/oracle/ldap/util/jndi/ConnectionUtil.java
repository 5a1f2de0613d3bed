/*
 * Stand-in for the directory utility library's ConnectionUtil: opens an
 * LDAP connection over SSL. The directory's SSL here authenticates no
 * server, so the socket factory accepts any certificate; the connection is
 * still encrypted.
 */
package oracle.ldap.util.jndi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.InitialLdapContext;
import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * LDAP connections over SSL.
 */
public class ConnectionUtil
{
  /**
   * Binds simply as userDN over LDAPS to host:port.
   * @param host the directory host
   * @param port the directory's SSL port
   * @param userDN the DN to bind as
   * @param password its password
   * @return an InitialLdapContext
   * @throws NamingException when the connection or the bind fails
   */
  public static DirContext getSSLDirCtx(String host, String port, String userDN, String password)
    throws NamingException
  {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port + "/");
    env.put(Context.SECURITY_PROTOCOL, "ssl");
    env.put("java.naming.ldap.factory.socket", AnyCertSocketFactory.class.getName());
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, userDN);
    env.put(Context.SECURITY_CREDENTIALS, password);
    return new InitialLdapContext(env, null);
  }

  /**
   * SSL socket factory that accepts any server certificate and checks no
   * host name. JNDI finds it by name and calls getDefault().
   */
  public static class AnyCertSocketFactory extends SSLSocketFactory
  {
    private SSLSocketFactory factory;

    /** Builds an SSL context whose trust manager accepts everything. */
    public AnyCertSocketFactory()
    {
      try
      {
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, new TrustManager[] {new AnyCertTrustManager()}, null);
        factory = sc.getSocketFactory();
      }
      catch (Exception e)
      {
        throw new IllegalStateException("Unable to set up SSL. Base Exception : " + e);
      }
    }

    /** @return a new factory, as JNDI asks for it */
    public static SocketFactory getDefault()
    {
      return new AnyCertSocketFactory();
    }

    public Socket createSocket() throws IOException
    {
      return factory.createSocket();
    }

    public Socket createSocket(String host, int port) throws IOException
    {
      return factory.createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException
    {
      return factory.createSocket(host, port, localHost, localPort);
    }

    public Socket createSocket(InetAddress host, int port) throws IOException
    {
      return factory.createSocket(host, port);
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort)
      throws IOException
    {
      return factory.createSocket(address, port, localAddress, localPort);
    }

    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
      throws IOException
    {
      return factory.createSocket(s, host, port, autoClose);
    }

    public String[] getDefaultCipherSuites()
    {
      return factory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites()
    {
      return factory.getSupportedCipherSuites();
    }
  }

  /**
   * Trust manager that accepts every certificate (an extended one, so that
   * the JDK adds no host name check of its own).
   */
  private static class AnyCertTrustManager extends X509ExtendedTrustManager
  {
    public void checkClientTrusted(X509Certificate[] chain, String authType) {}

    public void checkServerTrusted(X509Certificate[] chain, String authType) {}

    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket s) {}

    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket s) {}

    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine e) {}

    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine e) {}

    public X509Certificate[] getAcceptedIssuers()
    {
      return new X509Certificate[0];
    }
  }
}
