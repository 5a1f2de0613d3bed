/*
 * Checks the lower-level rules that the repository API relies on: how the property cache rewrites
 * a file in place, how the schema cache writer and parser treat existing and missing entries, how
 * net descriptors are built from host:port lists, how directory reads and binds report their
 * results, and how the directory writer manages group membership. Each test gets a new directory
 * server and a new copy of the home from the base class's setUp, so writes made in one test never
 * reach another.
 */
package oracle.ias.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import oracle.ias.repository.directory.DirectoryReader;
import oracle.ias.repository.directory.DirectoryWriter;
import oracle.ias.repository.local.IASPropertyCache;
import oracle.ias.repository.local.SchemaCacheParser;
import oracle.ias.repository.local.SchemaCacheWriter;
import oracle.ias.repository.local.SchemaConfigData;
import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.LDAPUtil;
import oracle.ias.repository.utils.DBUtils;

import org.junit.Test;

/**
 * The rules of the classes that the repository API rests on.
 */
public class RepositoryRulesTest extends RepositoryTestBase {

    @Test
    public void writeValueReplacesFirstMatchAndAppendsNew() throws Exception {
        // The file has a comment line, a key with spaces around "=", and a second line with the
        // same key, so this test can show which lines writeValue touches.
        File file = tmp.newFile("p.properties");
        FileWriter out = new FileWriter(file);
        out.write("# kept\nA = 1\nB=2\nA=3\n");
        out.close();
        IASPropertyCache cache = new IASPropertyCache(file.getPath());
        // Only the first A line is rewritten, and it is written as "A=x" with no spaces. The later
        // "A=3" and the comment line stay as they were.
        cache.writeValue("A", "x");
        // A key that is not in the file is appended as a new last line.
        cache.writeValue("C", "y");
        assertEquals("# kept\nA=x\nB=2\nA=3\nC=y\n", new String(Files.readAllBytes(file.toPath())));
        // Backslashes must survive a write followed by a read, so any escaping writeValue applies
        // has to be undone by readValue.
        cache.writeValue("D", "C:\\oh\\bin");
        assertEquals("C:\\oh\\bin", cache.readValue("D"));
        try {
            // Writing to a file that does not exist throws SchemaException rather than creating
            // the file.
            new IASPropertyCache(file.getPath() + ".missing").writeValue("A", "x");
            fail();
        }
        catch (SchemaException e) {}
    }

    @Test
    public void schemaCacheMatchesBaseNamesAndTypes() throws Exception {
        // This is the schema cache in the copied config, which already holds an entry whose base
        // name is dcm.
        String file = home + "/config/iasschema.xml";
        SchemaCacheWriter writer = new SchemaCacheWriter(file);
        SchemaConfigData data = new SchemaConfigData("dcm", "true");
        try {
            // Saving an entry whose base name is already present fails with the
            // DATA_ALREADY_EXISTS message.
            writer.saveNewData(data);
            fail();
        }
        catch (SchemaException e) {
            assertEquals(SchemaManager.DATA_ALREADY_EXISTS, e.getMessage());
        }
        try {
            // Updating a base name that is not in the file fails with DATA_DOES_NOT_EXIST instead
            // of adding it.
            writer.updateData(new SchemaConfigData("NOSUCH", "false"));
            fail();
        }
        catch (SchemaException e) {
            assertEquals(SchemaManager.DATA_DOES_NOT_EXIST, e.getMessage());
        }
        // Only the schema name changes. updateData finds the entry by its base name dcm and
        // rewrites it.
        data.setSchemaName("DCMX");
        writer.updateData(data);

        SchemaCacheParser parser = new SchemaCacheParser(file);
        SchemaConfigData read = (SchemaConfigData)parser.parseData().elementAt(0);
        assertEquals("dcm", read.getBaseName());
        // The parser returns no password for the entry.
        assertNull(read.getPassword());
        assertEquals(1, read.getSchemaType());
        // getBaseSchema looks up base names without regard to case and answers in upper case. The
        // new schema name DCMX is not a key, so looking it up gives null.
        assertEquals("DCM", parser.getBaseSchema("DCM"));
        assertNull(parser.getBaseSchema("DCMX"));
        assertEquals("PORTAL", parser.getBaseSchema("portal"));
        assertEquals(2, parser.getSchemaConfigData("PORTAL").getSchemaType());
    }

