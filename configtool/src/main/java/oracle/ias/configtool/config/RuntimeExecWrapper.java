package oracle.ias.configtool.config;

/**
 * This class provides the wrapper for the java Runtime.exec command. It is being
 * used to provides support for the timeout parameter, so that command-line
 * process that hangs does not hang the whole program.
 * 
 */
public class RuntimeExecWrapper
{

   /**
    * Constructor
    */
   public RuntimeExecWrapper()
   {
   }

   /**
    * @param cmd     - the command to execute
    * @param timeout - time to wait for the command
    *
    * @return the proxy of the executed process
    */
   public ProcessProxy exec(String cmd, long timeout) throws InterruptedException
   {
      // Each call creates a fresh proxy, so separate commands share no state. An
      // InterruptedException from the proxy's exec reaches the caller.
      ProcessProxy proxy = new ProcessProxy();
      proxy.exec(cmd, timeout);
      return proxy;
   }

   /**
    * See exec with time out
    */
   public ProcessProxy exec(String[] cmdarray, long timeout) throws InterruptedException
   {
      ProcessProxy proxy = new ProcessProxy();
      proxy.exec(cmdarray, timeout);
      return proxy;
   }

}
