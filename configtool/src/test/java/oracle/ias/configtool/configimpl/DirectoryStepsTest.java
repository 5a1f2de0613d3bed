/*
 * Each test runs one directory step through StepFixture.run or failure, as the configuration
 * assistant would, against a fresh home and an OidServer seeded from stubs/oid.ldif. It then
 * inspects the directory with exists and values. tearDown stops the server so no test sees
 * another's changes.
 */
package oracle.ias.configtool.configimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The steps that change the directory, run as the configuration assistant runs them
 * against the directory stand-in seeded with stubs/oid.ldif.
 */
public class DirectoryStepsTest
{
    private static final String INSTANCES = "cn=IAS Instances," + StepFixture.IAS_DN;
    /**
     * Lower case and with no spaces after commas, because values returns member DNs in that form.
     * The DN of ias1 below keeps its case since exists leaves matching to the directory.
     */
    private static final String MT1 = "orclapplicationcommonname=mt1," + INSTANCES.toLowerCase();
    private static final String IAS1 = "orclApplicationCommonName=ias1," + INSTANCES;
    private static final String ADMINS = "cn=iASAdmins,cn=Groups,cn=OracleContext";
    private static final String MIDTIERS = "cn=Associated Mid-tiers," + StepFixture.REPOSITORY_DN;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StepFixture fx;
    private Hashtable params;

    @Before
    public void setUp() throws Exception
    {
        fx = new StepFixture(tmp.getRoot());
        fx.startDirectory("../stubs/oid.ldif");
        // params only carries OidPort and SSLPort once a server is running, so it is read after
        // startDirectory.
        params = fx.params();
    }

    @After
    public void tearDown()
    {
        fx.stop();
    }

    @Test
    public void infraSchemaConfigIsRefusedWithoutTheDatabaseEntry() throws Exception
    {
        params.put("DBname", "nosuchdb");
        // No entry cn=nosuchdb,cn=OracleContext exists, so the step fails with that DN named in
        // its message.
        String msg = StepFixture.failure(new InfraSchemaConfig(), params).getMessage();
        assertTrue(msg, msg.startsWith("The infrastructure database is not registered in the directory. "
                                       + "Entry not found: cn=nosuchdb,cn=OracleContext."));
    }

    @Test
    public void infraSchemaConfigAppliesTheLdif() throws Exception
    {
        // startDirectory stops the first server and starts one from fresh-oid.ldif on new ports,
        // so params is rebuilt to pick them up.
        fx.startDirectory("src/test/resources/fresh-oid.ldif");
        params = fx.params();
        params.put("DBname", "iasdb");
        StepFixture.run(new InfraSchemaConfig(), params);
        assertTrue(fx.exists(INSTANCES));
        assertTrue(fx.exists("cn=IAS Infrastructure Databases," + StepFixture.IAS_DN));
        assertTrue(fx.exists(ADMINS));
    }

    @Test
    public void instanceRegistrationAddsTheEntryAndItsMemberships() throws Exception
    {
        params.put("InstanceName", "mt1");
        params.put("InstancePassword", "mt1pw");
        StepFixture.run(new InstanceRegistration(), params);
        // values ends each value with a semicolon and turns byte values into text, so one stored
        // password reads back as that text plus ";".
        assertEquals("mt1pw;", fx.values(MT1, "userpassword"));
        // Matching the DN with its trailing semicolon checks it is stored as one whole value of
        // the list.
        assertTrue(fx.values(ADMINS, "uniquemember").indexOf(MT1 + ";") >= 0);
        assertTrue(fx.values(MIDTIERS, "uniquemember").indexOf(MT1 + ";") >= 0);
    }

    @Test
    public void instanceRegistrationLinksTheSSODatabase() throws Exception
    {
        // A core install links no infrastructure database, so only the SSO path can add
        // the instances to iasdb, the database holding ORASSO.
        params.put("InstallType", "core");
        params.put("InfrastructureGlobalDBName", "otherdb");
        params.put("SSOConfigFlag", "true");
        params.put("InstanceName", "mt1");
        params.put("InstancePassword", "mt1pw");
        StepFixture.run(new InstanceRegistration(), params);
        assertTrue(fx.values(MIDTIERS, "uniquemember").indexOf(MT1 + ";") >= 0);

        // Under RAC each listed instance is linked.
        params.remove("InstanceName");
        params.put("InstanceNamesList", "racA,racB");
        StepFixture.run(new InstanceRegistration(), params);
        String members = fx.values(MIDTIERS, "uniquemember");
        assertTrue(members, members.indexOf("orclapplicationcommonname=raca,") >= 0);
        assertTrue(members, members.indexOf("orclapplicationcommonname=racb,") >= 0);
        // No member DN may be built from a missing name, as InstanceName was removed above.
        assertTrue(members, members.indexOf("=null,") < 0);
    }

    @Test
    public void instanceRegistrationNeedsIasProperties() throws Exception
    {
        fx.file("config/ias.properties").delete();
        params.put("InstanceName", "mt1");
        String msg = StepFixture.failure(new InstanceRegistration(), params).getMessage();
        // The path must follow some leading text, hence > 0, and the next assertion shows mt1 was
        // not added when the step failed.
        assertTrue(msg, msg.indexOf("The configuration file does not exist: " + fx.file("config/ias.properties")) > 0);
        assertFalse(fx.exists(MT1));
    }

    @Test
    public void instanceDeregistrationRemovesTheInstance() throws Exception
    {
        StepFixture.run(new InstanceDeregistration(), params);
        assertFalse(fx.exists(IAS1));
        assertEquals("", fx.values(MIDTIERS, "uniquemember"));
    }

    @Test
    public void mrDeregistrationDeletesTheRepositoryAndItsDatabase() throws Exception
    {
        StepFixture.run(new MRDeregistration(), params);
        assertFalse(fx.exists(StepFixture.REPOSITORY_DN));
        assertFalse(fx.exists("cn=iasdb,cn=OracleContext"));
    }

    @Test
    public void removeAttributeDropsTheOrassoAci() throws Exception
    {
        String orasso = "orclResourceName=ORASSO," + StepFixture.REPOSITORY_DN;
        StepFixture.run(new RemoveAttribute(), params);
        assertEquals("", fx.values(orasso, "orclentrylevelaci"));
        assertEquals("orasso1;", fx.values(orasso, "orclpasswordattribute"));
    }
}
