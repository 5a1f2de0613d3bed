/*
 * Stand-in for the directory utility library's PropertySet: one entry found
 * by the stand-in Util.ldapSearch.
 */
package oracle.ldap.util;

import java.util.Hashtable;

/**
 * The attributes of one entry, looked up regardless of case.
 */
public class PropertySet
{
  private Hashtable properties = new Hashtable();

  /** Adds an attribute. */
  void addProperty(String name, Property p)
  {
    properties.put(name.toLowerCase(), p);
  }

  /**
   * Returns the attribute of that name (any case), or null when the entry
   * has none.
   * @param name the attribute name
   * @return the attribute
   */
  public Property getProperty(String name)
  {
    return (Property)properties.get(name.toLowerCase());
  }
}
