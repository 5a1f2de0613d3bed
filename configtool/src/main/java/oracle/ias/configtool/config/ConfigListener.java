package oracle.ias.configtool.config;

import java.io.StringWriter;

/**
 * callback after each configuration step is done.
 */
public interface ConfigListener
{
    /**
     * Called per finished step with that step's output text, error text and error code.
     */
    public void configStepCompleted(StringWriter out, StringWriter err, int errorCode);
}
