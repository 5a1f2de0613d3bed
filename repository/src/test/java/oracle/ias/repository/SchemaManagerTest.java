/*
 * Drives SchemaManager the way a caller would, against the fixture's directory server, temporary
 * home and copied database accounts. The tests cover local settings and components, base-name to
 * schema mapping and connect-string overrides, passwords held locally or in the directory,
 * directory version and repository queries, application entries and their groups, switching
 * repositories, per-method permission checks, propagating a property through a spawned java
 * command, and DBAdapter login. Each test builds its own SchemaManager on the fresh home, and
 * several confirm persistence by reading back through a new instance or through the directory.
 */
package oracle.ias.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.InitialDirContext;

import oracle.ias.repository.db.DBAdapter;
import oracle.ias.repository.local.InstallComponent;
import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.utils.DBUtils;
import oracle.ias.repository.utils.RACUtils;

import org.junit.Test;

/**
 * The jobs of the repository API, through SchemaManager as a caller uses it.
 */
public class SchemaManagerTest extends RepositoryTestBase {

    @Test
    public void localSettings() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        assertEquals("ias1", sm.getInstanceName());
        // The comparison is exact, so the spaces after the commas in the fixed part of the DN must
        // be produced exactly as shown.
        assertEquals("orclApplicationCommonName=ias1,cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext",
                     sm.getOIDUser());
        // SSL is off in the copied settings, so the URL uses the plain port that setUp wrote.
        assertEquals("ldap://localhost:" + port, sm.getOIDConnect());
        // After SSL is turned on, the one-argument getOIDConnect uses the SSL port 636, and
        // getOIDConnect(false) still returns plain port 389.
        sm.setOIDConnect("otherhost", "389", "636", true);
        assertTrue(sm.getSSLEnabled());
        assertEquals("ldap://otherhost:636", sm.getOIDConnect());
        assertEquals("ldap://otherhost:389", sm.getOIDConnect(false));
        // The static setter writes to the home. A new SchemaManager sees the change, so it is
        // stored on disk and not only in memory.
        SchemaManager.setComponentSuccess(home, "Portal", true);
        InstallComponent[] components = new SchemaManager(home).getAllComponents();
        // The component order follows the stored list, and Portal is third.
        assertEquals("Portal", components[2].getComponentName());
        assertTrue(components[2].getLaunchSuccess());
        assertArrayEquals(new String[] {"iasdb", "localhost:1521:iasdb"}, sm.getDefaultInfrastructure());
        sm.setVirtualHostName("vhost");
        // The static getter reads the home's files, so setVirtualHostName must have written the
        // value out.
        assertEquals("vhost", SchemaManager.getVirtualHostName(home));

