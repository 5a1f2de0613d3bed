package oracle.ias.configtool.configimpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.Config;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ErrorConstants;
import oracle.ias.configtool.config.ParametersInterface;
import oracle.ias.configtool.util.ConfigUtil;
import oracle.jdbc.OracleDriver;

/** The class is responsible for the unlocking all the schemas.. */
public class UnlockSchema extends Config 
implements IASConstantsInterface, ParametersInterface
{
    public UnlockSchema()
    {
            }

        /**
         * run method contains the logic to perform the unlocking of schemas
         * @throws ConfigException
         */
  public void configure()throws ConfigException
  {    
      Hashtable params = getParameters();
      String oracleHome = null;
      String serviceName = null;
      /* String containing the db connect string; host:port of the db; */
      String connectString = null;
      /* schema user, for creating connections */
      String dbUser = null;
      /* User passwd */
      String dbPassword = null;
      Connection conn = null;
      FileInputStream fis = null;
      
      try {
         // get all values
          params = getParameters();
          oracleHome = ((String)params.get("OracleHome"));
          serviceName = ((String)params.get("ServiceName"));
          // DCMDBConnect is either "host:port" or a comma-separated "host:port" list.
          connectString = ((String)params.get("DCMDBConnect"));
          dbUser = ((String)params.get("DBUser"));
          dbPassword = ((String)params.get("DBPassword"));
          
          String netStr = getNetDescString(connectString, serviceName);
          
          conn = getConnection(dbUser, dbPassword, netStr);
          
          String fsep=File.separator;
          
          File fp=new File(oracleHome+fsep+"config"+fsep+"unlock.sql");
          fis=new FileInputStream(fp);
          
          String line=null;
          String sql=null;
          
          int ret=-1;
          // Each line of unlock.sql is examined; lines that are not alter user statements are
          // skipped.
          while((line=readLine(fis))!=null)
          {
              sql=parseStatement(line);
              if(sql!=null)
              {
                  // Statements for schemas absent from the database are skipped, not treated as
                  // errors.
                  if(isSchemaExists(conn,sql))
                  {
                      ret=executeUpdate(conn,sql);
                      // JDBC returns 0 from executeUpdate for DDL, so any other count is treated
                      // as failure.
                      if(ret!=0)
                          throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0041)+sql);
                    	System.out.println("Schema Unlocked : " + getSchemaName(sql));
                  }
              }
          }
      } catch(Exception e) {          
            // Every failure, including the one from the count check above, is reported as error 42
            // with the base exception text.
            throw new ConfigException(ConfigUtil.getExceptionObject(ErrorConstants.CONF0042)+". Base Exception: "+e.toString());
      } finally {
          try { if (fis != null) fis.close(); } catch (IOException e) {}
          try { if (conn != null) conn.close(); } catch (SQLException e) {}
      }             
  }
  /**
        Get the Schema Name from the alter statement
     */
    private String getSchemaName(String alterSql)
    {
        // Expects "alter user <name> ..."; fewer than three tokens throws NoSuchElementException.
        StringTokenizer tok=new StringTokenizer(alterSql);
        String schemaName=null;
        // we must consume alter
        tok.nextToken();
        // we must consume user
        tok.nextToken();
        // this is the schema name
        schemaName=tok.nextToken();
        return schemaName;
    }
    /**
        Checks if the schema exists in the database.
     */
    private boolean isSchemaExists(Connection conn,String alterSql)
                    throws SQLException
    {
        StringTokenizer tok=new StringTokenizer(alterSql);
        String schemaName=null;
        // we must consume alter
        tok.nextToken();
        // we must consume user
        tok.nextToken();
        // this is the schema name
        schemaName=tok.nextToken();
        // The schema name is taken from the alter statement exactly as written.
        PreparedStatement st=conn.prepareStatement("select count(username) from all_users where " +
                		"username=?");
        st.setString(1, schemaName);
        ResultSet resultSet=st.executeQuery();
       // count() without GROUP BY always returns exactly one row, so next() always has a row.
       resultSet.next();
       int count=Integer.parseInt(resultSet.getObject(1).toString());
       // Closing the statement closes its result set too.
       st.close();
       if(count>=1)
           return true;
       else
           return false;
    }
    /**
     * Returns the net description string
     * @param connectString String containing the service(s) the oracle home is connected to
     * @param serviceName The service name
     * @return the net description string
     * 
     */
    private String getNetDescString(String connectString, String serviceName)
	{
		boolean racInstall = false;

		String connection = null;

		// Distinct first and last colon positions mean more than one host:port pair, e.g.
		// "h1:1521,h2:1521".
		int firstIndex = connectString.indexOf(":");
		int lastIndex = connectString.lastIndexOf(":");

		if(firstIndex != lastIndex)
		{
			racInstall = true;
		}

		if(racInstall)
		{
			int hostIndex = 0;
			int portIndex = 1;
			int serviceIndex = 0;
			int count = 0;
			final String LIST_BEGIN = "(DESCRIPTION=(ADDRESS_LIST=";

			StringBuffer sb = new StringBuffer(LIST_BEGIN);

			StringTokenizer st = new StringTokenizer(connectString, ",");

			int numHosts = st.countTokens();
			//hostInfo is the array containing all the values that need to be formatted to get a true net String
			// It holds a host name and port per host, followed by the service name
			Object hostInfo[] = new Object[numHosts*2 + 1];
			while(st.hasMoreTokens())
			{
				String hp = st.nextToken();
				int colonIndex = hp.indexOf(":");
				// Each pair must contain a colon; without one, substring(0, -1) throws.
				String theHost = hp.substring(0, colonIndex);
				String thePort = hp.substring(colonIndex + 1, hp.length());
				hostInfo[count++] = theHost.trim();
				hostInfo[count++] = thePort.trim();
			}

			hostInfo[count] = serviceName;
			for(int i=0; i<numHosts; i++)
			{
				// Placeholders step by two: host {0}, port {1}, then host {2}, port {3}.
				final String ADDRESS =    "(ADDRESS=(PROTOCOL=TCP)(HOST={"+Integer.toString(hostIndex)+"})" +
			                                    "(PORT={"+Integer.toString(portIndex)+"}))";
				sb.append(ADDRESS);
				hostIndex+=2;
				portIndex+=2;
			}

			// count now equals numHosts*2, the index where the service name was stored.
			serviceIndex = count;
			final String LIST_END = ")(CONNECT_DATA=(SERVICE_NAME={"+Integer.toString(serviceIndex)+"})))";
			sb.append(LIST_END);
						connection = MessageFormat.format(sb.toString(), hostInfo);
			return connection;
		}

		// Single host: "h:1521" gives host "h" and port "1521"; a string without a colon throws
		// here.
		int colonIndex = connectString.indexOf(":");
		String theHost = connectString.substring(0, colonIndex);

		String thePort = connectString.substring(colonIndex + 1, connectString.length());

		Object hostInfo[] = new Object[]{theHost, thePort, serviceName};

		String connectTemplate = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1}))(CONNECT_DATA=(SERVICE_NAME={2})))";

		connection = MessageFormat.format(connectTemplate, hostInfo);

		return connection;
	}
         /**
     * Builds a Connection object used for retrieving information 
     * stored in a database given a connect string, username, password.
     *
     * @param username String The username used to build the connections
     * @param password String password used to build the connection
     * @param connstring String descriptor of the connection information
     * @return connection Connection instance of a database connection
     *
     * @exception ConfigException
     */
    private  Connection getConnection(String username, String password,
                                      String connstring)
        throws ConfigException
    {    	
        Connection conn = null;
        Properties info = new Properties();
        info.put("user", username);
        info.put("password", password);
        // Logging on as sys requests SYSDBA through the internal_logon property.
        if (username.equalsIgnoreCase("sys"))
            info.put("internal_logon", "sysdba");
        try
        {
            String url = null;

            // The user and password appear both in the URL and in the properties.
            url = "jdbc:oracle:thin:"+username+ "/" +password+ "@"+connstring;

            DriverManager.registerDriver(new OracleDriver());
                        conn = DriverManager.getConnection(url, info);
        }
        catch(Exception e)
        {
            throw new ConfigException(e.toString());
        }
        return conn;
    }
      private int executeUpdate(Connection conn,String sqlStmt)
        throws ConfigException
    {
        Statement stmt = null;
        int ret=-1;
        try
        {
            stmt = conn.createStatement();
            ret=stmt.executeUpdate(sqlStmt);
            stmt.close();
        }
        catch (SQLException e)
        {
             throw new ConfigException(e.toString());
        }
        return ret;
    }
    private String readLine(FileInputStream fis)
        throws ConfigException
    {
        // 10 is the newline character, which ends a line.
        int c=10; //('\n')
        String s="";
        try{
        do{
            c=fis.read();
            // end of file: return the pending last line, if any
            if(c<0)
                return s.length()==0 ? null : s.trim();
            // Each byte becomes one char, so only single-byte characters come through unchanged.
            s=s+(char)c;
        }while(c!=10&&c>=0);
        }catch(IOException e)
        {
        	throw new ConfigException(e.toString());
        }
        // Trimming drops the newline, a trailing carriage return and any surrounding spaces.
        return s.trim();
    }
    private String parseStatement(String str)
    {
        String res=null;
        // Matching is case-sensitive; e.g. "alter user X account unlock;" becomes "alter user X
        // account unlock".
        if((str.startsWith("alter user")&&str.endsWith(";")))
        {
            res=str.substring(0,str.length()-1);
        }
        return res;
    }
}
