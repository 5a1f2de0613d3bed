package oracle.ias.configtool;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

/**
 * This class is the main tool class for the IAS Config Library
 */
public class IASConfigTool implements IASConstantsInterface
{

   private String[] arguments;
   /**
    * These keys are the same strings ParametersInterface uses for OidHost, OidPort, OidUser,
    * OidPassword.
    */
   private static String OID_HOST = "OidHost";
   private static String OID_PORT = "OidPort";
   private static String OID_USER = "OidUser";
   private static String OID_PASSWORD = "OidPassword";
   private static String MIDTIER_NAME = "MidTierName";
   private static String MIDTIER_PASSWORD = "MidTierPassword";


   /**
    * Constructor
    *
    * @param arguments arguments parsed from the command line
    */
   public IASConfigTool(String[] arguments)
   {
      this.arguments = arguments;
   }

   /**
    * This method is used to register a Mid tier in the OID.
    *
    * @param params parsed parameters (OID host, port, user, password,
    *               mid tier name and mid tier password)
    *
    * @return always false
    */
   public boolean runTool(Hashtable params)
   {
      // A missing key gives null here; all six are present only when parseParameters did not throw
      // and the first argument contained m.
      String oidHost = (String) params.get(OID_HOST);
      String oidPort = (String) params.get(OID_PORT);
      String oidUser = (String) params.get(OID_USER);
      String oidPassword = (String) params.get(OID_PASSWORD);
      String midTierCommonName = (String) params.get(MIDTIER_NAME);
      String midTierPassword = (String) params.get(MIDTIER_PASSWORD);
      
      // The returned mid tier name, or null on failure, is discarded; a failure shows only as the
      // printed NamingException.
      createInfrastructureMidTier(oidHost, oidPort, oidUser, 
          oidPassword, midTierCommonName, midTierPassword);
      return false;
   }

   /**
    * This is the main method for the IASConfigTool. It parses the command
    * line and calls runTool; on invalid input it prints the usage.
    *
    */
   public static void main(String[] args)
   {
      boolean error = true;
      // With no arguments at all, the usage text is printed and nothing is run.
      if (args != null && args.length > 0)
      {
         IASConfigTool tool = new IASConfigTool(args);
         Hashtable hash = null;
         try
         {
            // Any exception from parsing, including the missing-parameter check, skips runTool and
            // prints the usage text.
            hash = parseParameters(args);
            error = false;
         }
         catch(Exception e)
         {
            error = true;
         }
         if (!error)
            tool.runTool(hash);
      }
      if (error)
      {
         System.out.println("Usage java IASConfigTool Options Parameters");   
         System.out.println("Options m");
         System.out.println("Parameters are -h oidHost -p oidPort -u oidUser " +
             "-w oidPassword, -m MidTierName, -t MidTierPassword");
      }
   }

   /**
    * Parses the command line arguments into a table of parameters. Port,
    * user and password get default values.
    *
    * @param args Arguments for the main method.
    */
   public static Hashtable parseParameters(String[] args)
   {
      Hashtable hash = new Hashtable();
      // Defaults go in first so that later flags overwrite them; they also count toward the
      // six-entry check below.
      hash.put(OID_PORT, "389");
      hash.put(OID_USER, "cn=orcladmin");
      hash.put(OID_PASSWORD, "welcome");
      if (args != null && args.length > 0)
      {
         String options = args[0];
         // indexOf matches m anywhere in the first argument, so codes such as mu or im also take
         // this path. Without an m, the option is refused.
         if (options.indexOf("m") != -1)
         {
            // Each flag takes the next argument as its value, and a repeated flag keeps its last
            // value. That value is itself tested as a flag on the next pass.
            for (int i = 1; i < args.length; i++)
            {
               if (args[i].equals("-h"))
                  hash.put(OID_HOST, args[i + 1]);
               if (args[i].equals("-p"))
                  hash.put(OID_PORT, args[i + 1]);
               if (args[i].equals("-u"))
                  hash.put(OID_USER, args[i + 1]);
               if (args[i].equals("-w"))
                  hash.put(OID_PASSWORD, args[i + 1]);
               if (args[i].equals("-m"))
                  hash.put(MIDTIER_NAME, args[i + 1]);
               if (args[i].equals("-t"))
                  hash.put(MIDTIER_PASSWORD, args[i + 1]);
            }
            // There are six distinct keys and three always hold defaults, so this passes only when
            // -h, -m and -t were all given. For example, -h and -m alone leave five entries and
            // throw.
            if (hash.size() < 6)
            {
               throw new IllegalArgumentException("All Parameters were not supplied");
            }
            return hash;
         }
         throw new IllegalArgumentException("Unknown option " + options);
      }
      return hash;
   }

