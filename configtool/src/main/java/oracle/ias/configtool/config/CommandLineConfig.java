package oracle.ias.configtool.config;

import oracle.ias.configtool.util.ConfigUtil;

/**
 * Base class of the steps that only build a command line: configure() runs it and
 * fails when it cannot start, times out or exits non-zero.
 */
public abstract class CommandLineConfig extends Config
{
    /**
     * Time to wait for the command, in milliseconds (30 minutes)
     */
    private static final long TIMEOUT = 30 * 60 * 1000;

    /**
     * Returns the command line this step runs
     */
    public abstract String getCommandLine() throws ConfigException;

    /**
     * Runs the command line. A failure is reported as error 31 with the command, the
     * reason and what the command wrote.
     */
    public void configure() throws ConfigException
    {
        String cmdLine = getCommandLine();
        ProcessProxy proxy = null;
        try
        {
            proxy = new RuntimeExecWrapper().exec(cmdLine, TIMEOUT);
        }
        catch(InterruptedException e)
        {
            throw new ConfigException(ErrorConstants.CONF0031, ConfigUtil.getErrorString(ErrorConstants.CONF0031) +
                                      cmdLine + ". Base Exception : " + e);
        }
        String reason = null;
        if (proxy.isFailedToStart())
            reason = " could not be started";
        else if (proxy.isTimedOut())
            reason = " timed out";
        else if (proxy.getExitValue() != 0)
            reason = " exited with " + proxy.getExitValue();
        if (reason != null)
            throw new ConfigException(ErrorConstants.CONF0031, ConfigUtil.getErrorString(ErrorConstants.CONF0031) +
                                      cmdLine + reason + ". Output : " + proxy.getOutput() +
                                      " Error : " + proxy.getError());
    }
}
