/*
 * Stand-in for the directory utility library's BEREncoder: writes
 * definite-length BER with universal tags; UnboundID's ASN.1 classes do the
 * encoding.
 */
package oracle.ldap.util.ber;

import java.io.ByteArrayOutputStream;
import java.util.Stack;
import java.util.Vector;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Set;

/**
 * Builds a BER encoding element by element; sets may nest.
 */
public class BEREncoder
{
  // elements of the open sets, innermost on top; the bottom holds the top-level elements
  private Stack open = new Stack();
  // universal tag numbers of the open sets
  private Stack tags = new Stack();

  /** Creates an empty encoder. */
  public BEREncoder()
  {
    open.push(new Vector());
  }

  /**
   * Opens a constructed element with a universal tag number (17 is SET).
   * @param tag the tag number
   */
  public void beginSeq(int tag)
  {
    open.push(new Vector());
    tags.push(Integer.valueOf(tag));
  }

  /**
   * Closes the innermost open element.
   * @throws EncodeException when none is open
   */
  public void endSeq() throws EncodeException
  {
    if (tags.isEmpty())
      throw new EncodeException("endSeq without beginSeq");
    Vector elements = (Vector)open.pop();
    int tag = ((Integer)tags.pop()).intValue();
    add(new ASN1Set((byte)(0x20 | tag), elements));
  }

  /**
   * Writes an INTEGER.
   * @param value the value
   */
  public void encodeInt(int value)
  {
    add(new ASN1Integer(value));
  }

  /**
   * Writes bytes as a primitive element with a universal tag number (4 is
   * OCTET STRING).
   * @param value the bytes
   * @param tag the tag number
   */
  public void encodeOctetString(byte[] value, int tag)
  {
    add(new ASN1OctetString((byte)tag, value));
  }

  /**
   * Writes a string as an OCTET STRING of its UTF-8 bytes (of its ISO-8859-1
   * bytes when utf8 is false).
   * @param value the string
   * @param utf8 whether to encode as UTF-8
   */
  public void encodeString(String value, boolean utf8)
  {
    try
    {
      add(new ASN1OctetString(value.getBytes(utf8 ? "UTF-8" : "ISO-8859-1")));
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      throw new IllegalStateException("Base Exception : " + e);
    }
  }

  /**
   * Returns the encoding of everything written.
   * @return the BER bytes
   * @throws EncodeException when a set is still open
   */
  public byte[] getTrimmedBuf() throws EncodeException
  {
    if (!tags.isEmpty())
      throw new EncodeException("beginSeq without endSeq");
    Vector top = (Vector)open.peek();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int i = 0; i < top.size(); i++)
    {
      byte[] b = ((ASN1Element)top.elementAt(i)).encode();
      out.write(b, 0, b.length);
    }
    return out.toByteArray();
  }

  /** Adds an element to the innermost open set. */
  private void add(ASN1Element e)
  {
    ((Vector)open.peek()).addElement(e);
  }
}
