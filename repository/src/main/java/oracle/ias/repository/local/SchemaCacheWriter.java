/*
 * Adds or replaces SchemaConfigData elements in the schema cache XML file through a DOM tree. Each
 * public call first reparses the file into doc and looks for a root child whose BaseName text
 * matches the data's base name. It then builds a new element from the data, appends it under the
 * root or swaps it for the match, and rewrites the whole file from doc. saveNewData needs no match
 * to exist and updateData needs one; each throws SchemaException otherwise.
 */
package oracle.ias.repository.local;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the Base class for writing the Schema Cache
 */

public class SchemaCacheWriter implements SchemaConstantsInterface
{
  // XML File Name
  private String              xmlFile;  

  // xml Document
  private XMLDocument         doc;

  // XML Parser
  private DOMParser           parser;
   
  /**
   * Creates a writer for the given XML file
   */
  public SchemaCacheWriter(String xmlFile)
  {
    this.xmlFile = xmlFile;
    parser =  new DOMParser();
    // Whitespace-only text is not kept as nodes, which getElement relies on when it casts each
    // grandchild of the root to Element.
    parser.setValidationMode(0); 
    parser.showWarnings(true);
    parser.setPreserveWhitespace(false);
  }

  /**
   * Private Helper Method for Parsing the Xml Document
   */
  private void parseDocument() throws SchemaException
  {
    URL url = fileToURL(new File(xmlFile));

    try
    { 
      // The same parser is reused on every call, and its result is read back through getDocument
      // below.
      parser.parse(url);
    } 
    catch (Exception e)
    {
      throw new SchemaException("iasschema.xml file has invalid entries Base Exception : " + e); 
    }
    doc = parser.getDocument();      
  }

  /**
   * Saves New Data into the Cache " iasschema.xml "
   */
  public void saveNewData(SchemaConfigData data) throws SchemaException
  {
    // The file is reread so the duplicate check sees its current content.
    parseDocument();
    Node elt = getElement(doc, data);
    if (elt == null)
    {
      // With a null base name createChild returns null, so nothing is added, but the file is still
      // rewritten.
      Element newElt = createChild(doc, data);
      if (newElt != null)
      {
        doc.getDocumentElement().appendChild(newElt);
      }
      saveXmlFile();
    }  
    else
    {
       throw new SchemaException("The Config Data already exists");
    }  
  }

  /**
   * Update the data element from  iasschema.xml  
   */
  public void updateData(SchemaConfigData data) throws SchemaException
  {
    parseDocument();
    Node oldElt = getElement(doc, data);
    if (oldElt != null)
    {
      // The old element is replaced whole, so any field left null in data is written as empty
      // text.
      modifyChild(doc, data, oldElt);
      saveXmlFile();
    } 
    else
    {
       throw new SchemaException("Config Data does not exist for updating");
    }   
  }

  /**
   * Private Method for Saving Data
   */
  private void saveXmlFile() throws SchemaException
  {
    try
    {
      // Truncates and rewrites the file; the stream is closed in finally even when printing fails,
      // and either failure becomes SchemaException.
      FileOutputStream out = new FileOutputStream(xmlFile);
      try
      {
        doc.print(out);
      }
      finally
      {
        out.close();
      }
    }
    catch(IOException e)
    {
      throw new SchemaException("Unable to save data into XML File Base Exception : " + e);
    }
  }

