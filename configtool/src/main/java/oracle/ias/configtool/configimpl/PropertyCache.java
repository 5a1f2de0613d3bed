package oracle.ias.configtool.configimpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import oracle.ias.configtool.config.ConfigException;
import oracle.ias.repository.local.IASPropertyCache;

/**
 * Reads a properties file such as ias.properties; readValue comes from IASPropertyCache,
 * and loadCache keeps all the properties of the file for getAllProperties.
 */
public class PropertyCache extends IASPropertyCache
{
    private String cacheFile;
    private Properties properties = null;

    public PropertyCache(String cacheFile)
    {
        super(cacheFile);
        this.cacheFile = cacheFile;
    }

    /**
     * Loads all the properties of the file
     */
    public void loadCache() throws ConfigException
    {
        properties = new Properties();
        try
        {
            FileInputStream fis = new FileInputStream(cacheFile);
            properties.load(fis);
            fis.close();
        }
        catch (IOException e)
        {
            throw new ConfigException("Unable to read " + cacheFile + " Base Exception : " + e);
        }
    }

    /**
     * Returns the properties read by loadCache
     */
    public Hashtable getAllProperties()
    {
        return properties;
    }
}
