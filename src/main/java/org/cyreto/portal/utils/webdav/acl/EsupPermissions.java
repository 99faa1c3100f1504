/*
 * Keeps EsupPermission entries sorted by principal kind, principal, deny before grant, then
 * privilege name, and prints one per line.
 */
package org.cyreto.portal.utils.webdav.acl;

import java.util.Comparator;
import java.util.TreeSet;

public class EsupPermissions {

	private String userPrefix;
	private String groupPrefix;
	/**
	 * Entries equal on these four keys collapse into one; false sorts before true, so !negative
	 * puts deny first.
	 */
	private TreeSet<EsupPermission> permissions = new TreeSet<EsupPermission>(Comparator
		.comparingInt((EsupPermission p) -> rank(p.principal)).thenComparing(p -> p.principal)
		.thenComparing(p -> !p.negative).thenComparing(p -> p.privilege));

	public EsupPermissions(String userPrefix, String groupPrefix) {
		this.userPrefix = userPrefix;
		this.groupPrefix = groupPrefix;
	}

	/**
	 * "/slide/roles/titi/a/b" splits into 6 parts, ranking 94, ahead of "/slide/roles/titi" at 96;
	 * other principals rank 100, "all" 200.
	 */
	private int rank(String principal) {
		if (principal.startsWith(userPrefix))
			return 0;
		if (principal.startsWith(groupPrefix))
			return 100 - principal.split("/").length;
		return principal.equals("all") ? 200 : 100;
	}

	public void add(EsupPermission permission) {
		permissions.add(permission);
	}

	public String toString() {
		StringBuilder s = new StringBuilder();
		for (EsupPermission p : permissions)
			s.append(p).append('\n');
		return s.toString();
	}

}
