/*
 * Holds one privilege of one ACE and renders it as a line such as "deny DAV:read to
 * /slide/roles/titi/d/b"; EsupPermissions reads the package-private fields to sort entries.
 */
package org.cyreto.portal.utils.webdav.acl;

public class EsupPermission {

	boolean negative;
	String principal;
	String privilege;
	private boolean inherited;
	private String inheritedFrom;
	private boolean protectedAce;
	private String namespace;

	public EsupPermission(boolean negative, String principal, String privilege, boolean inherited, String inheritedFrom, boolean protectedAce, String namespace, String userPrefix, String groupPrefix) {
		this.negative = negative;
		this.principal = principal;
		this.privilege = privilege;
		this.inherited = inherited;
		this.inheritedFrom = inheritedFrom;
		this.protectedAce = protectedAce;
		this.namespace = namespace;
	}

	public String toString() {
		// Namespace and privilege are joined with no separator, so "DAV:" and "all" print as
		// "DAV:all".
		return (negative ? "deny " : "grant ") + namespace + privilege + " to " + principal
			+ (inherited ? " inherited from " + inheritedFrom : "") + (protectedAce ? " protected" : "");
	}

}
