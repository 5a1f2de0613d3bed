/*
 * Applies the iasrepo.ldif file from OracleHome's config directory to an LDAP directory, but only
 * after confirming that the entry cn=<DBname>,cn=OracleContext exists there. configure reads the
 * connection parameters into fields, opens a directory context through ConfigUtil.getDirCtx, looks
 * up the database entry, and then runs Util.ldapModify with an empty substitution vector. Every
 * failure after the context opens closes it before rethrowing as a ConfigException, and the
 * success path closes it at the end.
 */
package oracle.ias.configtool.configimpl;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;
import oracle.ldap.util.Util;

public class InfraSchemaConfig extends Config implements IASConstantsInterface, ParametersInterface
{
   private String oidHost;
   private String oidUser;
   private String oidPassword;
   private String oracleHome;
   private String dbname;
   private String sslPort;

   public void configure() throws ConfigException 
   {
      String sep = System.getProperty("file.separator");

      Hashtable params = getParameters();
      oracleHome = (String)params.get("OracleHome");

      oidHost = (String)params.get("OidHost");
      oidUser = (String)params.get("OidUser");
      oidPassword = (String)params.get("OidPassword");
      sslPort = (String)params.get("SSLPort");

      dbname = (String)params.get("DBname");
      // For example, DBname orcl gives the DN cn=orcl,cn=OracleContext.
      String dn = "cn=" + dbname + "," + "cn=OracleContext";
      DirContext ctx = null;
      try {
         // If this fails, ctx stays null, so nothing needs closing before the throw.
         ctx = ConfigUtil.getDirCtx(oidHost,sslPort, oidUser, oidPassword, true);
      } catch (NamingException ne) {
           throw new ConfigException(ne.toString());
      }
      try {
           // Any lookup failure, not only a missing entry, is reported as CONF0028 with the DN
           // appended, and the LDIF is never applied.
           ctx.lookup(dn);
      } catch (Exception e) {
           try { ctx.close(); } catch (Exception e1) {}
           throw new ConfigException(ConfigUtil.getErrorString(ErrorConstants.CONF0028) + 
                                     ". Entry not found: " + dn + ". Base Exception: " + e.toString());
      }
      try { 
         String ldifFile = oracleHome+sep+"config"+sep+"iasrepo.ldif";
         Vector substituteVector = new Vector(0);
         Util.ldapModify(ctx, ldifFile, substituteVector, false);
      } catch (Exception e) {
           try { ctx.close(); } catch (NamingException ne) {}
           throw new ConfigException(e.toString());
      }
      // Errors while closing are ignored here, as in the error paths above.
      try { ctx.close(); } catch (NamingException ne) {}
   }
}
