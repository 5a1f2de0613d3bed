/*
 * Stand-in for the authorization library's JAZNConfig: the grants of a
 * policy file in the stand-in's own plain XML form:
 *
 *   <jazn-policy>
 *     <grant permission="permission class name" name="permission name"/>
 *     ...
 *   </jazn-policy>
 */
package oracle.security.jazn;

import java.io.File;
import java.security.Permission;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The permissions that a policy file grants.
 */
public class JAZNConfig
{
  // granted Permission objects
  private Vector grants = new Vector();
  // names of the permission classes that the file names
  private Hashtable classes = new Hashtable();

  /**
   * Reads the grants of the file and builds each granted permission from its
   * class (a constructor taking the name) and its name.
   * @param file the policy file
   * @throws IllegalArgumentException when the file cannot be read or a
   * grant cannot be built
   */
  public JAZNConfig(String file)
  {
    try
    {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                       .parse(new File(file)).getDocumentElement();
      NodeList nl = root.getElementsByTagName("grant");
      for (int i = 0; i < nl.getLength(); i++)
      {
        Element grant = (Element)nl.item(i);
        String className = grant.getAttribute("permission");
        Class c = Class.forName(className);
        Permission p = (Permission)c.getConstructor(new Class[] {String.class})
                         .newInstance(new Object[] {grant.getAttribute("name")});
        grants.addElement(p);
        classes.put(className, className);
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Unable to read the policy " + file
                                         + ". Base Exception : " + e);
    }
  }

  /**
   * @param p a permission
   * @return true when a grant implies p
   */
  public boolean isGranted(Permission p)
  {
    for (int i = 0; i < grants.size(); i++)
    {
      if (((Permission)grants.elementAt(i)).implies(p))
        return true;
    }
    return false;
  }

  /**
   * @param p a permission
   * @return true when the file grants some permission of p's class
   */
  public boolean isNamed(Permission p)
  {
    return classes.containsKey(p.getClass().getName());
  }
}
