package oracle.ias.repository.directory;

import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;

import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.ias.repository.schemaimpl.SchemaDNConstantsInterface;
import oracle.ldap.util.Base64;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.RootOracleContext;
import oracle.ldap.util.Util;
import oracle.ldap.util.jndi.ConnectionUtil;

/** LDAP Wrapper Class to manipulate Entries
* from an Oracle Internet Directory
* which stores the Repository / Schema Information.
*/
public class DirectoryReader implements SchemaDNConstantsInterface,
                                        SchemaConstantsInterface {
    private DirContext ldapContext;
    private Hashtable ldapEnv;
    private String url;
    private String ldapHost;
    private String ldapPort;
    private String ldapSSLPort;
    private String principal;
    private String credentials;
    private boolean useSSL;

    /**
    * Construct a Secure / Non Secure Directory Information reader
    * based on the passed in value of useSSL.
    * @param ldapHost - OID Host name.
    * @param ldapPort - OID Port (Non SSL port)
    * @param ldapSSLPort - OID Port (SSL port)
    * @param credentials - OID passwwd for the principal.
    * @param principal - OID DN for the principal - for e.g. cn=orcladmin.
    * @param useSSL - flage to indicate whether OID should be connected to via SSL
    */
    public DirectoryReader(String ldapHost,
                            String ldapPort,
                            String ldapSSLPort,
                            String principal,
                            String credentials,
                            boolean useSSL) {
        this.useSSL = useSSL;
        this.ldapHost = ldapHost;
        this.ldapPort = ldapPort;
        this.ldapSSLPort = ldapSSLPort;
        this.principal = principal;
        this.credentials = credentials;
        url = new StringBuffer().append("ldap://").
                           append(ldapHost).append(":").toString();
        if (useSSL) {
            url = new StringBuffer().append(url).append(ldapSSLPort).
                           append("/").toString();
        }
        else {
            url = new StringBuffer().append(url).append(ldapPort).
                           append("/").toString();
        }
    }

    /* Get a Secure connection to the OID Directory using SSL */
    private void connectSsl() throws SchemaException {
        try {
            ldapContext = ConnectionUtil.getSSLDirCtx(ldapHost,
                                                ldapSSLPort, principal,
                                                        credentials);
        }
        catch (NamingException e) {
            if ((ldapHost.length() == 0) || (ldapSSLPort.length() == 0)) {
                throw new SchemaException("OIDhost/OIDsslport "+
                                          "values missing in ias.properties "+
                                          "file");
            }
            else {
                throw new SchemaException("Unable to establish secure "+
                          "connection to Oracle Internet Directory Server "+
                                          url+" Base Exception : "+e);
            }
        }
    }

    /**
    * Come up with a Secure / Non Secure Directory Informationm reader
    * based on the useSSL flag set in the instantiation of this class.
    * @throws SchemaException if connection could not be obtained.
    */
    public void connect() throws SchemaException {
        if (useSSL) {
            connectSsl();
            return;
        }
        if (ldapEnv==null)
            ldapEnv = new Hashtable();
        ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY,
                    "com.sun.jndi.ldap.LdapCtxFactory");
        ldapEnv.put(Context.PROVIDER_URL, url);
        ldapEnv.put(Context.SECURITY_PRINCIPAL, principal);
        ldapEnv.put(Context.SECURITY_CREDENTIALS, credentials);
        try {
            ldapContext = new InitialDirContext(ldapEnv);
        }
        catch (NamingException e) {
            if ((ldapHost.length() == 0) || (ldapPort.length() == 0)) {
                throw new SchemaException("OIDhost/OIDport "+
                                          "values missing in ias.properties "+
                                          "file");
            }
            else {
                throw new SchemaException("Unable to establish connection to "+
                                  "the Oracle Internet Directory Server "+url+
                                          ". Base Exception : "+e);
            }
        }
    }


    /**
    * Obtain a previously set LDAP context
    * @return Context - LDAP Context previously set.
    */
    public Context getContext(){
        return ldapContext;
    }


    /**
    * Obtain the Context Version of the OID Server.
    * @return String - Oracle Context Version of the OID server
    * this reader is connected to.
    * @throws SchemaException if Oracle Context Version could not be obtained
    */
    public String getOIDContextVersion() throws SchemaException
    {
        String ctxVersion = null;
        try {
            RootOracleContext rc = new RootOracleContext(ldapContext);
            ctxVersion = rc.getVersion(ldapContext);
        }
        catch (Exception e) {
            throw new SchemaException("Unable to retrieve the Oracle "+
                                      "Internet Directory Server Context "+
                                      "version from "+url+". Base Exception : "+
                                      e);
        }
        return ctxVersion;
    }

    /**
    * Obtain the OID Version of the Directory Server.
    * @return String - OID Version of the Directory Server.
    * @throws SchemaException if OID Version could not be obtained.
    */
    public String getOIDVersion() throws SchemaException {
        String version = null;
        try {
            PropertySetCollection psc1 = Util.ldapSearch(ldapContext, "",
                                   "objectclass=*",
                                    SearchControls.OBJECT_SCOPE,
                                        new String[] {"orcldirectoryversion"});
            version =
                     (String)psc1.getPropertySet(0).
                         getProperty("orcldirectoryversion").getValue(0);
            if (version == null)
                throw new SchemaException("Unable to retrieve the Oracle "+
                                          "Internet Directory Server version "+
                                          "orcldirectoryversion returned NULL");
            else
                version = version.substring(version.indexOf("OID")+
                                                             3).trim();
        }
        catch (Exception e) {
            throw new SchemaException("Unable to retrive the "+
                                      "Oracle Internet Directory Server "+
                                      "version from "+url+". Base Exception : "+
                                      e);
        }
        return version;
    }

    /**
    * Method   CheckEntity
    * Purpose  Check if the  Entry specified by the dn parameter
    * can be looked up evn though potentially unsuccessful.
    * @param dn - Distinguished name for which a lookup is needed.
    * @return boolean - true is indicating success otherwsie false.
    * @throws SchemaException if any error other than NameNotFound occurs.
    */
    public boolean checkEntity(String dn) throws SchemaException {
        try {
            ldapContext.lookup(dn);
            return true;
        }
        catch (NameNotFoundException e) {
            return false;
        }
        catch (Exception e) {
            throw new SchemaException("Unable to check the Entry "+dn+" in "+
                                      "Oracle Internet Directory Server"+
                                      " "+url+". Base Exception : "+e);
        }
    }

    /**
    * Method getAttribute
    * Purpose  Obtain an attribute value for the entry specified by the dn
    * parameter.
    * @param dn - Distinguished name for which an attribute is needed.
    * @param attribute - Atribute Name to be returned.
    * @return String[] - Array of String representing value for the attribute
    * for the name passed in to this method.
    * @throws SchemaException if attibute value was not available
    */
    public String[] getAttribute(String dn, String attribute)
                                              throws SchemaException {
        Hashtable tbl = getAttributes(dn, new String[] {attribute});
        return (String[])tbl.get(attribute.toLowerCase());
    }


  /**
  * Get a list of all Schemas in the rpeository specified by the global
  * database name.
  * @param   globalDBName Specifying the Repository
  * @throws  SchemaException if any OID Error occurred
  * @return Hashtable Consisting of all the Schemas in the Repository
  */
    public Hashtable getAllSchemasInRepository(String globalDBName)
                                                throws SchemaException {
        Hashtable retHash = new Hashtable();
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        ctls.setReturningAttributes(new String [] {"orclResourceName",
                                      "orclPasswordAttribute"});
        try {
            String infraDN = new StringBuffer().
                                 append("orclReferenceName=").
                                        append(globalDBName).
                                 append(", ").
                                 append("cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext").
                                 toString();
            NamingEnumeration enumeration = ldapContext.search(infraDN,
            "objectclass=orclResourceDescriptor",
                     ctls);
            String schemaName = null;
    
            while(enumeration.hasMore()) {
                SearchResult res = (SearchResult) enumeration.next();
                Attributes attrs = res.getAttributes();
                Attribute att = attrs.get("orclResourceName");
                schemaName = att.get().toString();
                Attribute att1 = attrs.get("orclPasswordAttribute");
                retHash.put(schemaName, att1.get().toString());
            }
        } catch (NamingException ne) {
            throw new SchemaException("Could not retrieve Schema "+
                                      "Information from Oracle Internet "+
                                      "Directory Server "+url+
                                      " for the Repository specified by "+
                                      globalDBName+". Base Exception : "+ne);
        }
        return retHash;
    }


    /**
    * Method getAttributes
    * Purpose  Obtain attributes from Directory Server for the entry
    * specified by thedn paramtere and names needed specified by
    * the attributes parameter.
    * @param dn - Distinguished name for which an attribute is needed.
    * @param attributes - Array of String Objects that for which values are
    * needed.
    * @return Hashtable object containing values for the attributes requested.
    * @throws SchemaException if attibutes values were not available
    */
    public Hashtable getAttributes(String dn, String attributes[]) throws
                                                            SchemaException{
        Hashtable tbl = new Hashtable(attributes.length);
        try {
            Attributes attrs = ldapContext.getAttributes(dn, attributes);
            NamingEnumeration iDs = attrs.getIDs();
            String id = null, attr1[];
            Attribute att;
            if(iDs!=null) {
                while(iDs.hasMoreElements()) {
                    id = (String)iDs.next();
                    att = attrs.get(id);
                    int noOfValues= att.size();
                    NamingEnumeration enum1 = att.getAll();
                    attr1 = new String[noOfValues];
                    int i =0;
                    if (noOfValues == 1) {
                        attr1[0] = (String)att.get();
                    }
                    else if (enum1 != null) {
                        while (enum1.hasMoreElements()) {
                            attr1[i] = (enum1.next()).toString();
                            i++;
                        }
                    }
                    tbl.put(id.toLowerCase(), attr1);
                }
            }
          }
          catch (Exception e) {
              throw new SchemaException("Unable to retrieve Attributes "+
                                        "for "+dn+" from "+
                                        "Oracle Internet Directory Server"+
                                        " "+url+". Base Exception : "+e);
          }
          return tbl;
      }

      /**
      * Disconnect the connection to the OID Service no matter in whatever state
      * it is.
      */
    public void close() {
        try {
            if (ldapContext != null)
                ldapContext.close();
        }
        catch (NamingException e) {}
    }

      /**
      * Retrieves an encrypted attribute from the Directory Server, supplying
      * a freshly generated Triple DES key through a privacy control, and
      * decrypts the returned value with that key.
      *
      * @param dn The distinguished name of the Entry to be looked up
      * @param attribute The attribute name that needs to be looked up.
      * @return decrypted value of the attribute obtained from the Server.
      * @throws SchemaException if any error occurred during decryption of
      * the encrypted attribute value returned.
      */
    public String getEncAttribute(String dn, String attribute)
                                           throws SchemaException {
          String retVal = null;
          String attr = null;
          try{
              KeyGenerator kgen =
                   KeyGenerator.getInstance("DESede");
              kgen.init(168);
              SecretKey skey = kgen.generateKey();
              byte[] raw = skey.getEncoded();
              PrivacyControl pCtl = new PrivacyControl();
              pCtl.setAlgorithm(1);
              pCtl.setKeyValue(raw);
              pCtl.setAttributeList(new String[] {"orclpasswordattribute"});
              ((LdapContext)ldapContext).setRequestControls(
                                             new Control[] {pCtl});
              Attributes attrs = ldapContext.getAttributes(dn,
                                         new String[] {attribute});
              NamingEnumeration iDs = attrs.getIDs();
              String id = null;
              Attribute att;
              if(iDs!=null) {
                  id = (String)iDs.next();
                  att = attrs.get(id);
                  Object obj =att.get();
                  if (obj instanceof String)
                      retVal = (String)obj;
                  else if (obj instanceof byte[])
                      retVal = new String((byte[])obj);
              }
              // The first 8 decoded bytes are the IV, the rest is the cipher text
              String b64Val = retVal.substring(retVal.indexOf("}")+1);
              byte[] ivEncrypted = Base64.decode(b64Val.getBytes());
              byte[] encrypted = new byte[ivEncrypted.length-8];
              for (int i=8;i<ivEncrypted.length;i++)
                  encrypted[i-8] = ivEncrypted[i];
              Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
              IvParameterSpec ivSpec = new IvParameterSpec(ivEncrypted, 0, 8);
              cipher.init(Cipher.DECRYPT_MODE, skey, ivSpec);
              byte[] decrypted = cipher.doFinal(encrypted);
              attr = new String(decrypted);
          }
          catch (Exception e) {
              throw new SchemaException("Unable to retrieve Attributes "+
                                        "for "+dn+" from "+
                                        "Oracle Internet Directory Server"+
                                        " "+url+". Base Exception : "+e);
          }
          finally {
              // The control holds a key for this read alone, so later reads go without it.
              try {
                  if (ldapContext != null)
                      ((LdapContext)ldapContext).setRequestControls(null);
              }
              catch (NamingException e) {}
          }
          return attr;
      }

}
