/*
 * Before each test this starts a directory server, copies a home tree into a JUnit temporary
 * folder and writes the server's ports into that home's ias.properties. Subclass tests read the
 * fields that setUp fills. The helpers build JNDI environments, add entries, read group members
 * and find an unused port, always binding as ADMIN on the plain port. tearDown stops the server,
 * and the folder rule deletes the files.
 */
package oracle.ias.repository;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.ias.repository.directory.DirectoryReader;
import oracle.ias.repository.local.IASPropertyCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.oid.OidServer;

/**
 * Fixture: the directory stand-in on free ports with the seed data, a
 * temporary Oracle home pointing at it, and a copy of the database accounts.
 */
public abstract class RepositoryTestBase {

    /**
     * The server is started with this DN and password, so every connection a test makes as ADMIN
     * binds with them.
     */
    static final String ADMIN = "cn=orcladmin";
    static final String ADMIN_PW = "welcome";
    /**
     * This is the DN of the iasdb infrastructure database entry. Tests read its password attribute
     * and check its mid-tiers group.
     */
    static final String REPO = "orclReferenceName=iasdb,cn=IAS Infrastructure Databases,cn=IAS,cn=Products,cn=OracleContext";
    /**
     * This is the descriptor DBUtils.getNetDescString builds for localhost:1521 with service
     * iasdb.
     */
    static final String DESC = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=iasdb)))";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The ports are kept as strings because the API under test takes them as strings.
     */
    OidServer oid;
    String home, port, sslPort;

    @Before
    public void setUp() throws Exception {
        // Passing 0 for both ports leaves the choice to the server. The real numbers are read back
        // on the next lines.
        oid = OidServer.start(0, 0, "../stubs/oid.ldif", ADMIN, ADMIN_PW);
        port = String.valueOf(oid.getPort());
        sslPort = String.valueOf(oid.getSSLPort());
        File oh = tmp.newFolder("oraclehome");
        // The paths are relative to the working directory, so tests must run from a folder that
        // has stubs and config as siblings.
        copy(new File("../stubs/oraclehome"), oh);
        // The repository's config is copied over the stub home's config folder afterwards, so
        // files with the same name come from the repository.
        copy(new File("../config"), new File(oh, "config"));
        home = oh.getPath();
        IASPropertyCache props = new IASPropertyCache(home + "/config/ias.properties");
        // This must follow the copy, or the home would keep whatever port the copied
        // ias.properties names instead of this server's.
        props.writeValue("OIDport", port);
        props.writeValue("OIDsslport", sslPort);
        File accounts = new File(tmp.getRoot(), "db-accounts.properties");
        copy(new File("../stubs/db-accounts.properties"), accounts);
        // The property is JVM-wide and is reset each test to that test's own copy, so password
        // changes made in a test never touch the stub file.
        System.setProperty("standin.db.accounts", accounts.getPath());
    }

    @After
    public void tearDown() {
        // Only the server needs stopping here. The TemporaryFolder rule removes the home copy.
        oid.stop();
    }

    /** Copies a file or a folder tree, keeping the run bits. */
    static void copy(File from, File to) throws IOException {
        // Folders are recreated and walked recursively. Files are overwritten if they exist, and
        // COPY_ATTRIBUTES keeps their permissions.
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++)
                copy(new File(from, names[i]), new File(to, names[i]));
        }
        else
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING,
                       StandardCopyOption.COPY_ATTRIBUTES);
    }

    /** A JNDI environment for ldap://host:port, bound as user when given. */
    static Hashtable env(String host, String port, String user, String password) {
        // JNDI takes its environment as a Hashtable, hence the raw type.
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
        // With a null user no principal or credentials are set, so the connection is anonymous and
        // the password is ignored.
        if (user != null) {
            env.put(Context.SECURITY_PRINCIPAL, user);
            env.put(Context.SECURITY_CREDENTIALS, password);
        }
        return env;
    }

    /** Adds an entry of one object class as the administrator. */
    void add(String dn, String objectclass) throws Exception {
        // Passing true makes the attribute ids ignore case.
        BasicAttributes attrs = new BasicAttributes(true);
        attrs.put("objectclass", objectclass);
        DirContext ctx = new InitialDirContext(env("localhost", port, ADMIN, ADMIN_PW));
        // Only the creation of the entry matters, so the returned context is closed at once.
        ctx.createSubcontext(dn, attrs).close();
        ctx.close();
    }

    /** The uniquemember values of a group, null when it has none. */
    String[] members(String groupDN) throws Exception {
        // Each call opens and closes its own reader, so callers always see the group's current
        // state.
        DirectoryReader read = new DirectoryReader("localhost", port, sslPort, ADMIN, ADMIN_PW, false);
        read.connect();
        try {
            return read.getAttribute(groupDN, "uniquemember");
        }
        finally {
            read.close();
        }
    }

    /** A port that nothing listens on. */
    static String freePort() throws IOException {
        // Port 0 lets the system pick a free port. getLocalPort still gives that number after
        // close, and nothing listens on it once the socket is closed.
        ServerSocket s = new ServerSocket(0);
        s.close();
        return String.valueOf(s.getLocalPort());
    }
}
