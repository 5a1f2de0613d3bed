package oracle.ias.configtool.config;

import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * This class takes a stream and spits out it to the writer.
 */
public class StreamPipeThread extends Thread
{
   private InputStreamReader read;
   private StringWriter write;
   public StreamPipeThread(InputStreamReader read, StringWriter write)
   {
      this.read = read;
      this.write = write;
   }

   public void run()
   {
      int ch = 0;
      // Any read or write error ends the thread quietly; text already written stays in the writer.
      try
      {
         // ch starts at 0 so the first read happens; the loop stops at end of stream, -1.
         while((ch >= 0))
         {
            ch = read.read();
            if (ch != -1)
               write.write( ch );
         }
      }
      catch(Exception e)
      {
      }
   }
}