        File bare = new File(tmp.newFolder("bare"), "config");
        bare.mkdir();
        // This creates a home whose ias.properties is empty.
        new FileWriter(new File(bare, "ias.properties")).close();
        try {
            // A missing VirtualHostName throws VIRTUAL_HOST_NAME_NOT_CONFIGURED instead of
            // returning null.
            SchemaManager.getVirtualHostName(bare.getParent());
            fail();
        }
        catch (SchemaException e) {
            assertTrue(e.getMessage().startsWith(SchemaManager.VIRTUAL_HOST_NAME_NOT_CONFIGURED));
        }
        try {
            // The temporary root has no schema configuration file, so construction fails.
            new SchemaManager(tmp.getRoot().getPath());
            fail();
        }
        catch (SchemaException e) {
            assertTrue(e.getMessage().startsWith("Unable to open Schema Configuration file"));
        }
        String classpath = System.getProperty("java.class.path");
        // With a null home, the constructor finds the home from the repository.jar entry under its
        // jlib folder on the class path. The real class path is restored in finally because it is
        // JVM-wide.
        System.setProperty("java.class.path", home + "/jlib/repository.jar");
        try {
            assertEquals("ias1", new SchemaManager((String)null).getInstanceName());
        }
        finally {
            System.setProperty("java.class.path", classpath);
        }
    }

    @Test
    public void schemaSettings() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        assertEquals(3, sm.getAllSchemas().length);
        // Component SSO maps to exactly one base name, ORASSO.
        assertArrayEquals(new String[] {"ORASSO"}, sm.getComponentBaseNames("SSO"));
        // The base name matches without regard to case. With no override, the schema name is the
        // base name.
        assertEquals("DCM", sm.getSchema("dcm"));
        // The five-argument form adds an override for NEW, with its own user and a host list that
        // is stored as a net descriptor.
        sm.setDBConnect("NEW", "h1:1521,h2:1521", "svc", "NEWUSER", "pw");
        assertTrue(sm.getOverride("NEW"));
        assertEquals("NEWUSER", sm.getSchema("NEW"));
        // getBaseSchema maps a schema user back to its base name, ignoring case.
        assertEquals("NEW", sm.getBaseSchema("newuser"));
        assertEquals(DBUtils.getNetDescString("h1:1521,h2:1521", "svc"), sm.getDBConnect("NEW"));
        // Resetting drops the override, so the schema name falls back to the base name NEW.
        sm.resetDBConnectToDefault("NEW");
        assertFalse(sm.getOverride("NEW"));
        assertEquals("NEW", sm.getSchema("NEW"));
        try {
            // Unknown names throw in both directions rather than returning null.
            sm.getSchema("NOSUCH");
            fail();
        }
        catch (SchemaException e) {}
        try {
            sm.getBaseSchema("NOSUCH");
            fail();
        }
        catch (SchemaException e) {}
    }

    @Test
    public void connectStrings() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        // DCM's stored connect string is a descriptor. The format constants convert it: a thin
        // JDBC URL, host:port:sid, or just the service name.
        assertEquals(DESC, sm.getDBConnect("DCM"));
        assertEquals("jdbc:oracle:thin:@" + DESC, sm.getDBConnect("DCM", SchemaManager.JDBC_THIN_CONNECT));
        assertEquals("localhost:1521:iasdb", sm.getDBConnect("DCM", SchemaManager.HOST_PORT_SID));
        assertEquals("iasdb", sm.getDBConnect("DCM", SchemaManager.ORCL_NET_SERVICE_NAME));
        // PORTAL is stored as host:port:sid and is returned that way by default, so the default
        // format is whatever is stored. ORCL_NET_DESC still turns it into the same descriptor as
        // DCM.
        assertEquals("localhost:1521:iasdb", sm.getDBConnect("PORTAL"));
        assertEquals(DESC, sm.getDBConnect("PORTAL", SchemaManager.ORCL_NET_DESC));
        try {
            // 9 is not one of the format constants, so the call fails with INVALID_PARAMETERS.
            sm.getDBConnect("DCM", 9);
            fail();
        }
        catch (SchemaException e) {
            assertTrue(e.getMessage().startsWith(SchemaManager.INVALID_PARAMETERS));
        }
    }

    @Test
    public void connectStringOverrideReadsBack() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        // The two-argument setDBConnect stores the text as given. Both the default read and
        // HOST_PORT_SID return it unchanged, and the password is not affected.
        sm.setDBConnect("DCM", "dcmhost:1521:dcmsid");
        assertEquals("dcmhost:1521:dcmsid", sm.getDBConnect("DCM"));
        assertEquals("dcmhost:1521:dcmsid", sm.getDBConnect("DCM", SchemaManager.HOST_PORT_SID));
        assertEquals("dcm1", sm.getDBPassword("DCM"));
    }

    @Test
    public void passwords() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        assertEquals("dcm1", sm.getDBPassword("DCM"));
        assertEquals("portal1", sm.getDBPassword("PORTAL"));
        // The two-argument setDBPassword changes what getDBPassword returns for both schemas.
        sm.setDBPassword("DCM", "dcm2");
        sm.setDBPassword("PORTAL", "portal2");
        assertEquals("dcm2", sm.getDBPassword("DCM"));
        assertEquals("portal2", sm.getDBPassword("PORTAL"));
        // The repository's listing still reports portal1, so the two-argument setter leaves that
        // listing unchanged.
        assertEquals("portal1", sm.getAllSchemasInRepository("iasdb", ADMIN, ADMIN_PW).get("PORTAL"));

        // Given the current password, setPassword changes the account itself. The DBAdapter login
        // with orasso2 below proves it.
        sm.setPassword("ORASSO", "orasso1", "orasso2");
        assertEquals("orasso2", sm.getDBPassword("ORASSO"));
        new DBAdapter("jdbc:oracle:thin:@" + DESC, "ORASSO", "orasso2").close();
        try {
            // A wrong old password throws, and the stored password stays orasso2.
            sm.setPassword("ORASSO", "wrong", "orasso3");
            fail();
        }
        catch (SchemaException e) {}
        assertEquals("orasso2", sm.getDBPassword("ORASSO"));
    }

    @Test
    public void localPasswordReadsBack() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        // Passing true keeps the password in the local settings. The value read back is that local
        // one.
        sm.setDBPassword("ORASSO", "pw-local", true);
        assertEquals("pw-local", sm.getDBPassword("ORASSO"));
        // Characters that are special in XML read back unchanged, so they must be escaped when
        // stored.
        sm.setDBPassword("DCM", "a&b<c", true);
        assertEquals("a&b<c", sm.getDBPassword("DCM"));
        // The directory still holds the original ORASSO password, so a local set does not write
        // through.
        assertEquals("orasso1", sm.getAllSchemasInRepository("iasdb", ADMIN, ADMIN_PW).get("ORASSO"));
    }

    @Test
    public void directoryFacts() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        assertTrue(sm.getOIDRunning());
        // No server listens on a free port, so this reports false rather than throwing.
        assertFalse(sm.getOIDRunning("localhost", freePort()));
        assertTrue(sm.validateForSetOIDConnect("localhost", port, sslPort, true));
        assertEquals("9.0.4.0.0", sm.getOIDVersion());
        assertEquals("90000", sm.getOIDContextVersion());
        assertArrayEquals(new String[] {"iasdb"}, sm.getInfrastructureDatabases());
        // The seven-argument form takes both ports. The six-argument form below takes only the SSL
        // port, and both return the same descriptor.
        assertArrayEquals(new String[] {DESC},
                          sm.getDBConnectForRepository("iasdb", "localhost", port, sslPort, true, ADMIN, ADMIN_PW));
        assertArrayEquals(new String[] {DESC},
                          sm.getDBConnectForRepository("iasdb", "localhost", sslPort, true, ADMIN, ADMIN_PW));
        assertEquals("orasso1", sm.getAllSchemasInRepository("iasdb", ADMIN, ADMIN_PW).get("ORASSO"));
        // After IASpassword is changed, validation over the plain port fails, so validation
        // depends on the stored IASpassword.
        sm.setIASProperty("IASpassword", "wrong");
        assertFalse(sm.validateForSetOIDConnect("localhost", port, sslPort, false));
    }

    @Test
    public void entries() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        Hashtable attrs = new Hashtable();
        attrs.put("description", "an application");
        // This creates app1 under product IAS with the given attributes, adds it to the listed
        // groups and returns its DN.
        String dn = sm.makeNewOIDEntry(ADMIN, ADMIN_PW, "IAS", "app1", attrs, new String[] {"iASAdmins"});
        String midTiers = "cn=Associated Mid-tiers," + dn;
        assertTrue(sm.isProductChildExist(ADMIN, ADMIN_PW, "IAS", "app1"));
        // The new entry's mid-tiers group starts with only this instance's DN.
        assertArrayEquals(new String[] {sm.getOIDUser()}, members(midTiers));
        assertTrue(Arrays.asList(members("cn=iASAdmins,cn=Groups,cn=OracleContext")).contains(dn));
        // With a single mid-tier, this instance is the last one.
        assertTrue(sm.isLastInstanceOfOIDEntry(ADMIN, ADMIN_PW, "IAS", "app1"));
        sm.addPrivilegesToOIDEntry(ADMIN, ADMIN_PW, dn, new String[] {"OracleDASEditUser"});
        assertArrayEquals(new String[] {dn}, members("cn=OracleDASEditUser,cn=Groups,cn=OracleContext"));

        // The ias1 DN is taken before InstanceNamesList changes. Afterwards the add and the remove
        // act on the other instance, as the member counts show.
        String ias1 = sm.getOIDUser();
        sm.setIASProperty("InstanceNamesList", "ias2");
        sm.addInstanceAccessToOIDEntry(ADMIN, ADMIN_PW, "IAS", "app1");
        assertEquals(2, members(midTiers).length);
        // With two mid-tiers, this instance is no longer the last.
        assertFalse(sm.isLastInstanceOfOIDEntry(ADMIN, ADMIN_PW, dn));
        sm.removeInstanceAccessInOIDEntry(ADMIN, ADMIN_PW, dn);
        assertArrayEquals(new String[] {ias1}, members(midTiers));

        // Deleting by product and name returns true. A second delete by the same DN, or by a null
        // DN, returns false instead of throwing.
        assertTrue(sm.deleteOIDEntry(ADMIN, ADMIN_PW, "IAS", "app1"));
        assertFalse(sm.isProductChildExist(ADMIN, ADMIN_PW, "IAS", "app1"));
        assertFalse(sm.deleteOIDEntry(ADMIN, ADMIN_PW, dn));
        assertFalse(sm.deleteOIDEntry(ADMIN, ADMIN_PW, null));
    }

    @Test
    public void whichRepository() throws Exception {
        String db2 = "orclReferenceName=db2,cn=IAS Infrastructure Databases,cn=IAS,cn=Products,cn=OracleContext";
        // This creates a second infrastructure database with its own empty mid-tiers group.
        add(db2, "orclReferenceObject");
        add("cn=Associated Mid-tiers," + db2, "groupOfUniqueNames");
        SchemaManager sm = new SchemaManager(home);
        // The one-argument setDBName records db2 as the instance's repository and moves the
        // instance from iasdb's mid-tiers group to db2's.
        sm.setDBName("db2");
        assertEquals("db2", sm.getIASProperty("InfrastructureDBCommonName"));
        assertArrayEquals(new String[] {sm.getOIDUser()}, members("cn=Associated Mid-tiers," + db2));
        assertNull("still a mid-tier of iasdb", members("cn=Associated Mid-tiers," + REPO));

        // The four-argument form binds only DCM to iasdb as an override. Its password and
        // descriptor then come from iasdb, and the instance joins iasdb's mid-tiers again.
        sm.setDBName("DCM", "iasdb", ADMIN, ADMIN_PW);
        assertTrue(sm.getOverride("DCM"));
        assertEquals("dcm1", sm.getDBPassword("DCM"));
        assertEquals(DESC, sm.getDBConnect("DCM"));
        assertArrayEquals(new String[] {sm.getOIDUser()}, members("cn=Associated Mid-tiers," + REPO));
    }

    @Test
    public void setDBNameRefusesAnUnknownRepository() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        try {
            // An unknown repository throws before anything changes. Both the property and the
            // membership below stay as they were.
            sm.setDBName("nosuch", ADMIN, ADMIN_PW);
            fail();
        }
        catch (SchemaException e) {}
        assertEquals("iasdb", sm.getIASProperty("InfrastructureDBCommonName"));
        assertArrayEquals(new String[] {sm.getOIDUser()}, members("cn=Associated Mid-tiers," + REPO));
        // Choosing the current repository again leaves one membership, not a duplicate.
        sm.setDBName("iasdb", ADMIN, ADMIN_PW);
        assertArrayEquals(new String[] {sm.getOIDUser()}, members("cn=Associated Mid-tiers," + REPO));
    }

    @Test
    public void connectAs() throws Exception {
        SchemaManager sm = new SchemaManager(home);
        InitialDirContext ctx = sm.connectAs(REPO);
        // The context is bound as the requested DN.
        assertEquals(REPO, ctx.getEnvironment().get(Context.SECURITY_PRINCIPAL));
        ctx.getAttributes(REPO);
        ctx.close();
        sm.connectAs(REPO, true).close();
        // A caller-supplied environment can be used. This one binds as the instance's user.
        sm.connectAsWithUserContext(REPO, env("localhost", port, sm.getOIDUser(), "ias1pw")).close();
        try {
            // A DN that does not exist gives SchemaException.
            sm.connectAs("cn=iasdb,cn=OracleContext");
            fail();
        }
        catch (SchemaException e) {}
    }

    @Test
    public void permissionCheck() throws Exception {
        // The policy grants the repository permission for getOIDUser only. It is written before
        // SchemaManager is built.
        FileWriter out = new FileWriter(home + "/config/jazn.xml");
        out.write("<jazn-policy><grant permission=\"oracle.ias.repository.schemaimpl.CheckRepositoryPermission\""
                  + " name=\"getOIDUser\"/></jazn-policy>");
        out.close();
        final SchemaManager sm = new SchemaManager(home);
        sm.getOIDUser();
        // The check installs a security manager only for the duration of the call and removes it
        // afterwards.
        assertNull(System.getSecurityManager());
        try {
            // getOIDPassword has no grant, so it throws SecurityException. The temporary manager
            // is removed on that path too.
            sm.getOIDPassword();
            fail();
        }
        catch (SecurityException e) {
            assertNull(System.getSecurityManager());
        }
        finally {
            // Clearing the manager in finally keeps a leftover one from breaking the tests that
            // follow.
            System.setSecurityManager(null);
        }
        // Two threads at once: neither may leave the other's temporary manager installed.
        Runnable calls = new Runnable() {
            public void run() {
                for (int i = 0; i < 500; i++) {
                    try {
                        sm.getOIDUser();
                    }
                    catch (SchemaException e) {}
                }
            }
        };
        try {
            // Up to 40 rounds run, each making 500 calls on each of two threads. The loop stops
            // early as soon as a manager is left installed.
            for (int round = 0; round < 40 && System.getSecurityManager() == null; round++) {
                Thread other = new Thread(calls);
                other.start();
                // This runs on the test thread at the same time as the other thread, so their
                // checks overlap.
                calls.run();
                other.join();
            }
            assertNull(System.getSecurityManager());
        }
        finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void propagateIASProperty() throws Exception {
        // The stub java command succeeds, so no exception is expected.
        RACUtils.propagateIASProperty(home, new File("../stubs/oraclehome/jdk/bin/java").getAbsolutePath(),
                                      home + "/jdk", "VirtualHostName", "vhost");
        File failing = tmp.newFile("failing");
        FileWriter out = new FileWriter(failing);
        // The script prints a line and exits 3. The message below ends with "Base Exception "
        // followed by that output, so the command's output is captured into the exception.
        out.write("#!/bin/sh\necho node2 unreachable\nexit 3\n");
        out.close();
        failing.setExecutable(true);
        try {
            RACUtils.propagateIASProperty(home, failing.getPath(), home + "/jdk", "VirtualHostName", "vhost");
            fail();
        }
        catch (SchemaException e) {
            assertTrue(e.getMessage().endsWith("Base Exception node2 unreachable"));
        }
        // The home path contains a space to check argument splitting.
        File spaced = tmp.newFolder("oracle home");
        File java = new File(spaced, "java");
        out = new FileWriter(java);
        // The fake java skips arguments until -o and fails unless the next one is a directory, so
        // this passes only if the spaced home arrives as one argument.
        out.write("#!/bin/sh\nwhile [ \"$1\" != -o ]; do shift; done\ntest -d \"$2\" || exit 3\n");
        out.close();
        java.setExecutable(true);
        RACUtils.propagateIASProperty(spaced.getPath(), java.getPath(), home + "/jdk", "VirtualHostName", "vhost");
    }

    @Test
    public void dbAdapterUpdate() throws Exception {
        String url = "jdbc:oracle:thin:@" + DESC;
        try {
            // DCM cannot log in yet, and the failure is reported with the CANNOT_CONNECT_DATABASE
            // prefix.
            new DBAdapter(url, "DCM", "dcm1");
            fail();
        }
        catch (SchemaException e) {
            assertTrue(e.getMessage().startsWith(SchemaManager.CANNOT_CONNECT_DATABASE));
        }
        DBAdapter db = new DBAdapter(url, "SYSTEM", "manager");
        // JDBC returns 0 for a statement that changes no rows, such as this unlock. After it, DCM
        // can log in.
        assertEquals(0, db.executeUpdate("alter user DCM account unlock"));
        db.close();
        new DBAdapter(url, "DCM", "dcm1").close();
    }
}
