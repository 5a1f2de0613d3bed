/*
 * Builds a critical LDAP request control whose value is a BER sequence holding the algorithm
 * number, the key bytes and, when attribute names are given, a nested sequence of those names. The
 * setters must run before getEncodedValue, which encodes the current fields anew on every call.
 */
package oracle.ias.repository.directory;

import javax.naming.ldap.Control;

import oracle.ldap.util.ber.BEREncoder;
import oracle.ldap.util.ber.EncodeException;

public class PrivacyControl implements Control
{
  private byte[] keyValue = null;
  private int crypto = 0;
  
  private String attributeList[] = null; 
  
  private boolean encodeUTF8 = true;

  
  public boolean isCritical() 
  {
    return true;
  }

  public String getID() 
  {
    return("2.16.840.1.113894.1.8.25");
  }
  
  public void setKeyValue(byte[] keyVal) 
  {
    keyValue = keyVal;
  }
  
  public void setAlgorithm(int algorithm) 
  {
    crypto = algorithm;
  }

  public void setAttributeList(String[] attributeList)
  {
    this.attributeList = attributeList;
  }

  public byte[] getEncodedValue() 
  {
    try
    {
      BEREncoder berEnc = new BEREncoder();
      berEnc.beginSeq(17);
      
      berEnc.encodeInt(crypto);
      
      berEnc.encodeOctetString(keyValue,4);
      
      // A null or empty list leaves out the nested sequence entirely.
      if((attributeList != null) && (attributeList.length > 0))
      {
        berEnc.beginSeq(17);
        for (int i=0;i<attributeList.length;i++)
        {
          berEnc.encodeString(attributeList[i],encodeUTF8);
        }
        berEnc.endSeq();
      }

      berEnc.endSeq();
      return(berEnc.getTrimmedBuf());
    }
    catch(EncodeException ee)
    {
      // Callers see an encoding failure as a null value, not an exception.
      return null;
    }
  }

  public String toString()
  {
    return null;
  }
  
}
