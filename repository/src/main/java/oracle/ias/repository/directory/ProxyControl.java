/*
 * Declares a non-critical LDAP request control that carries only its identifier and no value.
 */
package oracle.ias.repository.directory;

import javax.naming.ldap.Control;

public class ProxyControl implements Control {

	public ProxyControl() {	}
	
	public boolean isCritical() {
	    return false;
	}
	
	public String getID() {
	    return "2.16.840.1.113894.1.8.1";
	}
	
	public byte[] getEncodedValue() {
		return null;
	}

}
