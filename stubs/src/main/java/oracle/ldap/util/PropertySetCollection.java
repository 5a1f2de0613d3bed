/*
 * Stand-in for the directory utility library's PropertySetCollection: the
 * entries that the stand-in Util.ldapSearch found.
 */
package oracle.ldap.util;

import java.util.Vector;

/**
 * The entries of a search result, in the order the server sent them.
 */
public class PropertySetCollection
{
  private Vector sets = new Vector();

  /** Adds an entry. */
  void addPropertySet(PropertySet ps)
  {
    sets.addElement(ps);
  }

  /**
   * @return the number of entries
   */
  public int size()
  {
    return sets.size();
  }

  /**
   * @param i the index of the entry
   * @return the i-th entry
   */
  public PropertySet getPropertySet(int i)
  {
    return (PropertySet)sets.elementAt(i);
  }
}
