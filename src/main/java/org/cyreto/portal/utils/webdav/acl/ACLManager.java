/*
 * Reads and rewrites the access control list of WebDAV paths through the webdav client's
 * WebdavResource. read fetches a path's ACEs and turns any failure into ReadAclException. revoke
 * and listPermissions both start from read: revoke writes a pruned ACE list back, and
 * listPermissions turns each privilege of each ACE into an EsupPermission inside a sorted
 * EsupPermissions.
 */
package org.cyreto.portal.utils.webdav.acl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.webdav.lib.Ace;
import org.apache.webdav.lib.Privilege;
import org.apache.webdav.lib.WebdavResource;
import org.apache.webdav.lib.properties.AclProperty;
import org.cyreto.portal.utils.webdav.acl.exception.ReadAclException;
import org.cyreto.portal.utils.webdav.acl.exception.WriteAclException;

public class ACLManager {

	private WebdavResource resource;
	private String ns;
	private String userPrefix;
	private String groupPrefix;

	public ACLManager(WebdavResource resource, String ns, String userPrefix, String groupPrefix) {
		this.resource = resource;
		this.ns = ns;
		this.userPrefix = userPrefix;
		this.groupPrefix = groupPrefix;
	}

	/**
	 * A null property and an IOException both end in the same ReadAclException.
	 */
	private Ace[] read(String path) throws ReadAclException {
		try {
			AclProperty acl = resource.aclfindMethod(path);
			if (acl != null)
				return acl.getAces();
		} catch (IOException e) {
		}
		throw new ReadAclException();
	}

	/**
	 * Removes the privilege, in namespace ns, from every ACE whose principal equals the given one
	 * exactly, then writes the kept ACEs back in their read order; a false reply from aclMethod or
	 * an IOException gives WriteAclException.
	 */
	public void revoke(String path, String principal, String privilege) throws ReadAclException, WriteAclException {
		List<Ace> aces = new ArrayList<Ace>();
		for (Ace ace : read(path)) {
			if (ace.getPrincipal().equals(principal))
				ace.removePrivilege(new Privilege(ns, privilege, null));
			// Checked for every ACE, not only the principal's, so any ACE left with no privilege,
			// such as one that held only the revoked privilege, is dropped from the rewrite.
			if (ace.enumeratePrivileges().hasMoreElements())
				aces.add(ace);
		}
		try {
			if (resource.aclMethod(path, aces.toArray(new Ace[0])))
				return;
		} catch (IOException e) {
		}
		throw new WriteAclException();
	}

	/**
	 * Gives one entry per privilege, so an ACE granting read and write yields two lines, and
	 * prints the sorted set before returning it.
	 */
	public EsupPermissions listPermissions(String path) throws ReadAclException {
		EsupPermissions perms = new EsupPermissions(userPrefix, groupPrefix);
		for (Ace ace : read(path))
			for (Enumeration e = ace.enumeratePrivileges(); e.hasMoreElements();) {
				Privilege p = (Privilege) e.nextElement();
				perms.add(new EsupPermission(ace.isNegative(), ace.getPrincipal(), p.getName(), ace.isInherited(), ace.getInheritedFrom(), ace.isProtected(), p.getNamespace(), userPrefix, groupPrefix));
			}
		System.out.println(perms);
		return perms;
	}

}
