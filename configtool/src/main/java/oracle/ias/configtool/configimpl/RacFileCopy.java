/*
 * Builds the command line that runs the RACFileStringReplaceArray class with the Oracle home's
 * JDK. The classpath uses srvm.jar and RACFileStringReplaceArray.jar. The command is followed by
 * the racfilestocpy.txt list, HostName, HostNamesList and NodeList. The path separator decides
 * both the Java executable and the classpath separator.
 */
package oracle.ias.configtool.configimpl;

import java.io.File;
import java.util.Hashtable;

import oracle.ias.configtool.IASConstantsInterface;
import oracle.ias.configtool.config.CommandLineConfig;
import oracle.ias.configtool.config.ConfigException;
import oracle.ias.configtool.config.ParametersInterface;

public class RacFileCopy extends CommandLineConfig implements IASConstantsInterface, ParametersInterface
{
  	public  String getCommandLine()throws ConfigException
	{
		String sep = java.io.File.separator;

		String javaCmd = null;
		String csep = null;
		// A "/" separator selects java and ":"; any other separator selects javaw.exe and ";".
		if("/".equalsIgnoreCase(sep))
		{ 
			javaCmd = "java";
			csep = ":";
		}
		else
		{
			javaCmd = "javaw.exe";
			csep = ";";
		}

		String cmdLine =  null;
		try
		{	
	
		Hashtable params = getParameters();
		String oracleHome = (String)params.get("OracleHome");
		String nodeList = (String)params.get("NodeList");
		String hostList = (String)params.get("HostNamesList");
		String hostName = (String)params.get("HostName");
	
		// For Oracle home "/oh" on "/" the result reads "/oh/jdk/bin/java
		// -Djava.security.policy=/oh/srvm/admin/srvm.policy -classpath
		// .:/oh/jlib/srvm.jar:/oh/jlib/RACFileStringReplaceArray.jar RACFileStringReplaceArray
		// /oh/install/racfilestocpy.txt" followed by host, host list and node list.
		cmdLine = oracleHome + sep + "jdk" + sep + "bin" + sep + javaCmd + " ";
		cmdLine += "-Djava.security.policy=";
		cmdLine += oracleHome + sep + "srvm" + sep + "admin" + sep + "srvm.policy" + " ";
		cmdLine += "-classpath .";
		cmdLine += csep + oracleHome + sep + "jlib" + sep + "srvm.jar";
		cmdLine += csep + oracleHome + sep + "jlib" + sep + "RACFileStringReplaceArray.jar" + " ";
		cmdLine += "RACFileStringReplaceArray ";
		cmdLine += oracleHome + sep + "install" + sep + "racfilestocpy.txt" + " ";
		// A missing parameter is concatenated as the text "null".
		cmdLine += hostName + " ";
		cmdLine += hostList + " ";
		cmdLine += nodeList;

		System.out.println("RAC File Copy Command "+cmdLine);


		}
		catch(Exception e)
            	{
                	// Any exception while building the line is rethrown with only its text.
                	throw new ConfigException(e.toString());
            	}

		return cmdLine; 
	}
}
