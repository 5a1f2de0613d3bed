/*
 * Stand-in for the directory utility library's Util: search, DN
 * normalisation, LDIF loading (parsed by UnboundID's LDIF reader) and the
 * lookup of the single sign-on database.
 */
package oracle.ldap.util;

import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldif.LDIFAddChangeRecord;
import com.unboundid.ldif.LDIFChangeRecord;
import com.unboundid.ldif.LDIFDeleteChangeRecord;
import com.unboundid.ldif.LDIFModifyChangeRecord;
import com.unboundid.ldif.LDIFReader;

/**
 * Directory helpers working through a JNDI context.
 */
public class Util
{
  private static final String INFRA_DBS_DN =
    "cn=IAS Infrastructure Databases, cn=IAS, cn=Products, cn=OracleContext";

  /**
   * Runs a search and collects the entries found.
   * @param ctx a bound directory context
   * @param base the search base
   * @param filter the search filter
   * @param scope a SearchControls scope
   * @param attrs the attributes to return (null for all)
   * @return the entries found
   * @throws UtilException when the search fails
   */
  public static PropertySetCollection ldapSearch(DirContext ctx, String base, String filter,
                                                 int scope, String[] attrs)
    throws UtilException
  {
    PropertySetCollection psc = new PropertySetCollection();
    try
    {
      SearchControls sc = new SearchControls(scope, 0, 0, attrs, false, false);
      NamingEnumeration results = ctx.search(base, filter, sc);
      while (results.hasMore())
      {
        SearchResult sr = (SearchResult)results.next();
        PropertySet ps = new PropertySet();
        NamingEnumeration all = sr.getAttributes().getAll();
        while (all.hasMore())
        {
          Attribute a = (Attribute)all.next();
          Property p = new Property(a.getID());
          for (int j = 0; j < a.size(); j++)
            p.addValue(a.get(j));
          ps.addProperty(a.getID(), p);
        }
        psc.addPropertySet(ps);
      }
    }
    catch (NamingException e)
    {
      throw new UtilException("Search of " + base + " failed. Base Exception : " + e);
    }
    return psc;
  }

  /**
   * Returns a form of the DN in which two spellings of one DN compare
   * equal: lower case, no spaces around ',', '=' and '+'.
   * @param dn a DN
   * @return the normalised DN
   */
  public static String normalizeDN(String dn)
  {
    return dn.trim().toLowerCase().replaceAll("\\s*([,=+])\\s*", "$1");
  }

  /**
   * Applies every record of an LDIF file through ctx: plain entries are
   * added, changetype add, modify and delete records are honoured. Stops at
   * the first failure.
   * @param ctx a bound directory context
   * @param ldifFile the LDIF file
   * @param substitutions not used by the stand-in (callers pass an empty Vector)
   * @param flag not used by the stand-in (callers pass false)
   * @throws UtilException at the first record that cannot be read or applied
   */
  public static void ldapModify(DirContext ctx, String ldifFile, Vector substitutions,
                                boolean flag)
    throws UtilException
  {
    LDIFReader reader = null;
    String dn = null;
    try
    {
      reader = new LDIFReader(ldifFile);
      LDIFChangeRecord rec;
      while ((rec = reader.readChangeRecord(true)) != null)
      {
        dn = rec.getDN();
        if (rec instanceof LDIFAddChangeRecord)
        {
          BasicAttributes attrs = new BasicAttributes(true);
          com.unboundid.ldap.sdk.Attribute[] add = ((LDIFAddChangeRecord)rec).getAttributes();
          for (int i = 0; i < add.length; i++)
            attrs.put(toJndi(add[i]));
          ctx.createSubcontext(dn, attrs).close();
        }
        else if (rec instanceof LDIFModifyChangeRecord)
        {
          Modification[] mods = ((LDIFModifyChangeRecord)rec).getModifications();
          ModificationItem[] items = new ModificationItem[mods.length];
          for (int i = 0; i < mods.length; i++)
          {
            int op;
            if (mods[i].getModificationType() == ModificationType.ADD)
              op = DirContext.ADD_ATTRIBUTE;
            else if (mods[i].getModificationType() == ModificationType.REPLACE)
              op = DirContext.REPLACE_ATTRIBUTE;
            else if (mods[i].getModificationType() == ModificationType.DELETE)
              op = DirContext.REMOVE_ATTRIBUTE;
            else
              throw new UtilException("Unsupported modification " + mods[i].getModificationType()
                                      + " for " + dn);
            items[i] = new ModificationItem(op, toJndi(mods[i].getAttribute()));
          }
          ctx.modifyAttributes(dn, items);
        }
        else if (rec instanceof LDIFDeleteChangeRecord)
        {
          ctx.destroySubcontext(dn);
        }
        else
        {
          throw new UtilException("Unsupported change type " + rec.getChangeType() + " for " + dn);
        }
      }
    }
    catch (UtilException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UtilException("Unable to apply " + ldifFile + (dn == null ? "" : " at " + dn)
                              + ". Base Exception : " + e);
    }
    finally
    {
      try
      {
        if (reader != null)
          reader.close();
      }
      catch (Exception e) {}
    }
  }

  /**
   * Finds the database that holds the single sign-on schema: the
   * repository entry under cn=IAS Infrastructure Databases that has a child
   * orclResourceName=ORASSO.
   * @param ctx a bound directory context
   * @return {"0", database name} when found, else {"1", reason}
   * @throws UtilException when the search fails
   */
  public static String[] getSSODBInfo(DirContext ctx) throws UtilException
  {
    try
    {
      LdapName base = new LdapName(INFRA_DBS_DN);
      SearchControls sc = new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0,
                                             new String[] {"orclResourceName"}, false, false);
      NamingEnumeration results = ctx.search(INFRA_DBS_DN, "(orclResourceName=ORASSO)", sc);
      while (results.hasMore())
      {
        LdapName dn = new LdapName(((SearchResult)results.next()).getNameInNamespace());
        if (dn.size() == base.size() + 2)
        {
          Rdn repository = dn.getRdn(base.size());
          if (repository.getType().equalsIgnoreCase("orclReferenceName"))
            return new String[] {"0", repository.getValue().toString()};
        }
      }
    }
    catch (NamingException e)
    {
      throw new UtilException("Search of " + INFRA_DBS_DN + " failed. Base Exception : " + e);
    }
    return new String[] {"1", "No repository under " + INFRA_DBS_DN
                              + " holds the schema orclResourceName=ORASSO"};
  }

  /** Copies an UnboundID attribute into a JNDI attribute. */
  private static BasicAttribute toJndi(com.unboundid.ldap.sdk.Attribute a)
  {
    BasicAttribute ba = new BasicAttribute(a.getName());
    String[] values = a.getValues();
    for (int i = 0; i < values.length; i++)
      ba.add(values[i]);
    return ba;
  }
}
