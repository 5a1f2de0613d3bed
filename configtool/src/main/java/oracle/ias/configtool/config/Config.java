package oracle.ias.configtool.config;

import java.util.Hashtable;

/**
 * Base class of the configuration steps. It keeps the parameter table that the
 * configuration assistant hands over; each step does its work in configure().
 */
public abstract class Config implements ConfigInterface
{
    /**
     * The parameters of this step, keys from ParametersInterface
     */
    private Hashtable parameters = new Hashtable();

    /**
     * Keeps the table given by the configuration assistant
     */
    public void setParameters(Hashtable parameters) throws ConfigException
    {
        this.parameters = parameters;
    }

    /**
     * Retrieves all the parameters for this instance
     */
    public Hashtable getParameters() throws ConfigException
    {
        return parameters;
    }

    /**
     * Retrieves the value matching the key, null when there is none
     */
    public String getParameterValue(String key) throws ConfigException
    {
        return (String)parameters.get(key);
    }

    /**
     * Sets a single parameter
     */
    public void setParameterValue(String key, String value) throws ConfigException
    {
        parameters.put(key, value);
    }

    /**
     * Method which does the actual configuration
     */
    public abstract void configure() throws ConfigException;

    /**
     * No step verifies itself, so nothing is ever found verified.
     */
    public boolean verify() throws ConfigException
    {
        return false;
    }

    /**
     * No step can verify itself.
     */
    public boolean canVerify() throws ConfigException
    {
        return false;
    }

    /**
     * No step reverts itself, so there is nothing to undo.
     */
    public void revertConfigure() throws ConfigException
    {
    }
}
