/*
 * Reads the schema cache XML file with a SAX parser and turns each SchemaConfigData element into a
 * SchemaConfigData object. parseData registers this object as every handler, starts a new result
 * list and parses the whole file. startElement, characters and endElement then drive a set of
 * flags that mark which child element is open, so its text goes to the matching setter. Those
 * flags and the object being filled are shared fields, so one instance must not run two parses at
 * once. Each lookup method calls parseData again, so every lookup rereads the file.
 */
package oracle.ias.repository.local;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is responsible for getting the values for the DBConnect Schemas, SchemaName,
 * Password and SvcPassword from the XML File
 */

public class SchemaCacheParser extends HandlerBase implements SchemaConstantsInterface
{

  // XML File Name
  private String              xmlFile;  

  //Data Members required for SAX Parsing
  private Locator             locator;
  /**
   * True between a SchemaConfigData start tag and its end tag; the field flags below are only set
   * while it is true, so same-named tags outside such an element are ignored.
   */
  private boolean             schemaConfigDataStart = false;
  private boolean             componentNameStart  = false;
  private boolean             baseNameStart = false;
  private boolean             overrideStart = false;
  private boolean             dbConnectStart = false;
  private boolean             schemaNameStart = false;
  private boolean             passwordStart = false;
  private boolean             svcPasswordStart = false;
  /**
   * The object being filled for the open SchemaConfigData element; a new one is made at each start
   * tag and added to schemaConfigDataList at its end tag.
   */
  private SchemaConfigData    configData;
  private Vector              schemaConfigDataList;
  // The text of the current element so far; the parser may hand it over in several chunks.
  private StringBuffer        text = new StringBuffer();
   
  /**
   * Creates a parser for the given XML file
   */
  public SchemaCacheParser(String xmlFile)
  {
    this.xmlFile = xmlFile;
  }
        
  /**
   * This Method parses the XML file iasschema.xml and Returns the Vector 
   * of SchemaConfigData object.
   */
  public Vector parseData() throws SchemaException
  {
    try
    {
      Parser parser = new SAXParser();
      parser.setDocumentHandler(this);
      parser.setEntityResolver(this);
      parser.setDTDHandler(this);
      parser.setErrorHandler(this);

      // A new list on every call, so entries from an earlier parse are not carried over.
      schemaConfigDataList = new Vector();

      try
      {
        // The parser takes a system identifier string, so the path is first turned into a file
        // URL.
        parser.parse(fileToURL(new File(xmlFile)).toString());
      }
      catch (SAXParseException e)
      {
        throw new SchemaException("iasschema.xml file has invalid entries Base Exception : " + e);
      }
      catch (SAXException e)
      {
        throw new SchemaException("iasschema.xml file has invalid entries Base Exception : " + e);
      }
    }
    catch (Exception e)
    {
      throw new SchemaException("iasschema.xml file has invalid entries Base Exception : " + e);
    }
    return (schemaConfigDataList);
  }

  /**
   * Returns the SchemaConfigData Object from the Cache that matches
   * the input base Name
   */
  public SchemaConfigData getSchemaConfigData(String baseName) throws SchemaException
  {
    // The first entry whose base name equals the argument, ignoring case, is returned, and null
    // means no match; baseName must not be null since equalsIgnoreCase is called on it.
    Vector configData = parseData();
    if(configData != null && configData.size() > 0)
    {
      for(int i=0;i<configData.size();i++)
      {
        SchemaConfigData data = (SchemaConfigData)configData.elementAt(i);
        if(data != null)
        {
          if(baseName.equalsIgnoreCase(data.getBaseName()))
          {
            return data;
          }
        }
      }
    }
    return null;
  }




  /**
   * Returns the SchemaConfigData Object from the Cache that matches
   * the input Actual Schema Name
   */
  public SchemaConfigData getSchemaConfigDataActual(String actualSchema) throws SchemaException
  {
    // Same scan as getSchemaConfigData, but matched against the SchemaName value.
    Vector configData = parseData();
    if(configData != null && configData.size() > 0)
    {
      for(int i=0;i<configData.size();i++)
      {
        SchemaConfigData data = (SchemaConfigData)configData.elementAt(i);
        if(data != null)
        {
          if(actualSchema.equalsIgnoreCase(data.getSchemaName()))
          {
            return data;
          }
        }
      }
    }
    return null;
  }



  /**
   * Returns the base schema name associated with the input Actual Schema Name
   * @param actualSchema Real Schema Name present in the Database
   * @return the base schema associated with the real schema 
   * @throws SchemaException
   */
  public String getBaseSchema(String actualSchema) throws SchemaException
  {
    Vector configData = parseData();
    if(configData != null && configData.size() > 0)
    {
      for(int i=0;i<configData.size();i++)
      {
        SchemaConfigData data = (SchemaConfigData)configData.elementAt(i);
        if(data != null)
        {
          // A type 1 entry uses its base name as the real schema name, so a match returns the
          // argument itself; a type 2 entry maps its SchemaName back to its BaseName. For example,
          // BaseName A with Override true, a Password and SchemaName B returns A for the input b.
          if(data.getSchemaType() == 1)
          {
            if(actualSchema.equalsIgnoreCase(data.getBaseName()))
            {
              return actualSchema;
            }
          }
          else 
          {
            if(actualSchema.equalsIgnoreCase(data.getSchemaName()))
            {
              return data.getBaseName();
            }
          }
        }
      }
    }
    return null;
  }


