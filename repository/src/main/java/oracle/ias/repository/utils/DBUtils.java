package oracle.ias.repository.utils;

import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * <p>
 * Title: DBUtils.java
 * </p>
 * <p>
 * Description: Implements Database Utility Functions
 * </p>
 */

public class DBUtils
{
    /**
     * Returns the net service descriptor format from single and multiple
     * hostname:port and service format
     * 
     * @param connectString Connect String in Single or Multiple Host:Port
     *            format
     * @param serviceName Databases Service Name
     * @return Connect String in Oracle ServiceNetDescriptor Format
     */
    public static String getNetDescString(String connectString,
            String serviceName)
    {
        // Checks for Single Or multiple Instances
        boolean racInstall = false;
        String connection = null;

        // Comparing the first and last colon tells one host:port from a comma list. For example,
        // "h1:1521,h2:1521" gives 2 and 10, so it is treated as a list. The string must hold at
        // least one colon.
        int firstIndex = connectString.indexOf(":");
        int lastIndex = connectString.lastIndexOf(":");
        if (firstIndex != lastIndex)
        {
            // Multiple Instances found
            racInstall = true;
        }

        if (!racInstall)
        {
            int colonIndex = connectString.indexOf(":");
            String theHost = connectString.substring(0, colonIndex);

            String thePort = connectString.substring(colonIndex + 1,
                    connectString.length());
            
            //Single Server install has format as Host,Port,ServiceName
            //Pattern is (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=xx)(PORT=xx))(CONNECT_DATA=(SERVICE_NAME=xx)))
            Object[] hostInfo = new Object[3];
            // Example: "h:1521" with service "svc" gives
            // (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=svc))).
            // Host and port are not trimmed on this path.
            String ADDRESS = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1}))(CONNECT_DATA=(SERVICE_NAME={2})))";
            hostInfo[0] = theHost;
            hostInfo[1] = thePort;
            hostInfo[2] = serviceName;
            connection = MessageFormat.format(ADDRESS, hostInfo);
        }
        else
        {
            //Multiple Hosts and Single Service Name
            //Format is Host:Port,Host:Port
            //Pattern is (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=xx)(PORT=xx))(ADDRESS=(PROTOCOL=TCP)(HOST=xx)(PORT=xx)))(CONNECT_DATA=(SERVICE_NAME=xx)))
            int colonIndex = 0;
            int hostIndex = 0;
            int portIndex = 1;
            int serviceIndex = 0;
            String theHost = null;
            String thePort = null;
            String LIST_BEGIN = "(DESCRIPTION=(ADDRESS_LIST=";
            StringBuffer sb = new StringBuffer(LIST_BEGIN);
            int count = 0;

            StringTokenizer st = new StringTokenizer(connectString, ",");
            int numHosts = st.countTokens();
            // The list uses two slots per host, host then port, plus one slot for the service
            // name. For two hosts, slots 0 to 3 hold hosts and ports and slot 4 holds the service.
            Object[] hostInfo = new Object[(numHosts * 2) + 1];
            while (st.hasMoreTokens())
            {
                String hp = st.nextToken();
                colonIndex = hp.indexOf(":");
                theHost = hp.substring(0, colonIndex);
                thePort = hp.substring(colonIndex + 1, hp.length());
                // Trimming allows spaces after the commas, as in "h1:1521, h2:1521".
                hostInfo[count++] = theHost.trim();
                hostInfo[count++] = thePort.trim();
            }

            // Add the Service Name
            hostInfo[count] = serviceName;
           
            for (int i = 0; i < numHosts; i++)
            {
                // The placeholder numbers step by two, so they follow the host and port slot
                // layout filled above.
                String ADDRESS = "(ADDRESS=(PROTOCOL=TCP)(HOST={"
                        + Integer.toString(hostIndex) + "})(PORT={"
                        + Integer.toString(portIndex) + "}))";
                sb.append(ADDRESS);
                hostIndex = hostIndex + 2;
                portIndex = portIndex + 2;
            }

            // Pointing the Service Name Arg
            serviceIndex = count;
            // After the loop, count equals numHosts * 2, which is the service name slot.
            String LIST_END = ")(CONNECT_DATA=(SERVICE_NAME={"
                    + Integer.toString(serviceIndex) + "})))";
            sb.append(LIST_END);

            connection = MessageFormat.format(sb.toString(), hostInfo);
        }

        return connection;
    }

}
