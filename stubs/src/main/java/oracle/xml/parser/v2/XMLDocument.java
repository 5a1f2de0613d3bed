/*
 * Stand-in for the XML library's XMLDocument: a Xerces DOM document whose
 * text nodes are XMLText, and that prints itself as XML (the JDK's
 * transformer writes it).
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Text;

/**
 * A DOM document.
 */
public class XMLDocument extends DocumentImpl
{
  /** Creates an empty document (the parser creates it by class name). */
  public XMLDocument()
  {
    super();
  }

  /**
   * Creates a text node; it is an XMLText.
   * @param data the text
   * @return the node
   */
  public Text createTextNode(String data)
  {
    return new XMLText(this, data);
  }

  /**
   * Writes the document as indented UTF-8 XML. The stream is flushed, not
   * closed.
   * @param out where to write
   * @throws IOException when writing fails
   */
  public void print(OutputStream out) throws IOException
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(this), new StreamResult(out));
      out.flush();
    }
    catch (javax.xml.transform.TransformerException e)
    {
      throw new IOException("Unable to write the document. Base Exception : " + e);
    }
  }
}
