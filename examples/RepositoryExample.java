import oracle.ias.repository.SchemaManager;

/**
 * Example of the repository API: opens the SchemaManager of the Oracle Home
 * given as argument and prints the instance, its directory and, for the base
 * schema DCM, the schema name, connect descriptor and password.
 */
public class RepositoryExample
{
    public static void main(String[] args) throws Exception
    {
        if (args.length != 1) {
            System.err.println("Usage: java RepositoryExample.java <OracleHome>");
            System.exit(1);
        }
        SchemaManager sm = new SchemaManager(args[0]);
        System.out.println("Instance     : " + sm.getInstanceName());
        System.out.println("Directory    : " + sm.getOIDConnect());
        System.out.println("DCM schema   : " + sm.getSchema("DCM"));
        System.out.println("DCM connect  : " + sm.getDBConnect("DCM"));
        System.out.println("DCM password : " + sm.getDBPassword("DCM"));
    }
}
