package oracle.ias.repository.schema;

import javax.naming.directory.InitialDirContext;

/**
 * This is the interface class to the schema writing component which is used by
 * other components
 * 
 */

public interface SchemaWriterInterface
{

    /**
     * Sets the OID connect string information in Directory and
     * iasschema.properties file
     * 
     * @param ldapConnect Connect String for accessing the OID
     * @param oracleHome Oracle Home
     * @exception SchemaException Unable to access the file or Directory
     */

    public void setOIDConnect(String ldapConnect, String oracleHome) throws SchemaException;

    /**
     * Sets the database connect string information in Directory and in
     * iasschema.xml, creates the schema if necessary
     * 
     * @param dbConnect Database Connect String
     * @param oracleHome Oracle Home
     * @param oracleDatabaseHome Oracle Database Home
     * @param password Password for the Database
     * @exception SchemaException Unable to access either OID or file to save
     *                data
     */

    public void setDBConnect(String dbConnect, String oracleHome,
            String oracleDatabaseHome, String password) throws SchemaException;

    /**
     * Sets the database password information in Directory and iasschema.xml
     * 
     * @param password Password for the database
     * @param oracleHome Oracle Home
     * @exception SchemaException Unable to access either OID or file to save
     *                data
     */

    public void setDBPassword(String password, String oracleHome)
            throws SchemaException;

    /**
     * Returns InitialDirContext to the Application to access the Directory
     * 
     * @param oracleHome Oracle Home
     * @param password Password for the default schema
     * @return InitialDirContext to access the Directory
     * @exception SchemaException Unable to access The Directory
     */
    public InitialDirContext connectAs(String oracleHome, String password)
            throws SchemaException;

}
