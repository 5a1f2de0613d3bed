/*
 * Runs IASConfigTool.main as a user would. registersMidTier starts an OidServer from
 * stubs/oid.ldif, registers mid tier mt1 against it, and reads the result back over a separate
 * UnboundID connection. missingPasswordPrintsUsage swaps System.out to capture what main prints
 * when -t is left out.
 */
package oracle.ias.configtool;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.unboundid.ldap.matchingrules.DistinguishedNameMatchingRule;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;

import org.junit.Test;

import standin.oid.OidServer;

/**
 * Runs IASConfigTool against the directory stand-in.
 */
public class IASConfigToolTest
{
  /**
   * Option m registers the mid tier and adds it to iASAdmins.
   */
  @Test
  public void registersMidTier() throws Exception
  {
    // The bound port is read back with getPort and passed both to main and to the checking
    // connection, so no fixed port is assumed.
    OidServer server = OidServer.start(0, 0, "../stubs/oid.ldif", "cn=orcladmin", "welcome");
    try
    {
      IASConfigTool.main(new String[] {"m", "-h", "localhost", "-p", "" + server.getPort(),
          "-u", "cn=orcladmin", "-w", "welcome", "-m", "mt1", "-t", "mt1pw"});
      LDAPConnection ldap = new LDAPConnection("localhost", server.getPort(), "cn=orcladmin",
                                               "welcome");
      Entry e = ldap.getEntry(
          "orclApplicationCommonName=mt1,cn=IAS Instances, cn=IAS, cn=Products, cn=OracleContext");
      assertTrue(e.hasAttributeValue("objectclass", "orclApplicationEntity"));
      // The DN matching rule compares normalized DNs, so the member value matches even if its case
      // or spacing differs from e.getDN().
      assertTrue(ldap.getEntry("cn=iASAdmins,cn=Groups,cn=OracleContext").hasAttributeValue(
          "uniquemember", e.getDN(), DistinguishedNameMatchingRule.getInstance()));
      ldap.close();
    }
    finally
    {
      server.stop();
    }
  }

  /**
   * Without -t nothing runs and the usage text is printed.
   */
  @Test
  public void missingPasswordPrintsUsage()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out));
    try
    {
      IASConfigTool.main(new String[] {"m", "-h", "localhost", "-m", "mt1"});
    }
    finally
    {
      System.setOut(old);
    }
    assertTrue(out.toString().startsWith("Usage java IASConfigTool Options Parameters"));
  }
}
