/*
 * Stand-in for the directory server (OID) that the tool, the configuration steps and the
 * repository API talk to. The LDAP work is done by UnboundID's in-memory directory server; this
 * class adds the naming context, the administrator, an LDAPS listener with a throwaway certificate,
 * the orcldirectoryversion of the root DSE, the privacy control and the proxy switch.
 */
package standin.oid;

import java.io.File;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Exception;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Set;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindResult;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.matchingrules.DistinguishedNameMatchingRule;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.util.Base64;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.cert.ManageCertificates;

/**
 * Directory server stand-in: a plain LDAP and an LDAPS listener over an in-memory directory
 * rooted at cn=OracleContext, without schema checking.
 */
public class OidServer
{
  static final String PRIVACY_CONTROL = "2.16.840.1.113894.1.8.25";
  static final String PROXY_CONTROL = "2.16.840.1.113894.1.8.1";

  private InMemoryDirectoryServer ds;

  /**
   * Starts the server until the process is killed.
   * Options: -port, -sslport, -ldif, -admin, -password.
   */
  public static void main(String[] args) throws Exception
  {
    Hashtable opts = new Hashtable();
    opts.put("-port", "3060");
    opts.put("-sslport", "3131");
    opts.put("-admin", "cn=orcladmin");
    opts.put("-password", "welcome");
    for (int i = 0; i + 1 < args.length; i += 2)
      opts.put(args[i], args[i + 1]);
    OidServer s = start(Integer.parseInt((String)opts.get("-port")),
                        Integer.parseInt((String)opts.get("-sslport")),
                        (String)opts.get("-ldif"), (String)opts.get("-admin"),
                        (String)opts.get("-password"));
    System.out.println("Directory stand-in listening on LDAP port " + s.getPort() +
                       " and LDAPS port " + s.getSSLPort());
  }

  /**
   * Starts a server; a port of 0 takes any free port, a null ldifFile leaves only the naming
   * context entry.
   */
  public static OidServer start(int port, int sslPort, String ldifFile, String adminDN,
                                String adminPassword) throws Exception
  {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("cn=OracleContext");
    config.addAdditionalBindCredentials(adminDN, adminPassword);
    config.setSchema(null);

    // Throwaway self-signed certificate for localhost; the key store file is only needed while it
    // is loaded.
    File keyStore = File.createTempFile("oidserver", ".p12");
    keyStore.delete();
    ManageCertificates.main(null, null, null, new String[] {
        "generate-self-signed-certificate", "--keystore", keyStore.getPath(),
        "--keystore-password", "standin", "--keystore-type", "PKCS12", "--alias", "server-cert",
        "--subject-dn", "CN=localhost", "--subject-alternative-name-dns", "localhost" });
    SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(keyStore, "standin".toCharArray(),
                                                     "PKCS12", null), null);
    keyStore.delete();
    config.setListenerConfigs(new InMemoryListenerConfig[] {
        InMemoryListenerConfig.createLDAPConfig("LDAP", port),
        InMemoryListenerConfig.createLDAPSConfig("LDAPS", sslPort,
                                                 ssl.createSSLServerSocketFactory()) });

    Vector rootDSE = new Vector();
    rootDSE.addElement(new Attribute("orcldirectoryversion", "OID 9.0.4.0.0"));
    config.setCustomRootDSEAttributes(rootDSE);

    Interceptor interceptor = new Interceptor(adminDN, adminPassword);
    config.addInMemoryOperationInterceptor(interceptor);

