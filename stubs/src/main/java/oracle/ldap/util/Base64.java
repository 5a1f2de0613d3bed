/*
 * Stand-in for the directory utility library's Base64 decoder;
 * java.util.Base64 does the work.
 */
package oracle.ldap.util;

/**
 * Standard Base64 decoding.
 */
public class Base64
{
  /**
   * Decodes Base64 text (line breaks allowed).
   * @param encoded the Base64 characters as bytes
   * @return the decoded bytes
   */
  public static byte[] decode(byte[] encoded)
  {
    return java.util.Base64.getMimeDecoder().decode(encoded);
  }
}
