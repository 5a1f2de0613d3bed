import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ConfigInterface;

/**
 * Does the configuration assistant's part for one configuration step: creates the
 * step, hands it the parameters read from a properties file and runs configure().
 *
 * Usage: java -cp classpath examples/ConfigAssistant.java stepClass params.properties
 */
public class ConfigAssistant
{
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception
    {
        if (args.length != 2)
        {
            System.out.println("Usage: java ConfigAssistant.java stepClass params.properties");
            System.exit(2);
        }
        // The keys of the file are those of ParametersInterface, e.g. OracleHome=/u01/oh
        Properties props = new Properties();
        FileInputStream fis = new FileInputStream(args[1]);
        props.load(fis);
        fis.close();

        ConfigInterface step = (ConfigInterface)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        step.setParameters(new Hashtable(props));
        try
        {
            step.configure();
            System.out.println(args[0] + " configured");
        }
        catch (ConfigException e)
        {
            System.out.println(args[0] + " failed: " + e.getMessage());
            System.out.println("Error code: " + e.getErrorCode());
            System.exit(1);
        }
    }
}
