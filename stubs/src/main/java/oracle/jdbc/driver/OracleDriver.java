/*
 * Stand-in for the database's JDBC driver under its older package name; it
 * is the stand-in oracle.jdbc.OracleDriver (see there for the accounts file
 * and what the driver understands).
 */
package oracle.jdbc.driver;

/**
 * The stand-in driver under its older name.
 */
public class OracleDriver extends oracle.jdbc.OracleDriver
{
}