   /**
    * This method is used to create a Infrastructure Middle tier in the OID.
    *
    * @param oidHost host name of the machine in which the OID is running
    * @param oidPort port of the machine in which the OID is running
    * @param oidUser OID user. ex. cn=orcladmin
    * @param oidPassword OID user password
    * @param midTierCommonName unique name of the mid tier
    * @param midTierPassword password for the mid tier
    *
    * @return name of the mid tier, or null on failure
    */
   private String createInfrastructureMidTier(String oidHost, String oidPort,
       String oidUser, String oidPassword, String midTierCommonName, 
       String midTierPassword)
   {
      // build URL for OID
      String url = LDAP_PROTOCOL + oidHost + ":" + oidPort;

      // set the environment variable properties
      Hashtable ldapEnv = new Hashtable();
      ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_DRIVER);
      ldapEnv.put(Context.PROVIDER_URL, url);
      // A simple bind sends the user DN and the password exactly as given.
      ldapEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
      ldapEnv.put(Context.SECURITY_PRINCIPAL, oidUser);
      ldapEnv.put(Context.SECURITY_CREDENTIALS, oidPassword);

      DirContext ctx = null;
      Context result = null;
      // Example dn for mid tier mt1: orclApplicationCommonName=mt1,cn=IAS Instances, cn=IAS,
      // cn=Products, cn=OracleContext.
      try
      {
         // connect to OID
         ctx = new InitialDirContext(ldapEnv);

         // set the dn for iAS Instance
         String dn = ORCL_APPLICATION_CN + "=" + midTierCommonName + "," +
               IAS_INSTANCES_DN;

         // set the attributes
         Attributes attrs = new BasicAttributes(true);
         // The entry gets objectclass top and orclApplicationEntity plus userpassword. The
         // attribute set compares IDs ignoring case.
         Attribute objclass = new BasicAttribute("objectclass");
         objclass.add("top");
         objclass.add("orclApplicationEntity");
         attrs.put(objclass);

         Attribute attr = new BasicAttribute(USER_PASSWORD);
         attr.add(midTierPassword);
         attrs.put(attr);

         // Create the IAS Instance entry
         result = ctx.createSubcontext(dn, attrs);         

         // add the iAS Instance to iASAdmins group
         ModificationItem[] modItem = new ModificationItem[1];
         // ADD_ATTRIBUTE appends the new dn to the group's uniquemember values and keeps existing
         // members. This runs only after the entry exists; if it fails, the entry is removed again
         // so that a rerun can create it, and null is returned.
         modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
                 new BasicAttribute(UNIQUE_MEMBER, dn));
         try
         {
            ctx.modifyAttributes(IAS_ADMINS_DN, modItem);
         }
         catch(NamingException ne)
         {
            ctx.destroySubcontext(dn);
            throw ne;
         }
      }
      catch(NamingException ne)
      {
         // Any directory failure, whether bind, create or group update, is printed and reported as
         // null.
         System.out.println(ne);
         return null;
      }
      finally
      {
         try
         {
            if (result != null)
               result.close();
            if (ctx != null)
               ctx.close();
         }
         catch(NamingException ne)
         {
         }
      }

      if (result != null)
         return midTierCommonName;
      else
         return null;
   }
}