    OidServer s = new OidServer();
    s.ds = new InMemoryDirectoryServer(config);
    interceptor.ds = s.ds;
    if (ldifFile != null)
      s.ds.importFromLDIF(true, ldifFile);
    else
      s.ds.add("dn: cn=OracleContext", "objectclass: top", "objectclass: orclContext",
               "cn: OracleContext");
    s.ds.startListening();
    return s;
  }

  /** Plain LDAP port. */
  public int getPort()
  {
    return ds.getListenPort("LDAP");
  }

  /** LDAPS port. */
  public int getSSLPort()
  {
    return ds.getListenPort("LDAPS");
  }

  /** Closes the listeners and their connections. */
  public void stop()
  {
    ds.shutDown(true);
  }

  /**
   * Handles the privacy control on searches and the proxy control on simple binds.
   */
  static class Interceptor extends InMemoryOperationInterceptor
  {
    InMemoryDirectoryServer ds;
    private String adminDN;
    private String adminPassword;
    // connection ID -> DN the connection is bound as
    private Hashtable boundDNs = new Hashtable();

    Interceptor(String adminDN, String adminPassword)
    {
      this.adminDN = adminDN;
      this.adminPassword = adminPassword;
    }

    /**
     * Takes the privacy control off the search and keeps its key and attribute names for the
     * entries. The value is SET { INTEGER algorithm, OCTET STRING key, SET { name ... } }; the
     * client only sends algorithm 1, Triple DES.
     */
    public void processSearchRequest(InMemoryInterceptedSearchRequest request)
        throws LDAPException
    {
      Control c = request.getRequest().getControl(PRIVACY_CONTROL);
      if (c == null)
        return;
      byte[] key = null;
      Vector names = new Vector();
      try
      {
        ASN1Element[] value = ASN1Set.decodeAsSet(c.getValue().getValue()).elements();
        key = value[1].getValue();
        if (value.length > 2)
        {
          ASN1Element[] list = ASN1Set.decodeAsSet(value[2]).elements();
          for (int i = 0; i < list.length; i++)
            names.addElement(ASN1OctetString.decodeAsOctetString(list[i]).stringValue());
        }
      }
      catch (ASN1Exception e)
      {
        throw new LDAPException(ResultCode.PROTOCOL_ERROR,
                                "Unable to decode the privacy control. Base Exception : " + e);
      }
      SearchRequest r = request.getRequest().duplicate();
      r.removeControl(PRIVACY_CONTROL);
      request.setRequest(r);
      request.setProperty(PRIVACY_CONTROL, new Object[] { key, names });
    }

    /**
     * Returns each listed attribute as {DES3}Base64(IV + DESede/CBC/PKCS5Padding(value)).
     */
    public void processSearchEntry(InMemoryInterceptedSearchEntry entry)
    {
      Object[] privacy = (Object[])entry.getProperty(PRIVACY_CONTROL);
      if (privacy == null)
        return;
      try
      {
        SecretKeySpec key = new SecretKeySpec((byte[])privacy[0], "DESede");
        Vector names = (Vector)privacy[1];
        Entry e = entry.getSearchEntry().duplicate();
        for (int i = 0; i < names.size(); i++)
        {
          Attribute a = e.getAttribute((String)names.elementAt(i));
          if (a == null)
            continue;
          String[] values = a.getValues();
          for (int j = 0; j < values.length; j++)
          {
            byte[] iv = new byte[8];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(values[j].getBytes("UTF-8"));
            byte[] out = new byte[8 + enc.length];
            System.arraycopy(iv, 0, out, 0, 8);
            System.arraycopy(enc, 0, out, 8, enc.length);
            values[j] = "{DES3}" + Base64.encode(out);
          }
          e.setAttribute(new Attribute(a.getName(), values));
        }
        entry.setSearchEntry(e);
      }
      catch (Exception ex)
      {
        throw new RuntimeException("Unable to encrypt the entry. Base Exception : " + ex);
      }
    }

    /**
     * A bind with the proxy control switches the connection to the bind DN when the DN it is
     * bound as is a uniquemember of cn=Associated Mid-tiers,<bind DN>; the password is not
     * checked then. Otherwise insufficientAccessRights.
     */
    public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request)
        throws LDAPException
    {
      SimpleBindRequest bind = request.getRequest();
      if (!bind.hasControl(PROXY_CONTROL))
        return;
      String bound = (String)boundDNs.get(Long.valueOf(request.getConnectionID()));
      Entry group = ds.getEntry("cn=Associated Mid-tiers," + bind.getBindDN());
      if (bound == null || group == null || !group.hasAttributeValue("uniquemember", bound,
          DistinguishedNameMatchingRule.getInstance()))
        throw new LDAPException(ResultCode.INSUFFICIENT_ACCESS_RIGHTS,
                                bound + " has no proxy access to " + bind.getBindDN());
      // The in-memory server accepts the administrator; the switched DN is kept here.
      request.setRequest(new SimpleBindRequest(adminDN, adminPassword));
      request.setProperty(PROXY_CONTROL, bind.getBindDN());
    }

    /**
     * Remembers the DN that each connection last bound as.
     */
    public void processSimpleBindResult(InMemoryInterceptedSimpleBindResult result)
    {
      Long id = Long.valueOf(result.getConnectionID());
      if (result.getResult().getResultCode() != ResultCode.SUCCESS)
      {
        boundDNs.remove(id);
        return;
      }
      String dn = (String)result.getProperty(PROXY_CONTROL);
      boundDNs.put(id, dn != null ? dn : result.getRequest().getBindDN());
    }
  }
}
