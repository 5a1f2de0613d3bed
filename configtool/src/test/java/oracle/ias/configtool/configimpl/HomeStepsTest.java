/*
 * Each test builds a fresh StepFixture with no directory running and, where the command line
 * matters, replaces the home's dcmctl, opmnctl or java with a small sh script. It runs steps
 * through StepFixture.run or failure, then reads what they left: the scripts' .log files, the
 * copies under the cluster root, or the database accounts file. A copy to a node lands under
 * clusterRoot, then the node name, then the full path of the file in the home.
 */
package oracle.ias.configtool.configimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import oracle.ias.configtool.config.ConfigException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The steps that work on the Oracle home, the cluster nodes and the database: run as the
 * configuration assistant runs them, with the home's scripts replaced by recording or
 * failing ones where the command matters.
 */
public class HomeStepsTest
{
    /** Appends the arguments it is run with to <script>.log */
    private static final String RECORD = "echo \"$@\" >> \"$0.log\"";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StepFixture fx;
    private Hashtable params;

    @Before
    public void setUp() throws Exception
    {
        fx = new StepFixture(tmp.getRoot());
        params = fx.params();
    }

    @Test
    public void dcmctlStepsRunTheirCommand() throws Exception
    {
        // $0 is the script's own path, so each run appends one line of its arguments to dcmctl.log
        // beside it.
        File dcmctl = fx.script("dcm/bin/dcmctl", RECORD);
        params.put("InstanceName", "ias1");
        params.put("RepositoryID", "rep1");
        StepFixture.run(new DcmConfig(), params);
        StepFixture.run(new DcmResync(), params);
        StepFixture.run(new DcmLeaveFarm(), params);
        StepFixture.run(new DeconfigDcm(), params);
        StepFixture.run(new FileBasedRepository(), params);
        // One line per step, in the order they ran: DcmConfig stop, DcmResync resyncInstance,
        // DcmLeaveFarm leaveFarm, DeconfigDcm destroyinstance for ias1, FileBasedRepository
        // joinfarm with rep1.
        assertEquals("stop\nresyncInstance\nleaveFarm\ndestroyinstance -instance ias1 -force\njoinfarm -r rep1\n",
                     StepFixture.read(new File(dcmctl + ".log")));
    }

    @Test
    public void nonZeroExitIsConfigException() throws Exception
    {
        fx.script("dcm/bin/dcmctl", "echo no farm \"$@\"; exit 3");
        ConfigException e = StepFixture.failure(new DcmConfig(), params);
        assertEquals(31, e.getErrorCode());
        // CommandLineConfig appends " exited with " and the exit value to the command line ending
        // in dcmctl stop. It then adds the output, here "no farm stop" since the script echoes its
        // argument.
        assertTrue(e.getMessage(), e.getMessage().indexOf("dcmctl stop exited with 3") > 0);
        assertTrue(e.getMessage(), e.getMessage().indexOf("Output : no farm stop") > 0);
    }

    @Test
    public void racFileCopyRunsTheHomesJava() throws Exception
    {
        File java = fx.script("jdk/bin/java", RECORD);
        params.put("NodeList", "node1,node2");
        params.put("HostNamesList", "host1,host2");
        params.put("HostName", "host1");
        StepFixture.run(new RacFileCopy(), params);
        String oh = fx.home.getPath();
        // The expected line is the policy file, a classpath of . and two jars under jlib, the main
        // class, then racfilestocpy.txt, HostName, HostNamesList and NodeList in that order.
        assertEquals("-Djava.security.policy=" + oh + "/srvm/admin/srvm.policy -classpath .:" + oh
                     + "/jlib/srvm.jar:" + oh + "/jlib/RACFileStringReplaceArray.jar RACFileStringReplaceArray "
                     + oh + "/install/racfilestocpy.txt host1 host1,host2 node1,node2\n",
                     StepFixture.read(new File(java + ".log")));
    }

    @Test
    public void dcmInitRepAndStartOpmnRunOnEachNode() throws Exception
    {
        File dcmctl = fx.script("dcm/bin/dcmctl", RECORD);
        File opmnctl = fx.script("opmn/bin/opmnctl", RECORD);
        params.put("NodeList", "node1,node2");
        StepFixture.run(new DcmInitRep(), params);
        StepFixture.run(new StartOPMN(), params);
        // Two nodes in NodeList give two identical lines, one run per node.
        assertEquals("initrepository -d -v\ninitrepository -d -v\n", StepFixture.read(new File(dcmctl + ".log")));
        assertEquals("start\nstart\n", StepFixture.read(new File(opmnctl + ".log")));
    }

    @Test
    public void clusterCommandFailureNamesTheNode() throws Exception
    {
        fx.script("dcm/bin/dcmctl", "exit 1");
        fx.script("opmn/bin/opmnctl", "exit 1");
        params.put("NodeList", "node1,node2");
        String msg = StepFixture.failure(new DcmInitRep(), params).getMessage();
        // Both scripts exit 1, and node1, the first in NodeList, is the node the message names.
        assertTrue(msg, msg.indexOf("Unable to initialize the DCM repository on node node1.") > 0);
        msg = StepFixture.failure(new StartOPMN(), params).getMessage();
        assertTrue(msg, msg.indexOf("Unable to start OPMN on node node1.") > 0);
    }

    @Test
    public void propagateIASPropertiesCopiesEachNodesFile() throws Exception
    {
        StepFixture.write(fx.file("config/ias.properties.node2"), "IASname=ias2\n");
        params.put("NodeList", "node1,node2");
        StepFixture.run(new PropagateIASProperties(), params);
        // Only node2 has a per-node file here. Its copy lands under the cluster root as node2
        // followed by the full path of ias.properties, and node1 gets no folder at all.
        assertEquals("IASname=ias2\n", StepFixture.read(new File(fx.clusterRoot, "node2/" + fx.file("config/ias.properties"))));
        assertFalse(new File(fx.clusterRoot, "node1").exists());
    }

    @Test
    public void ldaporaConfigWritesLdapOraAndCopiesIt() throws Exception
    {
        params.put("OidPort", "3060");
        params.put("SSLPort", "3131");
        params.put("NodeList", "node1,node2");
        StepFixture.run(new LdaporaConfig(), params);
        File ldapOra = fx.file("ldap/admin/ldap.ora");
        String text = StepFixture.read(ldapOra);
        // OidHost, OidPort and SSLPort of the parameters appear joined by colons.
        assertTrue(text, text.startsWith("DIRECTORY_SERVERS=(localhost:3060:3131)"));
        assertEquals(text, StepFixture.read(new File(fx.clusterRoot, "node2/" + ldapOra)));
    }

    @Test
    public void unlockSchemaOpensLockedAccountsAndSkipsMissingOnes() throws Exception
    {
        File sql = fx.file("config/unlock.sql");
        // Appends an unlock for a user the accounts file does not have, which the step must pass
        // over without failing.
        StepFixture.write(sql, StepFixture.read(sql) + "alter user NOSUCH account unlock;\n");
        params.put("DCMDBConnect", "localhost:1521");
        params.put("ServiceName", "iasdb");
        params.put("DBUser", "SYSTEM");
        params.put("DBPassword", "manager");
        StepFixture.run(new UnlockSchema(), params);
        Properties accounts = new Properties();
        FileInputStream in = new FileInputStream(fx.accounts);
        accounts.load(in);
        in.close();
        assertEquals("OPEN", accounts.getProperty("DCM.status"));
        // The step opened DCM and created no entry for the missing user.
        assertEquals(null, accounts.getProperty("NOSUCH.status"));
    }
}