  /**
   * Turns a java.io.File object into a fully qualified URL.
   */
  static URL fileToURL(File file)
  {
          // Separators become slashes and a leading slash is added, so C:\ias\x.xml on Windows
          // becomes the path /C:/ias/x.xml and the URL file:/C:/ias/x.xml.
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
                  throw (new Error("unexpected MalformedURLException" + e));
          }
  }
        
  public void setDocumentLocator(Locator locator)
  {
    this.locator = locator;
  }

  public void startDocument() 
  {
  }

  public void endDocument() throws SAXException
  {
  }

  public void startElement(String name, AttributeList atts) throws SAXException
  {
    // Text is gathered per element, so the buffer is cleared at every tag.
    text.setLength(0);
    if (name.equalsIgnoreCase("SchemaConfigData"))
    {
      schemaConfigDataStart = true;
      configData = new SchemaConfigData();
    }
    if(schemaConfigDataStart)
    {
      // At most one field flag is set per start tag, and endElement clears them all.
      if(name.equalsIgnoreCase("ComponentName"))
      {
        componentNameStart = true;
      }    
      else if(name.equalsIgnoreCase("BaseName"))
      {
         baseNameStart = true;
      }    
      else if(name.equalsIgnoreCase("Override"))
      {
         overrideStart = true;
      }    
      else if(name.equalsIgnoreCase("DBConnect"))
      {
         dbConnectStart = true;
      }
      else if(name.equalsIgnoreCase("SchemaName"))
      {
        schemaNameStart = true;
      }
      else if(name.equalsIgnoreCase("Password"))
      {
        passwordStart = true;
      }
      else if(name.equalsIgnoreCase("SvcPassword"))
      {
        svcPasswordStart = true;
      }
    }
  }
        
  public void endElement(String name) throws SAXException 
  {
    // Start and end tags both clear the buffer, so one element's text never joins another's.
    text.setLength(0);
    if (name.equalsIgnoreCase("SchemaConfigData")) 
    {
      schemaConfigDataStart = false;
      // An object is kept only once its closing tag has been reached.
      schemaConfigDataList.addElement(configData);
    }  
    else 
    {
      // Any other closing tag turns off every field flag, so whitespace between fields is not
      // assigned to anything.
      baseNameStart    = false;
      overrideStart    = false;
      dbConnectStart   = false;
      schemaNameStart  = false;
      passwordStart    = false;
      svcPasswordStart = false;
      componentNameStart = false;
    }
  }

  public void characters(char[] cbuf, int start, int len)
  {
    // The parser may split one element's text across several calls, so each call passes the whole
    // text read so far to the setter and the last call leaves the full value. For example, the
    // chunks sch and ema set sch and then schema.
    text.append(cbuf, start, len);
    String cData=text.toString();
    if(schemaConfigDataStart)
    {
      if(componentNameStart)
      {
        configData.setComponentName(cData);
      }
      else if(baseNameStart)
      {
        configData.setBaseName(cData);
      }
      else if(overrideStart)
      {
        // Only the text true, in any letter case, gives true; anything else, including empty text,
        // gives false.
        configData.setOverride(new Boolean(cData).booleanValue());
      }
      else if(dbConnectStart)
      {
        configData.setDBConnect(cData);
      }
      else if(schemaNameStart)
      {
        configData.setSchemaName(cData);
      }
      else if(passwordStart)
      {
        configData.setPassword(cData);
      }
      else if(svcPasswordStart)
      {
        configData.setSvcPassword(cData);
      }

    }
  }

  public void ignorableWhitespace(char[] cbuf, int start, int len)
  {
  }

  public void processingInstruction(String action, String data) throws SAXException
  {
  }

  /**
   * Returning null lets the parser open external entities by their system identifier as usual.
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException
  {
    return null;
  }

  public void notationDecl(String name, String publicId, String systemId)
  {
  }

  public void unparsedEntityDecl (String name, String publicId, String systemId, String notationName)
  {
  }

  /**
   * Warnings are ignored, while errors and fatal errors are rethrown as SAXException, which
   * parseData reports as SchemaException.
   */
  public void warning(SAXParseException e) throws SAXException
  {
  }

  public void error(SAXParseException e) throws SAXException 
  {
    throw new SAXException(e.getMessage());
  }

  public void fatalError(SAXParseException e) throws SAXException 
  {
    throw new SAXException(e.getMessage());
  }

}
