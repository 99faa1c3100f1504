/*
 * Manual driver for the ACL classes, with a mode chosen by whether arguments are given. Without
 * arguments it builds an in-memory EsupPermissions set from 29 permissions over user, group, "all"
 * and "unauthenticated" principals and prints it, without contacting any server. With arguments it
 * connects to the WebDAV server at the first argument as admin, then calls ACLManager.revoke for
 * one user with "all" and listPermissions on the same collection.
 */
package org.cyreto.portal.utils.webdav.acl;

import org.apache.commons.httpclient.HttpURL;
import org.apache.webdav.lib.WebdavResource;

public class Main {

	public static void main(String[] args) throws Exception  {
		// Any argument, even an empty one, selects the server mode, and only args[0] is read
		// there.
		if (args.length > 0) {
			main2(args);
			return;
		}
		// Both prefixes end in a slash so concatenation yields full principal paths, e.g.
		// groups+"titi/d/b" gives "/slide/roles/titi/d/b"; the same prefixes also go to
		// EsupPermissions and to every EsupPermission.
		String users = "/slide/users/";
		String groups = "/slide/roles/";
		String ns = "DAV:";
		EsupPermissions perms = new EsupPermissions(users,groups);
		// Except for p21, p22 and p29, whose principals "all" and "unauthenticated" carry no
		// prefix, every principal is a prefixed path, with nested groups such as titi, titi/a and
		// titi/a/b.
		EsupPermission p1 = new EsupPermission(false, users+"jdoe", "all", false, null, false, ns, users, groups);		
		EsupPermission p2 = new EsupPermission(false, users+"admin", "all", false, null, false, ns, users, groups);
		EsupPermission p3 = new EsupPermission(true, users+"toto", "all", false, null, false, ns, users, groups);
		EsupPermission p4 = new EsupPermission(false, groups+"titi/a/b", "all", false, null, false, ns, users, groups);
		EsupPermission p5 = new EsupPermission(true, groups+"titi/a/c", "all", false, null, false, ns, users, groups);
		EsupPermission p6 = new EsupPermission(true, groups+"titi/a", "all", false, null, false, ns, users, groups);
		EsupPermission p7 = new EsupPermission(true, groups+"titi/d/b", "all", false, null, false, ns, users, groups);
		EsupPermission p8 = new EsupPermission(true, groups+"titi/d/e", "all", false, null, false, ns, users, groups);
		EsupPermission p9 = new EsupPermission(false, groups+"titi/d/c", "all", false, null, false, ns, users, groups);
		EsupPermission p10 = new EsupPermission(false, groups+"titi/d", "all", false, null, false, ns, users, groups);		
		EsupPermission p11 = new EsupPermission(true, groups+"titi", "all", false, null, false, ns, users, groups);
		EsupPermission p12 = new EsupPermission(true, groups+"toto/a/b", "all", false, null, false, ns, users, groups);
		EsupPermission p13 = new EsupPermission(true, groups+"toto/a/e", "all", false, null, false, ns, users, groups);
		EsupPermission p14 = new EsupPermission(false, groups+"toto/a/c", "all", false, null, false, ns, users, groups);
		EsupPermission p15 = new EsupPermission(false, groups+"toto/a", "all", false, null, false, ns, users, groups);
		EsupPermission p16 = new EsupPermission(true, groups+"toto/d/b", "all", false, null, false, ns, users, groups);
		EsupPermission p17 = new EsupPermission(true, groups+"toto/d/e", "all", false, null, false, ns, users, groups);
		EsupPermission p18 = new EsupPermission(false, groups+"toto/d/c", "all", false, null, false, ns, users, groups);
		EsupPermission p19 = new EsupPermission(false, groups+"toto/d", "all", false, null, false, ns, users, groups);
		EsupPermission p20 = new EsupPermission(false, groups+"toto", "all", false, null, false, ns, users, groups);		
		EsupPermission p21 = new EsupPermission(true, "all", "all", false, null, false, ns, users, groups);
		EsupPermission p22 = new EsupPermission(true, "unauthenticated", "all", false, null, false, ns, users, groups);
		// p23 to p28 reuse p7's principal with "write", "read" and "all" under both first-flag
		// values, and p28 repeats p7's arguments exactly, so the set receives duplicate and
		// conflicting entries.
		EsupPermission p23 = new EsupPermission(false, groups+"titi/d/b", "write", false, null, false, ns, users, groups);
		EsupPermission p24 = new EsupPermission(true, groups+"titi/d/b", "write", false, null, false, ns, users, groups);
		EsupPermission p25 = new EsupPermission(true, groups+"titi/d/b", "read", false, null, false, ns, users, groups);
		EsupPermission p26 = new EsupPermission(false, groups+"titi/d/b", "read", false, null, false, ns, users, groups);
		EsupPermission p27 = new EsupPermission(false, groups+"titi/d/b", "all", false, null, false, ns, users, groups);
		EsupPermission p28 = new EsupPermission(true, groups+"titi/d/b", "all", false, null, false, ns, users, groups);
		EsupPermission p29 = new EsupPermission(false, "all", "read", false, null, false, ns, users, groups);
	
		// Each of the 29 permissions is added once, in an order unlike their numbering, so the
		// output reflects what add and toString do rather than creation order.
		perms.add(p2);
		perms.add(p25);
		perms.add(p11);
		perms.add(p13);
		perms.add(p7);
		perms.add(p22);
		perms.add(p5);
		perms.add(p26);
		perms.add(p17);
		perms.add(p6);
		perms.add(p12);
		perms.add(p21);		
		perms.add(p3);
		perms.add(p18);
		perms.add(p23);
		perms.add(p29);
		perms.add(p8);
		perms.add(p16);
		perms.add(p20);
		perms.add(p24);
		perms.add(p14);		
		perms.add(p1);
		perms.add(p19);
		perms.add(p28);
		perms.add(p10);
		perms.add(p9);
		perms.add(p27);
		perms.add(p15);
		perms.add(p4);
		
		// Output comes from EsupPermissions.toString, and this mode never contacts a server.
		System.out.println("\n"+perms);

		}
	
	
	public static void main2(String[] args) throws Exception {
		String webdavServerUrl = args[0];
		String webdavServerLogin = "admin";
		String webdavServerPassword = "<password>";
		
		HttpURL httpUrl = new HttpURL(webdavServerUrl);
		// The credentials are set as the URL's user info before the WebdavResource is built from
		// it.
		httpUrl.setUserinfo(webdavServerLogin, webdavServerPassword);
		
		WebdavResource res = new WebdavResource(httpUrl);


		String ns = "DAV:";
		String userPrefix = "/slide/users/";
		String groupPrefix = "/slide/roles/";
		// Both manager calls below act on this collection, and the prefixes match those used in
		// main.
		String path = "/slide/~asmith/";

				
		ACLManager manager = new ACLManager(res,ns, userPrefix, groupPrefix);

		// revoke runs before listPermissions, so the listing happens after the change has been
		// requested.
		manager.revoke(path, "/slide/users/asmith", "all");

		
		manager.listPermissions(path);

	}

}