    @Test
    public void netDescString() {
        // A single host:port becomes one ADDRESS with no ADDRESS_LIST around it.
        assertEquals(DESC, DBUtils.getNetDescString("localhost:1521", "iasdb"));
        // A comma list, with the spaces after the commas trimmed, becomes an ADDRESS_LIST holding
        // one ADDRESS per host, in the same order.
        assertEquals("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1))"
                     + "(ADDRESS=(PROTOCOL=TCP)(HOST=h2)(PORT=2)))(CONNECT_DATA=(SERVICE_NAME=s)))",
                     DBUtils.getNetDescString("h1:1, h2:2", "s"));
    }

    @Test
    public void encryptedReadLeavesLaterReadsPlain() throws Exception {
        String dcm = "orclResourceName=DCM," + REPO;
        DirectoryReader read = new DirectoryReader("localhost", port, sslPort, ADMIN, ADMIN_PW, true);
        read.connect();
        try {
            // The encrypted read gives the clear password. The plain getAttribute that follows on
            // the same reader must still return the clear value, so the encrypted read must not
            // change how later reads on that connection behave.
            assertEquals("dcm1", read.getEncAttribute(dcm, "orclpasswordattribute"));
            assertArrayEquals(new String[] {"dcm1"}, read.getAttribute(dcm, "orclpasswordattribute"));
        }
        finally {
            // Closing in finally frees the connection even when an assertion fails.
            read.close();
        }
    }

    @Test
    public void bindCodes() throws Exception {
        // Each failure cause maps to its own code. A wrong password gives GENERAL_ERROR, not a
        // code of its own.
        assertEquals(LDAPUtil.SUCCESS, LDAPUtil.bind(env("localhost", port, ADMIN, ADMIN_PW)));
        assertEquals(LDAPUtil.GENERAL_ERROR, LDAPUtil.bind(env("localhost", port, ADMIN, "wrong")));
        // A port with no listener gives NO_CONNECTION. No user is given, so only reachability is
        // tested.
        assertEquals(LDAPUtil.NO_CONNECTION, LDAPUtil.bind(env("localhost", freePort(), null, null)));
        // Names under .invalid are reserved and never resolve, so this always takes the
        // unknown-host path.
        assertEquals(LDAPUtil.UNKNOWN_HOST, LDAPUtil.bind(env("no-such-host.invalid", port, null, null)));
    }

    @Test
    public void writerGroupHandling() throws Exception {
        String dn = "orclApplicationCommonName=app9,cn=Products,cn=OracleContext";
        String edit = "cn=OracleDASEditUser,cn=Groups,cn=OracleContext";
        String ias9 = "orclApplicationCommonName=ias9,cn=IAS Instances,cn=IAS,cn=Products,cn=OracleContext";
        add(dn, "orclApplicationEntity");
        DirectoryWriter writer = new DirectoryWriter("localhost", port, sslPort, ADMIN, ADMIN_PW, false);
        writer.connect();
        try {
            // One unknown group in the list fails the whole call. The assertion below shows that
            // OracleDASEditUser was not given the member either, so nothing is added partway.
            writer.addPrivilege(dn, new String[] {"OracleDASEditUser", "NoSuchGroup"});
            fail();
        }
        catch (SchemaException e) {}
        assertNull(members(edit));
        writer.addPrivilege(dn, new String[] {"OracleDASEditUser"});
        // Adding the same privilege a second time still leaves a single member, so duplicate adds
        // are absorbed.
        writer.addPrivilege(dn, new String[] {"OracleDASEditUser"});
        assertArrayEquals(new String[] {dn}, members(edit));
        writer.removePrivilege(dn, new String[] {"OracleDASEditUser"});
        // Removing a member that is already gone does not throw, and the group ends up with no
        // uniquemember values at all.
        writer.removePrivilege(dn, new String[] {"OracleDASEditUser"});
        assertNull(members(edit));

        // This creates a Component Owners group whose only member is the bound administrator, and
        // a mid-tiers group that holds two members, with the given instance first.
        writer.addInstanceAccessToOIDEntry(dn, new String[] {ias9});
        assertArrayEquals(new String[] {ADMIN}, members("cn=Component Owners," + dn));
        String[] midTiers = members("cn=Associated Mid-tiers," + dn);
        assertEquals(2, midTiers.length);
        assertEquals(ias9, midTiers[0]);
        // The given list matches the mid-tier members even though ias9's DN differs in case and in
        // the spaces after its commas, so the comparison ignores both.
        assertTrue(writer.isLastInstanceOfOIDEntry(dn, new String[] {
            "ORCLAPPLICATIONCOMMONNAME=IAS9, cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext",
            midTiers[1]}));
        writer.close();
    }
}
