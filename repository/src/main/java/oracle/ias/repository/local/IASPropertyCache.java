package oracle.ias.repository.local;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;

/**
 * Reads and writes iAS properties kept in a local cache file
 */
public class IASPropertyCache implements SchemaConstantsInterface
{

  // Cache File holding the properties
  private String iasCacheFile;

  // Private Cache of Properties
  private Properties iasProperties = null;

  /**
   * Creates a cache backed by the given file
   */
  public IASPropertyCache(String iasCacheFile)
  {
    this.iasCacheFile     = iasCacheFile;
  }

  /**
   * Get Value for PropertyName
   */
  public String readValue(String propertyName) throws SchemaException
  {
    // Loaded lazily on first read. Later reads use the in-memory copy until writeValue reloads it.
    if (iasProperties == null)
      loadCache();
    String prop = iasProperties.getProperty(propertyName);
    // A missing key is reported as a SchemaException, never as null.
    if (prop == null)
      throw new SchemaException("iAS Property could not be found " + 
          "Property Name " + propertyName + " in " + iasCacheFile);
    return(prop);
  }

  // We need to change the value if the property name already exists
  /**
   * Set Value for PropertyName
   */
  public boolean writeValue(String propertyName, String propertyValue) throws 
                    SchemaException 
  {
    // The file is rewritten line by line so that comments, order and other entries survive. Only
    // the first line whose text before "=" trims to propertyName is replaced; later duplicates
    // stay as they are. If no line matches, the pair is appended. The file must already exist, or
    // a SchemaException is thrown.
    try
    {
      BufferedReader in = null;
      in = new BufferedReader(new FileReader(iasCacheFile));
      Vector v = new Vector();
      String line = null;

      if (in != null)
      {
        while ((line = in.readLine()) != null)
          v.addElement(line);
     }
      in.close();


      // Properties.load reads a backslash as an escape, so each one is written doubled.
      propertyValue = String.valueOf(propertyValue).replace("\\", "\\\\");
      boolean found = false;
      StringTokenizer tok = null;
      String str = null;

      for (int i = 0 ; i < v.size() ; i++)
      {
        line = (String)v.elementAt(i);
        if((!found) && (line != null) && (line.trim().length() > 0 ))
        {
          // The first token is the text before the first "=". A line such as "=x" yields "x", and
          // a line of only "=" has no token, so nextToken throws and str stays null.
          tok = new StringTokenizer(line,"=");
          str = null;
          try
          {
            str = tok.nextToken();
          }
          catch(Exception e)
          {
          }
          if((str != null)  && (str.trim().equals(propertyName)))
          {
            line = propertyName + "=" + propertyValue;
            v.setElementAt(line,i);
            found = true;
          }
        }
      }
      if (!found)
      {
        line = propertyName + "=" + propertyValue;
        v.addElement(line);
      }        
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(iasCacheFile)));

      if (out != null) 
      {
        for(int i = 0 ; i < v.size() ; i ++)
        {
          line = (String)v.elementAt(i);
          out.println(line);
        }
      }      
      out.close();
      if (out.checkError())
        throw new IOException("Unable to write " + iasCacheFile);
    }
    catch (FileNotFoundException e )
    {
      throw new SchemaException("Schema Configuration Files could not be located Base Exception : " + e);
    }  
    catch (IOException e )
    {
      throw new SchemaException("Schema Configuration Files could not be located Base Exception : " + e);
    }

    // Reload so readValue sees the new value along with any other changes in the file.
    loadCache();
    return(true);
  }

  /**
   * Load Cache  - Private Method
   */
  private void loadCache() throws SchemaException
  {
    // A fresh Properties is made each time, so keys removed from the file do not linger. It is
    // kept only once the file has been read, so a failed load is tried again by the next read.
    Properties props = new Properties();
    FileInputStream fis = null;
      
    try
    {
      fis = new FileInputStream(iasCacheFile);
      props.load(fis);
      iasProperties = props;
    }
    catch (FileNotFoundException e )
    {
      throw new SchemaException("Schema Configuration Files could not be located Base Exception : " + e);
    }
    catch (IOException e )
    {
      throw new SchemaException("Schema Configuration Files could not be located Base Exception : " + e);
    }
    finally
    {
      try
      {
        if (fis != null)
          fis.close();
      }
      catch (IOException e)
      {
      }
    }
  }
  
}
