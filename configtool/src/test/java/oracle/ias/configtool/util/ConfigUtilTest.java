/*
 * Checks the message lookup of ConfigUtil against the ConfigRes bundle and its fallback text, then
 * the string, file, command line and port helpers of ConfigUtil.
 */
package oracle.ias.configtool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ConfigRes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of ConfigUtil's helpers and of ConfigRes' message lookup.
 */
public class ConfigUtilTest
{
    /** Every error code the steps raise */
    private static final int[] CODES = { 1, 5, 6, 28, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 41, 42, 51 };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void everyErrorCodeHasItsMessage()
    {
        for (int i = 0; i < CODES.length; i++)
        {
            ConfigException e = ConfigUtil.getExceptionObject(CODES[i]);
            // Keys have four digits: 5 gives CONF0005 and 31 gives CONF0031. This prefix choice
            // only covers codes below 100, which CODES keeps to.
            String key = (CODES[i] < 10 ? "CONF000" : "CONF00") + CODES[i];
            assertEquals(CODES[i], e.getErrorCode());
            assertEquals(ConfigRes.getBundle().getString(key), e.getMessage());
            assertEquals(e.getMessage(), ConfigUtil.getErrorString(CODES[i]));
        }
    }

    @Test
    public void missingMessageFallsBackToTheDefault()
    {
        // A code with no message gives a fixed fallback naming the key, zero padded to four
        // digits, so 7 gives CONF0007 while 12345 stays CONF12345.
        assertEquals("No translation found for CONF0007", ConfigUtil.getErrorString(7));
        assertEquals("No translation found for CONF12345", ConfigUtil.getExceptionObject(12345).getMessage());
        // ConfigRes.getString returns the given default when the bundle has no such key.
        assertEquals("none", ConfigRes.getString("CONF0002", "none"));
    }

    @Test
    public void parseStringDropsEmptyFieldsOnly()
    {
        // Empty fields, between two commas or after the last one, are dropped. The space before b
        // is kept, so fields are not trimmed.
        assertArrayEquals(new String[] { "a", " b" }, ConfigUtil.parseString("a,, b,"));
        assertEquals(0, ConfigUtil.parseString("").length);
    }

    @Test
    public void isFileExistsCountsRegularFilesOnly() throws Exception
    {
        File f = tmp.newFile("a.txt");
        assertTrue(ConfigUtil.isFileExists(f.getPath()));
        // A folder, a missing path, a blank path and null all count as not existing, and null
        // raises nothing.
        assertFalse(ConfigUtil.isFileExists(tmp.getRoot().getPath()));
        assertFalse(ConfigUtil.isFileExists(f.getPath() + ".none"));
        assertFalse(ConfigUtil.isFileExists(" "));
        assertFalse(ConfigUtil.isFileExists(null));
    }

    @Test
    public void dcmCommandLineIsUnderTheHome()
    {
        assertEquals("/u01/oh/dcm/bin/dcmctl", ConfigUtil.getDCMCommandLine("/u01/oh"));
    }

    @Test
    public void apachePortIsReadFromThePortList() throws Exception
    {
        File ini = tmp.newFile("portlist.ini");
        FileWriter w = new FileWriter(ini);
        w.write("ApachePort=7777\n");
        w.close();
        assertEquals("7777", ConfigUtil.getApachePort(ini.getPath(), "ApachePort"));
        try
        {
            ConfigUtil.getApachePort(ini.getPath(), "WebCachePort");
            fail();
        }
        catch (ConfigException e)
        {
            // A key missing from the port list is error code 1.
            assertEquals(1, e.getErrorCode());
        }
    }
}
