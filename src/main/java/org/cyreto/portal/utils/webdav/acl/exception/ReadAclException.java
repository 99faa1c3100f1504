/*
 * Checked exception carrying a fixed message for a failed ACL read.
 */
package org.cyreto.portal.utils.webdav.acl.exception;

public class ReadAclException extends Exception {
	
	public ReadAclException() {
		super("Can not read ACL on resource");
	}

}
