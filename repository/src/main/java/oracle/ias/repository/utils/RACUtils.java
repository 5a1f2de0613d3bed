package oracle.ias.repository.utils;

import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Vector;

import oracle.ias.repository.schema.SchemaException;

/**
 * <p>
 * Title: RACUtils.java
 * </p>
 * <p>
 * Description: Implements RAC Applications Utility Functions
 * </p>
 */

public class RACUtils
{
    /**
     * Utility function to propagate included / modified attribute from
     * ias.properties file to all nodes in the cluster
     * 
     * @param oracleHome Oracle Home
     * @param jreRunTime Absolute name of the JAVA Executable
     * @param jreLocation JRE Location
     * @param propertyName Name of the Attribute which has to be replicated
     * @param propertyValue Value of the attribute
     * @throws SchemaException Error during replication
     */
    public static void propagateIASProperty(String oracleHome,
            String jreRunTime, String jreLocation, String propertyName,
            String propertyValue) throws SchemaException
    {
        // Setup EXE and Command
        String sep = System.getProperty("file.separator");
        String psep = System.getProperty("path.separator");
        String exe = null;
        // Each argument is kept whole, so that paths with spaces stay one argument.
        Vector cmd = new Vector();
        String classpath = null;
        String res = null;
        // Linux needs the -native option
        boolean isLinux = "linux".equalsIgnoreCase(System
                .getProperty("os.name"));
        
        if (sep.equals("/"))
            exe = "JRE";
        else
            exe = "jrew.exe";

        // jreRunTime is the full path of the java executable and is used as the first argument.
        cmd.addElement(jreRunTime);
        if (isLinux)
        {
            cmd.addElement("-native");
        }
        
        // Path pieces are joined with the platform file separator, and classpath entries with the
        // path separator.
        cmd.addElement("-Djava.security.policy=" + oracleHome + sep + "srvm" + sep
                + "admin" + sep + "srvm.policy");

        cmd.addElement("-classpath");
        
        classpath = jreLocation + sep + "lib" + sep + "rt.jar";

        classpath += psep + oracleHome + sep + "jlib" + sep + "srvm.jar";

        classpath += psep + oracleHome + sep + "jlib" + sep + "ractool.jar";

        cmd.addElement(classpath);

        cmd.addElement("oracle.ias.ractool.RepositoryRACTool");

        cmd.addElement("rac");
        cmd.addElement("-o");
        cmd.addElement(oracleHome);

        // Property name and value are passed as single arguments
        // The four extra slots hold -pn, the name, -pv and the value.
        String[] cmdArray = new String[cmd.size() + 4];
        int idx = 0;
        for (int i = 0; i < cmd.size(); i++)
        {
            cmdArray[idx++] = (String)cmd.elementAt(i);
        }
        cmdArray[idx++] = "-pn";
        // String.valueOf turns a null name or value into the text "null".
        cmdArray[idx++] = String.valueOf(propertyName);
        cmdArray[idx++] = "-pv";
        cmdArray[idx] = String.valueOf(propertyValue);

        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec(cmdArray);
        }
        catch (Exception e)
        {
            throw new SchemaException("Error propagating value for "
                    + propertyName + " in ias.properties"
                    + " to remote nodes, Base Exception " + e.toString());
        }

        // Capture the process output
        StringWriter outLog = new StringWriter();
        StringWriter errLog = new StringWriter();

        // Setup a Thread for ExternalProcess Stream
        StreamPipeThread spt1 = new StreamPipeThread(new InputStreamReader(
                process.getInputStream()), outLog);
        StreamPipeThread spt2 = new StreamPipeThread(new InputStreamReader(
                process.getErrorStream()), errLog);
        spt1.start();
        spt2.start();

        try
        {
            process.waitFor();
        }
        catch (InterruptedException ie)
        {
            process.destroy();
            // The destroyed process is waited for, so that its exit value can be read below, and
            // the interrupt is kept for the caller.
            try
            {
                process.waitFor();
            }
            catch (InterruptedException e)
            {
            }
            Thread.currentThread().interrupt();
        }

        try
        {
            // The joins let both logs finish filling before they are read.
            spt1.join();
            spt2.join();
        }
        catch (InterruptedException ie)
        {
            Thread.currentThread().interrupt();
        }

        // clear resources
        try
        {
            // Closing a StringWriter has no effect, so its content stays readable below.
            outLog.close();
            errLog.close();
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
        }
        catch (Exception e)
        {
        }

        // If the SPAWN Exited Abnormally
        if (process.exitValue() != 0)
        {
            String str = "No Log";
            // Standard output is reported first; standard error is used only when the output is
            // blank.
            if (outLog != null && outLog.toString().trim().length() > 0)
                str = outLog.toString().trim();
            else if (errLog != null && errLog.toString().trim().length() > 0)
                str = errLog.toString().trim();
            throw new SchemaException("Error propagating value for "
                    + propertyName + " in ias.properties"
                    + " to remote nodes, Base Exception " + str);
        }
    }
}
