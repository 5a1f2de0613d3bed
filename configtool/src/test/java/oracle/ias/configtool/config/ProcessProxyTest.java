/*
 * Runs small sh scripts through RuntimeExecWrapper.exec and checks the ProcessProxy it returns, so
 * sh must be on the path.
 */
package oracle.ias.configtool.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What ProcessProxy keeps of a command: its streams and exit value, a time-out, a failed start.
 */
public class ProcessProxyTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsExitValueAndStreams() throws Exception
    {
        ProcessProxy p = new RuntimeExecWrapper().exec(new String[] { "sh", "-c", "echo out; echo err >&2; exit 4" }, 10000);
        assertEquals(4, p.getExitValue());
        // The newline is kept because the pipe threads copy every character and are joined once
        // the process exits normally.
        assertEquals("out\n", p.getOutput());
        assertEquals("err\n", p.getError());
        assertFalse(p.isTimedOut());
    }

    @Test
    public void destroysACommandThatTimesOut() throws Exception
    {
        File done = new File(tmp.getRoot(), "done");
        // 200 ms is shorter than the 1 s sleep, so the wait times out and the process is destroyed
        // before touch runs. The later 1.5 s sleep shows the file never appears.
        ProcessProxy p = new RuntimeExecWrapper().exec(new String[] { "sh", "-c", "sleep 1; touch " + done }, 200);
        assertTrue(p.isTimedOut());
        assertEquals(-1, p.getExitValue());
        Thread.sleep(1500);
        assertFalse(done.exists());
    }

    @Test
    public void reportsACommandThatCannotStart() throws Exception
    {
        ProcessProxy p = new RuntimeExecWrapper().exec("/no/such/command", 10000);
        assertTrue(p.isFailedToStart());
        assertTrue(p.getError(), p.getError().indexOf("/no/such/command") >= 0);
    }
}
