/*
 * Stand-in for the XML library's XMLText: the text node class of the
 * stand-in XMLDocument, a Xerces text node.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.TextImpl;

/**
 * A text node.
 */
public class XMLText extends TextImpl
{
  /**
   * Creates a text node of the document.
   * @param owner the document
   * @param data the text
   */
  public XMLText(CoreDocumentImpl owner, String data)
  {
    super(owner, data);
  }

  /**
   * @return true when the text is only whitespace
   */
  public boolean isWhiteSpaceNode()
  {
    String data = getData();
    for (int i = 0; i < data.length(); i++)
    {
      if (!Character.isWhitespace(data.charAt(i)))
        return false;
    }
    return true;
  }
}
