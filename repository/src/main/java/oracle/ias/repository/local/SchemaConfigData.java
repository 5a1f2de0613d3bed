/*
 * Holds the values of one SchemaConfigData XML element as strings, filled by SchemaCacheParser and
 * written out by SchemaCacheWriter. Override is kept as text and read as a boolean through
 * getOverride, and getSchemaType combines that flag with the password.
 */
package oracle.ias.repository.local;

import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;

/**
 * This is a helper Class for Holding XML Schema Data 
 */
public class SchemaConfigData implements SchemaConstantsInterface 
{
  private String        baseName;
  /**
   * setOverride stores true or false, while getOverride treats any non-null text other than
   * exactly false as true, so FALSE or empty text set through the constructor reads as true.
   */
  private String        override;
  private String        dbConnect;
  private String        schemaName;
  private String        password;
  private String        svcPassword;
  private String        componentName;

  /**
   * This is a helper class for reading the XML data 
   */
  public SchemaConfigData()
  {
  }

  public SchemaConfigData(String baseName, String override)
  {
    // The component name starts out equal to the base name.
    this.componentName = baseName;
    this.baseName    = baseName;
    this.override    = override;
  }

  /**
   * Returns 2 when Override is set and a Password is present, otherwise 1
   */
  public int getSchemaType()
  {
    // For example, Override true with a password gives 2, while Override false or a null password
    // gives 1; SchemaCacheParser.getBaseSchema matches type 2 entries on SchemaName instead of
    // BaseName.
    if(getOverride() && getPassword() != null)
      return(2);
    return(1);

  }

  public void setDBConnect(String dbConnect)
  {
    this.dbConnect = dbConnect;
  }

  public String getDBConnect()
  {
    return(this.dbConnect);
  }
  
  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }
  
  public String getComponentName()
  {
    return(componentName);
  }

  public void setSchemaName(String schemaName)
  {
    this.schemaName = schemaName;
  }

  public String getSchemaName()
  {
    return(this.schemaName);
  }

  public void setBaseName(String baseName)
  {
    this.baseName = baseName;
  }

  public String getBaseName()
  {
    return(this.baseName);
  }

  public void setOverride(boolean overrideFlag)
  {
    if(overrideFlag)
    {
      this.override = new Boolean(true).toString();
    }
    else
    {
      this.override = new Boolean(false).toString();
    }
  }

  public boolean getOverride()
  {
    if((this.override != null) && !override.equals(new Boolean(false).toString()))
    {
      return(true);
    }
      return(false);
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return(this.password);
  }

  public void setSvcPassword(String svcPassword)
  {
    this.svcPassword = svcPassword;
  }

  public String getSvcPassword()
  {
    return(this.svcPassword);
  }


}
