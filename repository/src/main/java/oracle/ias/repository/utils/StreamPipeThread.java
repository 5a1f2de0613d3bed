package oracle.ias.repository.utils;

import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * <p>
 * Title: iAS
 * </p>
 * <p>
 * Description: StreamPipe for spawned processes
 * </p>
 * 
 */
public class StreamPipeThread extends Thread
{
    /**
     * This class only reads and writes; closing the reader is left to the caller.
     */
    private InputStreamReader read = null;

    private StringWriter write = null;

    /**
     * Initializes the pipes for input/error streams
     * 
     * @param read Resource for reading
     * @param write Resource in which to write
     */
    public StreamPipeThread(InputStreamReader read, StringWriter write)
    {
        this.read = read;
        this.write = write;
    }

    /**
     * Runs the streamprocess and terminates when the process exits
     */
    public void run()
    {
        int ch = 0;
        try
        {
            while (ch >= 0)
            {
                // The thread copies one character at a time and ends at end of stream, which comes
                // when the process closes it. A read error also ends the copy silently.
                ch = read.read();
                if (ch == -1)
                {
                    break;
                }
                write.write(ch);
            }
        }
        catch (Exception ex)
        {
            // Ignore Exception - can generate for abruptly ended forks
        }
    }
}
