package oracle.ias.configtool.config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

/**
 * Runs one command for RuntimeExecWrapper: it copies the output and error streams of
 * the process into StringWriters, waits for it up to the time-out and destroys it
 * when it is still running then.
 */
public class ProcessProxy
{
   private StringWriter output = new StringWriter();
   private StringWriter error = new StringWriter();
   private int exitValue = -1;
   private boolean timedOut = false;
   private boolean failedToStart = false;

   /**
    * @param cmd     - the command to execute
    * @param timeout - time to wait for the command, in milliseconds
    */
   public void exec(String cmd, long timeout) throws InterruptedException
   {
      // Split at white space, as Runtime.exec(String) does
      StringTokenizer st = new StringTokenizer(cmd);
      String[] cmdarray = new String[st.countTokens()];
      for (int i = 0; i < cmdarray.length; i++)
         cmdarray[i] = st.nextToken();
      exec(cmdarray, timeout);
   }

   /**
    * See exec with time out
    */
   public void exec(String[] cmdarray, long timeout) throws InterruptedException
   {
      Process process = null;
      try
      {
         process = Runtime.getRuntime().exec(cmdarray);
      }
      catch(IOException e)
      {
         failedToStart = true;
         error.write(e.toString());
         return;
      }
      waitFor(process, timeout);
   }

   /**
    * Pipes the streams of the started process and waits for it. After a time-out the
    * process is destroyed and its streams are not waited for.
    */
   private void waitFor(Process process, long timeout) throws InterruptedException
   {
      StreamPipeThread out = new StreamPipeThread(new InputStreamReader(process.getInputStream()), output);
      StreamPipeThread err = new StreamPipeThread(new InputStreamReader(process.getErrorStream()), error);
      out.start();
      err.start();
      if (!process.waitFor(timeout, TimeUnit.MILLISECONDS))
      {
         timedOut = true;
         process.destroy();
         return;
      }
      exitValue = process.exitValue();
      out.join();
      err.join();
   }

   /**
    * Exit value of the process, -1 when it did not start or timed out
    */
   public int getExitValue()
   {
      return exitValue;
   }

   /**
    * What the process wrote to its output stream
    */
   public String getOutput()
   {
      return output.toString();
   }

   /**
    * What the process wrote to its error stream, or why it could not start
    */
   public String getError()
   {
      return error.toString();
   }

   public boolean isTimedOut()
   {
      return timedOut;
   }

   public boolean isFailedToStart()
   {
      return failedToStart;
   }
}
