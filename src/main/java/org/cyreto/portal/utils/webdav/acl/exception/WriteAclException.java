/*
 * Checked exception carrying a fixed message for a failed ACL write.
 */
package org.cyreto.portal.utils.webdav.acl.exception;

public class WriteAclException extends Exception {
	
	public WriteAclException() {
		super("Can not write ACL on resource");
	}

}