  /**
   * Finds the element whose BaseName child matches the data's base name
   */
  private static Node getElement(Document doc, SchemaConfigData data)
  {
    Node root = doc.getDocumentElement();
    NodeList nl = root.getChildNodes();
    Node existingElt = null;
    
    // Only the root's direct children are checked, each through the first text node of its
    // BaseName child, ignoring case. The loop does not stop at a match, so when two entries share
    // a base name the later one is returned.
    for (int i = 0; i < nl.getLength(); i++) 
    {
      Node n = nl.item(i);
      NodeList nl1 = n.getChildNodes();

      for (int j = 0; j < nl1.getLength(); j++) 
      {
        Element nChild1 = (Element)nl1.item(j);

        if (nChild1 != null)
        { 
          if(nChild1.getTagName().equalsIgnoreCase("BaseName"))
          {
            NodeList nl2 = nChild1.getChildNodes();
            // An empty BaseName element has no text node, so item(0) is null and that entry is
            // skipped.
            XMLText nChild2 = (XMLText)nl2.item(0);
            if(nChild2 != null && !(nChild2.isWhiteSpaceNode()))
            {
              if(nChild2.getNodeValue().equalsIgnoreCase(data.getBaseName()))
              {
                existingElt = n;
              }
            } 
          } 
        }
      }  
    }   
    return existingElt;
  }

  /**
   * Modify Child  method
   */
  private static void modifyChild(Document doc, SchemaConfigData data, Node oldElt)
  {
    Node root = doc.getDocumentElement();
    Element newElt = createChild(doc, data);
    if (newElt != null)
    {
      // oldElt comes from getElement as a direct child of root, which replaceChild requires.
      root.replaceChild(newElt,oldElt);
    }
  }

  /**
   * Create Child method
   */
  private static Element createChild(Document doc, SchemaConfigData data)
  {
    Element elt = null;
    String value = null;
    // An element without a base name could never be found again by getElement, so none is built.
    if(data.getBaseName() == null)
    {
      return null;
    }
    // Children are written in a fixed order: ComponentName, BaseName, Override, SchemaName,
    // DBConnect, Password, SvcPassword, with null values written as empty text.
    elt = doc.createElement("SchemaConfigData"); 

    Element eltComponentName = null;
    value = data.getComponentName();
    eltComponentName = doc.createElement("ComponentName");
    eltComponentName.appendChild(doc.createTextNode( value == null? "":data.getComponentName()));
    elt.appendChild(eltComponentName);

    Element eltBaseName = doc.createElement("BaseName");
    eltBaseName.appendChild(doc.createTextNode(data.getBaseName() == null? "":data.getBaseName()));
    Element eltOverride = doc.createElement("Override");
    // Override is written as true or false, the text SchemaCacheParser turns back into a boolean.
    eltOverride.appendChild(doc.createTextNode(new Boolean(data.getOverride()).toString()));
    elt.appendChild(eltBaseName);
    elt.appendChild(eltOverride);
    value = data.getSchemaName();
    Element eltSchemaName = doc.createElement("SchemaName");
    eltSchemaName.appendChild(doc.createTextNode(value == null? "":value));
    elt.appendChild(eltSchemaName);
    value = data.getDBConnect();
    Element eltDBConnect = doc.createElement("DBConnect");
    eltDBConnect.appendChild(doc.createTextNode(value == null? "":value));
    elt.appendChild(eltDBConnect);
    value = data.getPassword();
    Element eltPassword = doc.createElement("Password");
    eltPassword.appendChild(doc.createTextNode(value == null? "":value));
    elt.appendChild(eltPassword);
    value = data.getSvcPassword();
    Element eltSvcPassword = doc.createElement("SvcPassword");
    eltSvcPassword.appendChild(doc.createTextNode(value == null? "":value));
    elt.appendChild(eltSvcPassword);

    return elt;
  }
  
  /**
   * Turn a java.io.File object into a fully qualified URL.
   */
  static URL fileToURL(File file)
  {
          // Same conversion as SchemaCacheParser.fileToURL, so both classes reach the file through
          // the same URL.
          String path = file.getAbsolutePath();
          String fSep = System.getProperty("file.separator");
          if (fSep != null && fSep.length() == 1)
                  path = path.replace(fSep.charAt(0), '/');
          if (path.length() > 0 && path.charAt(0) != '/')
                  path = '/' + path;
          try 
          {
                  return (new URL("file", null, path));
          } 
          catch (MalformedURLException e) 
          {
                  // According to the spec this could only happen if the file
                  // protocol were not recognized.
                  throw (new Error("MalformedURLException " + " Base Exception : "  + e));
          }
  }

}
