package oracle.ias.repository.schema;

/**
 * This is the interface class to the schema reading component which is used by
 * other components
 * 
 */

public interface SchemaReaderInterface
{

    /**
     * Returns the database password for the specified schema
     * 
     * @param schemaBaseName Name of the schema as configured in
     *            iasschema.xml/LDAP
     * @return Password for the specified schema
     * @throws SchemaException when any exception occurs while retrieving the
     *             password or when the components are unable to call this
     *             method
     */

    public String getDBPassword(String schemaBaseName) throws SchemaException;

    /**
     * Returns the OID SSO Password
     * 
     * @return Password for the OID
     * @throws SchemaException missing entry
     */

    public String getOIDPassword() throws SchemaException;

    /**
     * Returns the OID Connect String
     * 
     * @return Connect String to access the OID as IAS Server
     * @throws SchemaException when any exception occurs while retrieving the
     *             connect string or when the components are unable to call this
     *             method
     */

    public String getOIDConnect() throws SchemaException;

    /**
     * Returns the database connect string for the specified schema
     * 
     * @param schemaBaseName Name of the schema as configured in
     *            iasschema.xml/LDAP
     * @return Connect data for the specified schema
     * @throws SchemaException when any exception occurs while retrieving the
     *             connect string or when the components are unable to call this
     *             method
     */

    public String getDBConnect(String schemaBaseName) throws SchemaException;

    /**
     * Returns the user name of the database for the specified schema
     * 
     * @param schemaBaseName Name of the schema as configured in
     *            iasschema.xml/LDAP
     * @return user name of the schema
     * @throws SchemaException when any exception occurs while retrieving user
     *             name or when the components are unable to call this method
     */

    public String getSchema(String schemaBaseName) throws SchemaException;
}
