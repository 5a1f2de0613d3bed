package oracle.ias.repository.directory;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SearchControls;

import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.ias.repository.schemaimpl.SchemaDNConstantsInterface;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.ldap.util.jndi.ConnectionUtil;

/**
 * Writes application entities, group memberships and ACIs through one DirContext; connect() or
 * connectSsl() must run first, because every write dereferences ldapContext. Methods that need to
 * read open their own DirectoryReader with the same settings.
 */
public class DirectoryWriter implements SchemaDNConstantsInterface, SchemaConstantsInterface
{
  /* LDAP connection related*/
  private DirContext ldapContext;
  private Hashtable ldapEnv;
  private String url;


  /**
   * Kept so DirectoryReader instances can be opened with the same host, ports, identity and SSL
   * choice.
   */
  private String ldapHost, ldapPort;
  private String ldapSSLPort;
  private String principal, credentials;
  private boolean useSSL;

  /**
   * Constructor
   */
  public DirectoryWriter(String ldapHost, String ldapPort, String ldapSSLPort,
                         String principal, String credentials, boolean useSSL)
  {
    ldapEnv= new Hashtable();

    this.useSSL= useSSL;
    this.ldapHost= ldapHost;
    this.ldapPort= ldapPort;
    this.ldapSSLPort= ldapSSLPort;
    this.principal= principal;
    this.credentials= credentials;

    this.url= new StringBuffer().append("ldap://").append(ldapHost).append(":").toString();

    if (useSSL) this.url= new StringBuffer().append(this.url).append(ldapSSLPort).append("/").toString();
    else this.url= new StringBuffer().append(this.url).append(ldapPort).append("/").toString();
  }

