/*
 * Stand-in for the XML library's DOM parser: Xerces' DOM parser builds the
 * tree, with XMLDocument as its document class so that text nodes are
 * XMLText.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.net.URL;

import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A DOM parser whose documents are XMLDocument.
 */
public class DOMParser
{
  private org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();
  private boolean validate = false;
  private boolean warnings = false;
  private boolean preserveWhitespace = true;

  /**
   * Chooses validation: 0 parses without validating, any other mode
   * validates against the document's DTD.
   * @param mode the validation mode
   */
  public void setValidationMode(int mode)
  {
    validate = (mode != 0);
  }

  /**
   * @param show whether parser warnings are printed to System.err
   */
  public void showWarnings(boolean show)
  {
    warnings = show;
  }

  /**
   * @param preserve false leaves whitespace-only text nodes out of the tree
   */
  public void setPreserveWhitespace(boolean preserve)
  {
    preserveWhitespace = preserve;
  }

  /**
   * Parses the document at url.
   * @param url the document
   * @throws IOException when it cannot be read
   * @throws SAXException when it is not well-formed (or not valid, when validating)
   */
  public void parse(URL url) throws IOException, SAXException
  {
    parser.setFeature("http://xml.org/sax/features/validation", validate);
    parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
    parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                       XMLDocument.class.getName());
    parser.setErrorHandler(new ErrorHandler()
      {
        public void warning(SAXParseException e)
        {
          if (warnings)
            System.err.println("Warning: " + e.getMessage());
        }

        public void error(SAXParseException e) throws SAXException
        {
          throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException
        {
          throw e;
        }
      });
    parser.parse(url.toString());
    if (!preserveWhitespace)
      removeWhitespace(parser.getDocument());
  }

  /**
   * @return the document of the last parse
   */
  public XMLDocument getDocument()
  {
    return (XMLDocument)parser.getDocument();
  }

  /** Removes the whitespace-only text nodes below n. */
  private static void removeWhitespace(Node n)
  {
    Node child = n.getFirstChild();
    while (child != null)
    {
      Node next = child.getNextSibling();
      if (child instanceof XMLText && ((XMLText)child).isWhiteSpaceNode())
        n.removeChild(child);
      else
        removeWhitespace(child);
      child = next;
    }
  }
}
