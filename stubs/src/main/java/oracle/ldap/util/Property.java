/*
 * Stand-in for the directory utility library's Property: one attribute of
 * an entry found by the stand-in Util.ldapSearch.
 */
package oracle.ldap.util;

import java.util.Vector;

/**
 * An attribute name with its values.
 */
public class Property
{
  private String name;
  private Vector values = new Vector();

  /**
   * Creates an attribute without values.
   * @param name the attribute name
   */
  Property(String name)
  {
    this.name = name;
  }

  /** Adds one value. */
  void addValue(Object value)
  {
    values.addElement(value);
  }

  /**
   * Returns the j-th value: a String, or a byte[] for binary values.
   * @param j the index of the value
   * @return the value
   */
  public Object getValue(int j)
  {
    return values.elementAt(j);
  }
}
