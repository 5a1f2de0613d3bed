package oracle.ias.repository.schemaimpl;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * <p>
 * Title: LDAPUtil.java
 * </p>
 * <p>
 * Description: Utility Class for LDAP Operations
 * </p>
 * 
 */

public class LDAPUtil
{

    /**
     * bind returns only SUCCESS through NO_CONNECTION; the remaining codes are never set in this
     * class.
     */
    public static int SUCCESS = 0;

    public static int GENERAL_ERROR = 1;

    public static int UNKNOWN_HOST = 2;

    public static int NO_CONNECTION = 3;

    public static int OID_211 = 4;

    public static int OID_301 = 5;

    public static int NO_VERSION_ATTR = 6;

    public static int NO_ROOT_CONTEXT = 7;

    /**
     * Returns Result of a LDAP Bind
     * 
     * @param bind BIND information in a Hashtable
     * @return LDAP Error Code
     */
    public static int bind(Hashtable bind)
    {
        DirContext context = null;
        int returnValue = SUCCESS;

        try
        {
            // The bind is only tested: the context is closed right away and never returned.
            context = new InitialDirContext(bind);
            context.close();
        }
        // Check for Unknownhost or NO connection Exception
        catch (NamingException ex)
        {
            // Only a communication failure is narrowed further, by its root cause.
            if (ex instanceof CommunicationException)
            {
                CommunicationException cex = (CommunicationException) ex;

                // The root cause separates a host name that cannot be resolved from a host that
                // refuses the connection.
                Throwable iex = cex.getRootCause();

                if (iex instanceof UnknownHostException)
                    returnValue = UNKNOWN_HOST;
                else if (iex instanceof ConnectException)
                    returnValue = NO_CONNECTION;
                else
                    returnValue = GENERAL_ERROR;
            }
            // Any other naming failure
            else
            {
                returnValue = GENERAL_ERROR;
            }

        }

        return returnValue;
    }

}
