/*
 * Stand-in for the XML library's SAX parser, used as a SAX1 Parser: the
 * SAX2 reader found on the class path does the work behind
 * org.xml.sax.helpers.XMLReaderAdapter.
 */
package oracle.xml.parser.v2;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

/**
 * A SAX1 parser.
 */
public class SAXParser extends XMLReaderAdapter
{
  /**
   * Creates the parser over the default SAX2 reader.
   * @throws SAXException when no reader can be created
   */
  public SAXParser() throws SAXException
  {
    super();
  }
}
