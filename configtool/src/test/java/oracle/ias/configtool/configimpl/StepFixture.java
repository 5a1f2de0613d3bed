package oracle.ias.configtool.configimpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ConfigInterface;
import standin.oid.OidServer;

/**
 * What the step tests run against, under a temporary folder: a fresh Oracle home (the
 * stand-in home plus the shipped config files), the database accounts, the cluster root
 * and, when started, the directory stand-in on free ports named in ias.properties.
 */
public class StepFixture
{
    public static final String ADMIN = "cn=orcladmin";
    public static final String IAS_DN = "cn=IAS,cn=Products,cn=OracleContext";
    public static final String REPOSITORY_DN = "orclReferenceName=iasdb,cn=IAS Infrastructure Databases," + IAS_DN;

    public File home;
    public File clusterRoot;
    public File accounts;
    public OidServer oid;

    public StepFixture(File dir) throws IOException
    {
        home = new File(dir, "oh");
        copy(new File("../stubs/oraclehome"), home);
        copy(new File("../config"), new File(home, "config"));
        accounts = new File(dir, "db-accounts.properties");
        copy(new File("../stubs/db-accounts.properties"), accounts);
        System.setProperty("standin.db.accounts", accounts.getPath());
        clusterRoot = new File(dir, "cluster");
        System.setProperty("standin.cluster.root", clusterRoot.getPath());
    }

    /**
     * (Re)starts the directory with the given content and points ias.properties at it.
     */
    public void startDirectory(String ldif) throws Exception
    {
        stop();
        oid = OidServer.start(0, 0, ldif, ADMIN, "welcome");
        File props = file("config/ias.properties");
        write(props, read(props).replaceAll("OIDport=\\d+", "OIDport=" + oid.getPort())
                                .replaceAll("OIDsslport=\\d+", "OIDsslport=" + oid.getSSLPort()));
    }

    public void stop()
    {
        if (oid != null)
            oid.stop();
        oid = null;
    }

    /**
     * The parameters common to the steps, as the configuration assistant gives them.
     */
    public Hashtable params()
    {
        Hashtable p = new Hashtable();
        p.put("OracleHome", home.getPath());
        p.put("OidHost", "localhost");
        p.put("OidUser", ADMIN);
        p.put("OidPassword", "welcome");
        p.put("InfrastructureGlobalDBName", "iasdb");
        if (oid != null)
        {
            p.put("OidPort", "" + oid.getPort());
            p.put("SSLPort", "" + oid.getSSLPort());
        }
        return p;
    }

    /**
     * Runs a step the way the configuration assistant does.
     */
    public static void run(ConfigInterface step, Hashtable params) throws ConfigException
    {
        step.setParameters(params);
        step.configure();
    }

    /**
     * Runs a step that must fail and returns its exception.
     */
    public static ConfigException failure(ConfigInterface step, Hashtable params)
    {
        try
        {
            run(step, params);
        }
        catch (ConfigException e)
        {
            return e;
        }
        throw new AssertionError(step.getClass().getName() + " did not fail");
    }

    public File file(String relative)
    {
        return new File(home, relative);
    }

    /**
     * Replaces a script of the home with a sh script of the given body.
     */
    public File script(String relative, String body) throws IOException
    {
        File f = file(relative);
        write(f, "#!/bin/sh\n" + body + "\n");
        f.setExecutable(true);
        return f;
    }

    public DirContext ctx() throws NamingException
    {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://localhost:" + oid.getPort() + "/");
        env.put(Context.SECURITY_PRINCIPAL, ADMIN);
        env.put(Context.SECURITY_CREDENTIALS, "welcome");
        return new InitialDirContext(env);
    }

    public boolean exists(String dn) throws NamingException
    {
        DirContext ctx = ctx();
        try
        {
            ctx.getAttributes(dn);
            return true;
        }
        catch (NameNotFoundException e)
        {
            return false;
        }
        finally
        {
            ctx.close();
        }
    }

    /**
     * The values of an attribute as text, lower case and without spaces after commas so
     * that DNs compare whatever their spelling; "" when the attribute is absent.
     */
    public String values(String dn, String attr) throws NamingException
    {
        DirContext ctx = ctx();
        Attribute a = ctx.getAttributes(dn, new String[] { attr }).get(attr);
        ctx.close();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; a != null && i < a.size(); i++)
        {
            Object v = a.get(i);
            sb.append(v instanceof byte[] ? new String((byte[])v) : v).append(";");
        }
        return sb.toString().toLowerCase().replaceAll(",\\s+", ",");
    }

    public static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()));
    }

    public static void write(File f, String text) throws IOException
    {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * Copies a file or a folder tree, keeping the executable bits.
     */
    private static void copy(File from, File to) throws IOException
    {
        if (from.isDirectory())
        {
            to.mkdirs();
            File[] list = from.listFiles();
            for (int i = 0; i < list.length; i++)
                copy(list[i], new File(to, list[i].getName()));
        }
        else
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.COPY_ATTRIBUTES,
                       StandardCopyOption.REPLACE_EXISTING);
    }
}
