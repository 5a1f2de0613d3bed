package oracle.ias.repository.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.ias.repository.schema.SchemaException;
import oracle.ias.repository.schemaimpl.SchemaConstantsInterface;
import oracle.jdbc.driver.OracleDriver;

/**
*   Utility class to be used to retrive database connections, set up
*   JDBC statements etc.
*
*/
public class DBAdapter  implements SchemaConstantsInterface{

  private Connection connection;
  private Statement statement;
  private ResultSet resultSet;
  private String[] columnNames=null;
  private Class[] columnTypes=null;
  private Vector rows;
  private ResultSetMetaData metaData;

  /**
   * Construct a DB Adapter for JDBC interaction with an external Database.
   * @param databaseUrl - database url for the external database in JDBC format
   * @param repositoryName - Repository User Name.
   * @param repositoryPassword - Repository user password.
   * @throws SchemaException - if the connection is not possible.
   */
  public DBAdapter(String databaseUrl,
                   String repositoryName,
                   String repositoryPassword)
                   throws SchemaException
  {
        try
        {
          DriverManager.registerDriver(new OracleDriver());
          connection = DriverManager.getConnection(databaseUrl, repositoryName, repositoryPassword);
        }
    catch (SQLException ex)
          {
            throw new SchemaException("Cannot connect to this database. Base Exception : "+ex);
          }
  }

/**
 * Executes a query that doesn't return values.
 * @param strQuery The query to execute.
 * @return the update count returned by the statement.
 * @throws SchemaException if there is a DB error or no connection.
 */
      public int executeUpdate (String strQuery)
          throws SchemaException
      {
        if (connection == null)
          throw new SchemaException("Null Connection object");

        int ret = -1;
        try
        {
          // The statement of the previous update, which may have failed, is closed first.
          if (statement != null)
            statement.close ();
          statement = connection.createStatement ();
          ret = statement.executeUpdate (strQuery);
        }

        catch (SQLException e)
        {
          throw new SchemaException("Failed to update database Base Exception : "+e);
        }

        return ret;
      }

        public void close () throws SQLException
      {
        if (resultSet != null)
          resultSet.close();
        if (statement != null)
          statement.close ();
        if (connection != null)
          connection.close ();
      }

    protected void finalize() throws Throwable
    {
        close();
        super.finalize();
    }
}
