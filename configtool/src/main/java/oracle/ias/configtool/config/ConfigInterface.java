package oracle.ias.configtool.config;

import java.util.Hashtable;

/**
 * Interface for all configuration classes,
 * like infrastructure, infrarac, infraschema etc
 *
 */
public interface ConfigInterface
{
    /**
     * Used to pass all parameters from configuration assistant
     *
     * @param parameters -The parameters needed for the specific configuration step.
     * The keys are from interface ParametersInterface, and values specific for
     * for each Configuration item
     */
    public void setParameters(Hashtable parameters) throws ConfigException;

    /**
     * Retrieves all the parameters for this instance
     */
    public Hashtable getParameters() throws ConfigException;

    /**
     * Retrieves the value matching the key
     */
  public String getParameterValue(String key) throws ConfigException;

    /**
     * Sets a single parameter
     */
  public void setParameterValue(String Key, String value) throws ConfigException;

    /**
     * Method which does the actual configuration
     */
    public void configure() throws ConfigException;

    /**
     * Method which verifies that the configuration step succeeded.
     */
    public boolean verify() throws ConfigException;
    /**
     * Can verify at this time
     */
    public boolean canVerify() throws ConfigException;

    /**
     * Reverts configuration
     */
    public void revertConfigure() throws ConfigException;
}