  /**
   * Establish a connection
   */
  public void connect() throws SchemaException
  {
    // SSL mode hands off to connectSsl entirely, so none of the entries below are written in that
    // case.
    if (useSSL) { connectSsl(); return; }

    // ldapEnv is built in the constructor and reused on reconnect; put() overwrites the previous
    // values.
    if (ldapEnv== null) ldapEnv= new Hashtable();

    ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    ldapEnv.put(Context.PROVIDER_URL, this.url);
    ldapEnv.put(Context.SECURITY_PRINCIPAL, this.principal);
    ldapEnv.put(Context.SECURITY_CREDENTIALS, this.credentials);

    try   {this.ldapContext= new InitialDirContext(ldapEnv);}
    catch (NamingException e) {
      throw new SchemaException("Unable to establish connection to the Oracle Internet Directory Server "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Establish a SSL connection
   */
  public void connectSsl() throws SchemaException
  {
    if (ldapEnv== null) ldapEnv= new Hashtable();

    ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    ldapEnv.put(Context.PROVIDER_URL, this.url);
    ldapEnv.put(Context.SECURITY_PRINCIPAL, this.principal);
    ldapEnv.put(Context.SECURITY_CREDENTIALS, this.credentials);

    try   {
      // The SSL context comes from ConnectionUtil using host, SSL port and credentials directly,
      // so the ldapEnv entries set above are not used for this connection. url still names the SSL
      // port and only feeds the error messages.
      this.ldapContext= ConnectionUtil.getSSLDirCtx(this.ldapHost, this.ldapSSLPort, this.principal, this.credentials);
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to establish secure connection to Oracle Internet Directory Server "+ this.url +
                                " Base Exception : "+ e);
    }
  }

  /**
   * Add the DN to the the list of Privileges of which it has to the member of
   */
  public void addPrivilege(String dn, String[] privilege) throws SchemaException
  {
    // Validate if privilege exists
    if (privilege != null && privilege.length >0) {
      for (int i=0; i<privilege.length; i++) {
        try {
          // Every group is looked up before any membership is written, so an unknown privilege
          // stops the call with no group changed. A failure in the second loop leaves the groups
          // handled before it already updated.
          this.ldapContext.lookup("cn="+ privilege[i] +", "+ "cn=Groups,cn=OracleContext");
        }
        catch (NameNotFoundException e) {
          throw new SchemaException("Unable to Create "+ dn +
                                    " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                    ". Requested privilege "+ privilege[i] +" could not be found "+
                                    " Base Exception : "+ e);
        }
        catch (NamingException e) {
          throw new SchemaException("Unable to Create "+ dn +
                                    " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                    ". Lookup failed for requested privilege "+ privilege[i] +
                                    " Base Exception : "+ e);
        }
      }
    }

    // Add the instance to the requested Privileges
    if (privilege != null && privilege.length >0) {
      for (int i=0; i<privilege.length; i++) {
        try   {
          // saveAppendAttribute ignores AttributeInUseException, so adding a dn that is already a
          // member returns normally.
          saveAppendAttribute("cn="+ privilege[i] +", "+ "cn=Groups,cn=OracleContext",
                              "uniquemember", dn);
        }
        catch (SchemaException e)   {
          throw new SchemaException("Unable to Create "+ dn +
                                    " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                    ". Unable to Add new Privileges for "+ dn +
                                    " Base Exception : "+ e);
        }
      }
    }
  }

  /**
   * Remove the DN from the list of Privileges of which it has to the member of
   */
  public void removePrivilege(String dn, String[] privilege) throws SchemaException
  {
    if (privilege != null && privilege.length >0) {
      for (int i=0; i<privilege.length; i++) {
        try   {
          // removeAttribute ignores a missing value or a missing group entry, so removing a dn
          // that is not a member returns normally.
          removeAttribute("cn="+ privilege[i] +", "+ "cn=Groups,cn=OracleContext",
                          "uniquemember", dn);
        }
        catch (Exception e) {
          throw new SchemaException("Unable to remove privileges for "+ dn +
                                    " Base Exception : "+ e);
        }
      }
    }
  }

  /**
   * Create a Application Entity in OID
   *
   * @param privilege : Optional, Specifies the Privileges to which it belongs, if supplied, validation is
   * done to check if the OID Groups exists
   */
  public void createApplicationEntityPrivilege(String dn, Hashtable attributes, String[] privilege,
                                               String[] instanceDNs) throws SchemaException
  {
    // Validate if privilege exists
    if (privilege != null && privilege.length >0) {
      for (int i=0; i<privilege.length; i++) {
        try {
          this.ldapContext.lookup("cn="+ privilege[i] +", "+ "cn=Groups,cn=OracleContext");
        }
        catch (NameNotFoundException e) {
          throw new SchemaException("Unable to Create "+ dn +
                                    " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                    ". Requested privilege "+ privilege[i] +" could not be found. Base Exception "+ e);
        }
        catch (NamingException e) {
          throw new SchemaException("Unable to Create "+ dn +
                                    " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                    ". Lookup failed for requested privilege "+ privilege[i] +
                                    ". Base Exception "+ e);
        }
      }
    }

    // Attribute names are case-insensitive here, so keys "CN" and "cn" in attributes map to one
    // attribute and the later put replaces the earlier.
    Attributes attrs= new BasicAttributes(true);

    // Create the ObjectClass
    Attribute objclass= new BasicAttribute("objectclass");
    objclass.add("top");
    objclass.add("orclApplicationEntity");
    attrs.put(objclass);

    if (attributes != null && attributes.size() > 0) {
      // Add additional Attributes
      String attrName;
      Attribute attr;
      for (Enumeration enumeration= attributes.keys(); enumeration.hasMoreElements();) {
        attrName= (String)enumeration.nextElement();
        attr= new BasicAttribute(attrName);
        // Each Hashtable entry becomes a single-valued attribute.
        attr.add(attributes.get(attrName));
        attrs.put(attr);
      }
    }

    try   {
      // The entity must exist before it is added to groups and before its child groups are created
      // beneath it.
      this.ldapContext.createSubcontext(dn, attrs);
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to Create "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }

    // Add the instance to the requested Privileges
    if (privilege != null && privilege.length >0) {
      for (int i=0; i<privilege.length; i++)
      {
        try   {saveAppendAttribute("cn="+ privilege[i] +", "+ "cn=Groups,cn=OracleContext",
                                   "uniquemember", dn);}
        catch (SchemaException e) {
          // The entity is destroyed when a group add fails, and any error from the destroy is
          // dropped so the group failure is the one reported. The owner group must be created
          // before the mid-tier group, whose ACIs name it, and the entity ACIs are added last
          // because they name both groups.
          try   {this.ldapContext.destroySubcontext(dn);}
          catch (NamingException ne) {}
          throw new SchemaException("Unable to Create "+ dn +
                                    " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                    ". Base Exception : "+ e);
        }
      }
    }

    // Component Owner attribute
    String ownerDN= createComponentOwnerEntries(dn);

    //Associated Mid-Tiers attribute
    String associatedDN= createAssociatedMidtierEntries(dn, instanceDNs, ownerDN);

    //Add ACI to a Component Owner
    createComponentOwnerACIEntries(dn);

    //Add ACI to a Associated Mid-Tiers
    createAssociatedMidtierACIEntries(dn, instanceDNs, ownerDN);

    //Add ACI to a Application Entity
    setACIsForApplicationEntity(dn, ownerDN, associatedDN);
  }

  /**
   * Create Component Owner attribute for an Application Entity
   */
  private String createComponentOwnerEntries(String entryDN) throws SchemaException
  {
    // The group is a child of the entity, e.g. "cn=App,cn=X" gives "cn=Component
    // Owners,cn=App,cn=X".
    String dn= "cn=Component Owners,"+ entryDN;

    try {
      Attributes attrs= new BasicAttributes(true);

      Attribute objclass= new BasicAttribute("objectclass");
      objclass.add("top");
      objclass.add("orclGroup");
      objclass.add("orclACPGroup");
      objclass.add("groupOfUniqueNames");
      attrs.put(objclass);

      // The bind principal is the first member. groupOfUniqueNames requires at least one
      // uniqueMember, and membership is what the group's own ACIs grant access to.
      attrs.put(new BasicAttribute("uniquemember", this.principal));
      attrs.put(new BasicAttribute("displayName", "Component Owners"));
      attrs.put(new BasicAttribute("description", "Owners of this Component"));

      this.ldapContext.createSubcontext(dn, attrs);

      return dn;
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to Create "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Add ACI to a Component Owner for an Application Entity
   */
  private String createComponentOwnerACIEntries(String entryDN) throws SchemaException
  {
    String dn= "cn=Component Owners,"+ entryDN;

    try   {
      //Create an ACI to let the members of this group manage this group entry.
      String value1= "access to entry by dnattr=(uniqueMember) "+
                     "(browse, delete,add) by * (none)";

      String value2= "access to attr=(*) by dnattr=(uniqueMember) "+
                     "(read,search,write,compare) by * (none)";

      // Both ACI values go in one ADD_ATTRIBUTE modification, so they are added together or not at
      // all.
      BasicAttribute att= new BasicAttribute("orclentrylevelaci");
      att.add(value1);
      att.add(value2);

      ModificationItem acis[]= { new ModificationItem(DirContext.ADD_ATTRIBUTE, att) };
      this.ldapContext.modifyAttributes(dn, acis);

      return dn;
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to Create "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Create Associated Mid-tiers attribute for an Application Entity
   */
  private String createAssociatedMidtierEntries(String entryDN, String[] instanceDNs,
                                                String ownerDN) throws SchemaException
  {
    String dn= "cn=Associated Mid-tiers,"+ entryDN;

    try   {
      Attributes attrs= new BasicAttributes(true);

      Attribute objclass= new BasicAttribute("objectclass");
      objclass.add("top");
      objclass.add("orclGroup");
      objclass.add("orclACPGroup");
      objclass.add("groupOfUniqueNames");
      attrs.put(objclass);

      attrs.put(new BasicAttribute("displayName", "Mid-tiers associated with the component"));
      attrs.put(new BasicAttribute("description", "Mid-tiers associated with the component"));

      // The group is created with no uniquemember and members are appended afterwards. instanceDNs
      // must not be null; an empty array leaves the group with no members.
      this.ldapContext.createSubcontext(dn, attrs);

      //Add the DN of the IAS Instance to the above Group
      for (int i=0; i<instanceDNs.length; i++)
        saveAppendAttribute(dn, "uniquemember", instanceDNs[i]);

      return dn;
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to Create "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Add ACI to a Associated Mid-Tiers for an Application Entity
   */
  private String createAssociatedMidtierACIEntries(String entryDN, String[] instanceDNs,
                                                   String ownerDN) throws SchemaException
  {
    String dn= "cn=Associated Mid-tiers,"+ entryDN;

    try   {
      //Create an ACI to let the component owners group manage this group entry.
      String value1= "access to entry by group=\""+ ownerDN+ "\" "+
                     "(browse, delete,add) by * (none)";
      // ownerDN must be the DN returned by createComponentOwnerEntries, since it is quoted into
      // the ACI as the group granted access.
      String value2= "access to attr=(*) by group=\""+ ownerDN+ "\" "+
                     "(read,search,write,compare) by * (none)";

      BasicAttribute att= new BasicAttribute("orclentrylevelaci");
      att.add(value1);
      att.add(value2);

      ModificationItem acis[]= { new ModificationItem(DirContext.ADD_ATTRIBUTE, att) };
      this.ldapContext.modifyAttributes(dn, acis);

      return dn;
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to Create "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Add ACI to a created Application Entity
   */
  private void setACIsForApplicationEntity(String entryDN, String ownerDN,
                                           String associatedDN) throws SchemaException
  {
    try   {
      //Create an ACI to let the associated mid-tiers, the component owners and the entity itself access the entry.
      String value1= "access to entry by group=\""+ associatedDN +"\" "+
                     "(browse,proxy) by group=\""+ ownerDN +"\" (browse, add, delete) by dn=\""+ entryDN +"\" (browse,add,delete) by * (none)";
      String value2= "access to attr=(*) by group=\""+ ownerDN +"\" (read,search,write,compare) by dn=\""+ entryDN +"\" (read,search, write,compare) by * (none)";

      BasicAttribute att= new BasicAttribute("orclaci");
      att.add(value1);
      att.add(value2);

      ModificationItem acis[]= { new ModificationItem(DirContext.ADD_ATTRIBUTE, att) };
      // The ACIs go on the entity itself, not on its child groups.
      this.ldapContext.modifyAttributes(entryDN, acis);
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to Change ACIs for "+ entryDN +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * add new mid-tier DN to the attribute Associated Mid-tiers for an App Entity
   */
  public void addInstanceAccessToOIDEntry(String dn, String[] instanceDNs) throws SchemaException
  {
    DirectoryReader read= new DirectoryReader(this.ldapHost, this.ldapPort, this.ldapSSLPort,
                                              this.principal, this.credentials, this.useSSL);
    read.connect();

    try
    {
      // When the mid-tier group is missing, the whole owner/mid-tier/ACI structure is built.
      // Otherwise only the given instances are appended.
      if(!read.checkEntity("cn=Associated Mid-tiers,"+ dn))
      {
        // Registered instances are read before the groups are created and appended after the
        // ACIs, in addition to instanceDNs. Values already present are skipped by
        // saveAppendAttribute.
        String[] instanceDNsFromOID = getAll902IASInstanceDNs();

        // Component Owner attribute
        String ownerDN= createComponentOwnerEntries(dn);

        //Associated Mid-Tiers attribute
        String associatedDN= createAssociatedMidtierEntries(dn, instanceDNs, ownerDN);

        //Add ACI to a Component Owner
        createComponentOwnerACIEntries(dn);

        //Add ACI to a Associated Mid-Tiers
        createAssociatedMidtierACIEntries(dn, instanceDNs, ownerDN);

        //Add ACI to a Application Entity
        setACIsForApplicationEntity(dn, ownerDN, associatedDN);

        //Add the DN of the IAS Instance to the above Group
        if(instanceDNsFromOID != null && instanceDNsFromOID.length > 0)
        {
          for (int i=0; i<instanceDNsFromOID.length; i++)
            saveAppendAttribute("cn=Associated Mid-tiers,"+ dn, "uniquemember", instanceDNsFromOID[i]);
        }
      }
      else
      {
        //Add the DN of the IAS Instance to the above Group
        for (int i=0; i<instanceDNs.length; i++)
          saveAppendAttribute("cn=Associated Mid-tiers,"+ dn, "uniquemember", instanceDNs[i]);
      }
    }
    finally
    {
      read.close();
    }
  }

  /**
   * retrieve all the instance DNs registered under
   * cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext
   */
  private String[] getAll902IASInstanceDNs() throws SchemaException
  {
    PropertySetCollection psc= null;
    try {
      psc = Util.ldapSearch(this.ldapContext,
                            "cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext",
                            "objectclass=orclApplicationEntity", SearchControls.ONELEVEL_SCOPE,
                            new String[] {"orclApplicationCommonName"});
    }
    catch (UtilException ue) {
      throw new SchemaException("Unable to retrieve IAS instance information. Base Exception : "+ ue);
    }

    // An empty search result gives a zero-length array.
    String[] dns = new String[psc.size()];
    for(int i=0; i<psc.size(); i++)
    {
      // Only the first value is used, e.g. "inst1" gives "orclApplicationCommonName=inst1,cn=IAS
      // Instances, cn=IAS, cn=Products, cn=OracleContext".
      dns[i]= new StringBuffer().append("orclApplicationCommonName=").append((String)psc.getPropertySet(i).getProperty("orclApplicationCommonName").getValue(0)).append(",").append("cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext").toString();
    }

    return dns;
  }

  /**
   * Remove mid-tier DNs from the attribute Associated Mid-tiers for an App Entity
   */
  public void removeInstanceAccessInOIDEntry(String dn, String[] instanceDNs) throws SchemaException
  {
    // instanceDNs must not be null. Values or group entries that are missing are ignored, one
    // value at a time.
    for (int i=0; i<instanceDNs.length; i++) {
      removeAttribute("cn=Associated Mid-tiers,"+ dn, "uniquemember",
                      instanceDNs[i]);
    }
  }

  /**
   * Return true if the instance deleted is the last instance of the application entity
   * deleted
   *
   * @param appDN : Application entity DN that was deleted
   * @param instanceDNs : List of instanceDNs that were deleted for the above App Entity
   */
  public boolean isLastInstanceOfOIDEntry(String appDN, String[] instanceDNs) throws SchemaException
  {
    DirectoryReader read= new DirectoryReader(this.ldapHost, this.ldapPort, this.ldapSSLPort,
                                              this.principal, this.credentials, this.useSSL);
    read.connect();

    String dn= "cn=Associated Mid-tiers,"+ appDN;
    String attrValue[]= read.getAttribute(dn, "uniquemember");

    read.close();

    // Flag to validate the DN of the instance should match the value in attrValue
    boolean matchFlag=false;
    String normalizedAttrValue=null, normalizedInstanceDN=null;
    //Compare for all instance DN
    for (int i=0; i<attrValue.length; i++)
    {
      // Reset for each member, so one match cannot carry over to the next member.
      matchFlag=false;
      normalizedAttrValue = Util.normalizeDN(attrValue[i]);

      // Compare if there is a matching dn, set matchFlag to true
      for (int j=0; j<instanceDNs.length; j++) {
        normalizedInstanceDN = Util.normalizeDN(instanceDNs[j]);
        if(normalizedAttrValue.equalsIgnoreCase(normalizedInstanceDN)) matchFlag=true;
      }
      if (!matchFlag)
        return false;
    }
    return true;
  }

  /**
   * Adds instance to the list of instance that uses the repository
   * Associated Mid-tiers attribute to which it has to be added is
   * available under the branch
   * cn=Associated Mid-tiers, <repository entry>
   */
  public void addInstanceAccessToRepository(String instanceDN, String repositoryDN)
                                            throws SchemaException
  {
    // Check if the Directory Entry exists
    try {
      // Any lookup failure, not only a missing name, is reported as the repository entry not being
      // found.
      this.ldapContext.lookup(repositoryDN);
    }
    catch (Exception e) {
      throw new SchemaException("Cannot change the repository for the Schema, " +
                                "Repository entry could not be found "+ repositoryDN);
    }

    // DN of the second level entry
    String associatedDN= "cn=Associated Mid-tiers,"+ repositoryDN;

    // Add the instance to the uniquemember attribute
    try   {
      // Add attribute Values
      ModificationItem[] mods= new ModificationItem[1];
      // An existing member (AttributeInUseException) or a missing mid-tier group
      // (NameNotFoundException) makes this call a silent no-op.
      Attribute attrUniqueMember= new BasicAttribute("uniquemember",
                                                     instanceDN);
      mods[0]= new ModificationItem(DirContext.ADD_ATTRIBUTE, attrUniqueMember);
      this.ldapContext.modifyAttributes(associatedDN, mods);
    }
    catch (AttributeInUseException e) {}
    catch (NameNotFoundException e) {}
    catch (Exception e)   {
      throw new SchemaException("Cannot change the repository for the Schema, " +
                                "Base Exception "+ e);
    }
  }

  /**
   * Removes instance from the list of instance that uses the repository
   * Associated Mid-tiers attribute from which it has to be deleted
   * is available under the branch
   * cn=Associated Mid-tiers, <repository entry>
   */
  public void removeInstanceAccessInRepository(String instanceDN, String repositoryDN) throws SchemaException
  {
    // Check if the Directory Entry exists
    try {
      this.ldapContext.lookup(repositoryDN);
    }
    catch (Exception e) {
      throw new SchemaException(" Repository entry could not be found "+ repositoryDN +
                                ". Base Exception "+ e);
    }

    String associatedDN= "cn=Associated Mid-tiers,"+ repositoryDN;

    // Remove the instance from the uniquemember attribute
    try   {
      //Remove attribute Values
      ModificationItem[] mods= new ModificationItem[1];
      Attribute attrUniqueMember= new BasicAttribute("uniquemember",
                                                     instanceDN);
      // REMOVE_ATTRIBUTE with a value removes only that value, leaving the other members in place.
      mods[0]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attrUniqueMember);

      this.ldapContext.modifyAttributes(associatedDN, mods);
    }
    catch (NoSuchAttributeException e) {}
    catch (NameNotFoundException e) {}
    catch (Exception e)   {throw new SchemaException("Base Exception: "+ e);}
  }

  /**
   * Append Attribute in the Directory
   */
  public void saveAppendAttribute(String dn, String attributeName, String attributeValue) throws SchemaException
  {
    // Hashtable rejects null keys and values, so a null attributeName or attributeValue throws
    // NullPointerException here.
    Hashtable tbl= new Hashtable(1);
    tbl.put(attributeName, attributeValue);
    saveAppendAttribute(dn, tbl);
  }

  /**
   * Appends Attribute in the Directory
   */
  public void saveAppendAttribute(String dn, Hashtable attributes) throws SchemaException
  {
    int numAttrs= attributes.size();
    String[] attrNames= new String[numAttrs];

    // Enumerate over all the attributes to modify
    int i=0;
    // Key order from a Hashtable is unspecified. Each attribute is sent as its own modify call, so
    // a failure leaves the attributes sent before it applied.
    for (Enumeration e= attributes.keys(); e.hasMoreElements();) {
      attrNames[i]= (String)e.nextElement();
      i++;
    }
    try {
      // Modify Attributes - Using Basic Attributes for now
      // Add the individual attributes
      for (i=0; i<attrNames.length; i++) {

        ModificationItem[] mods= new ModificationItem[1];

        try   {
          // An existing value throws AttributeInUseException, which is ignored so the remaining
          // attributes are still added.
          mods[0]= new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                        new BasicAttribute(attrNames[i], (String)attributes.get (attrNames[i])));
          this.ldapContext.modifyAttributes(dn, mods);
        }
        catch (AttributeInUseException e)   {}
      }
    }
    catch (Exception e) {
      throw new SchemaException("Unable to save Attribute for the "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Remove Attribute in the Directory
   */
  public void removeAttribute(String dn, String attributeName, String attributeValue) throws SchemaException
  {
    Hashtable tbl= new Hashtable(1);
    tbl.put(attributeName, attributeValue);
    removeAttribute(dn, tbl);
  }

  /**
   * Removes Attribute in the Directory
   */
  public void removeAttribute (String dn, Hashtable attributes) throws SchemaException
  {
    int numAttrs = attributes.size();
    String[] attrNames = new String[numAttrs];

    // Enumerate over all the attributes to remove
    int i=0;
    for (Enumeration e= attributes.keys (); e.hasMoreElements(); ) {
      attrNames[i] = (String)e.nextElement();
      i++;
    }
    // The try is inside the loop, so a missing value or entry skips only that attribute, while any
    // other error stops the remaining ones.
    for (i=0; i<attrNames.length; i++) {
      try   {
        ModificationItem[] mods = new ModificationItem [1];

        // Remove attribute Values
        mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
                                       new BasicAttribute(attrNames[i], (String)attributes.get (attrNames[i])));

        // Modify Attributes
        this.ldapContext.modifyAttributes(dn, mods);
      }
      catch (NoSuchAttributeException e) {}
      catch (NameNotFoundException e) {}
      catch (Exception e) {
        throw new SchemaException("Unable to remove the instance dn "+ (String)attributes.get (attrNames[i]) +
                                  " from the uniquemember "+ "attribute of the dn: "+ dn +
                                  " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                  "\nBase Exception : "+ e);
      }
    }
  }

  /**
   * Saves Attribute in the Directory
   */
  public void saveAttribute(String dn, String attributeName, String attributeValue) throws SchemaException
  {
    Hashtable tbl= new Hashtable(1);
    tbl.put(attributeName, attributeValue);
    saveAttribute(dn, tbl);
  }

  /**
   * Saves Attribute in the Directory
   */
  public void saveAttribute(String dn, Hashtable attributes) throws SchemaException
  {
    int numAttrs = attributes.size();
    ModificationItem[] mods = new ModificationItem [numAttrs];
    String[] attrNames = new String[numAttrs];

    // Enumerate over all the attributes to modify
    int i= 0;
    for (Enumeration e = attributes.keys (); e.hasMoreElements();) {
      attrNames[i] = (String)e.nextElement();
      i++;
    }

    // Read the entry from the directory
    Hashtable existing= null;
    DirectoryReader read= new DirectoryReader(this.ldapHost, this.ldapPort, this.ldapSSLPort,
                                              this.principal, this.credentials, this.useSSL);
    read.connect();
    // The existing attributes are looked up by lower-case name, so the reader is expected to
    // return lower-case keys and a non-null table.
    existing= read.getAttributes(dn, attrNames);
    read.close();

    for (i=0; i<attrNames.length; i++) {
      int addType= DirContext.ADD_ATTRIBUTE;
      // Present attributes are replaced and absent ones added, e.g. with existing {"cn"}, key "CN"
      // becomes REPLACE and "description" becomes ADD.
      if (existing.get(attrNames[i].toLowerCase()) != null) addType= DirContext.REPLACE_ATTRIBUTE;
      mods[i]= new ModificationItem(addType, new BasicAttribute(attrNames[i], (String)attributes.get(attrNames[i])));
    }

    // Save all the attributes
    try {
      // All modifications go in one LDAP modify request, so the entry gets either all of them or
      // none.
      this.ldapContext.modifyAttributes(dn, mods);
    }
    catch (NamingException e) {
      throw new SchemaException("Unable to save Attribute for the "+ dn +
                                " in "+ "Oracle Internet Directory Server" +" "+ this.url +
                                ". Base Exception : "+ e);
    }
  }

  /**
   * Close the jndi context
   */
  public void close()
  {
    // Works before connect because of the null check; close errors are dropped.
    try   {if (this.ldapContext != null) this.ldapContext.close();}
    catch (NamingException e)   {}
  }
}
