/*
 * Runs the portal's Main against a small WebDAV server in a child JVM and checks what it prints or
 * leaves behind. startServer runs first: it finds a free port, launches stubs/WebdavServer.java on
 * it, waits for it to accept connections, and builds the shared ACLManager. The server keeps ACLs
 * in memory for the whole class, and stopServer kills it afterwards.
 */
package org.cyreto.portal.utils.webdav.acl;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.httpclient.HttpURL;
import org.apache.webdav.lib.Ace;
import org.apache.webdav.lib.Privilege;
import org.apache.webdav.lib.WebdavResource;
import org.cyreto.portal.utils.webdav.acl.exception.ReadAclException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

	static Process server;
	static String url;
	static ACLManager manager;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 makes the system pick a free port; the socket is closed so the child server can
		// bind that port.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		// inheritIO sends the child server's output to this test's console.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WebdavServer.java", "" + port).inheritIO().start();
		// Polls up to 100 times, 200 ms apart, about 20 seconds; if no connection ever succeeds
		// the loop just ends and setup carries on.
		for (int i = 0; i < 100; i++)
			try {
				new Socket("localhost", port).close();
				break;
			} catch (Exception e) {
				Thread.sleep(200);
			}
		url = "http://localhost:" + port + "/slide/";
		// These prefixes drive the ranking in EsupPermissions, so the expected orders below depend
		// on them.
		manager = new ACLManager(new WebdavResource(new HttpURL(url)), "DAV:", "/slide/users/", "/slide/roles/");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Test
	public void printsPermissionsInWeighingOrder() throws Exception {
		// System.out is swapped to capture what Main prints, including ACLManager's println of the
		// permission set.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		Main.main(new String[0]);
		System.setOut(out);
		String u = "DAV:all to /slide/users/", g = "DAV:all to /slide/roles/";
		// Expected order follows EsupPermissions: users, then groups deepest first, then
		// unauthenticated, then all, each principal's denies before its grants.
		assertEquals("\ngrant " + u + "admin\ngrant " + u + "jdoe\ndeny " + u + "toto\ngrant " + g + "titi/a/b\ndeny " + g + "titi/a/c\n"
			+ "deny " + g + "titi/d/b\ndeny DAV:read to /slide/roles/titi/d/b\ndeny DAV:write to /slide/roles/titi/d/b\ngrant " + g + "titi/d/b\n"
			+ "grant DAV:read to /slide/roles/titi/d/b\ngrant DAV:write to /slide/roles/titi/d/b\ngrant " + g + "titi/d/c\ndeny " + g + "titi/d/e\n"
			+ "deny " + g + "toto/a/b\ngrant " + g + "toto/a/c\ndeny " + g + "toto/a/e\ndeny " + g + "toto/d/b\ngrant " + g + "toto/d/c\n"
			+ "deny " + g + "toto/d/e\ndeny " + g + "titi/a\ngrant " + g + "titi/d\ngrant " + g + "toto/a\ngrant " + g + "toto/d\n"
			+ "deny " + g + "titi\ngrant " + g + "toto\ndeny DAV:all to unauthenticated\ndeny DAV:all to all\ngrant DAV:read to all\n\n",
			printed.toString());
	}

	@Test
	public void main2RevokesAsmithAll() throws Exception {
		Ace asmith = new Ace("/slide/users/asmith");
		asmith.addPrivilege(Privilege.ALL);
		asmith.addPrivilege(Privilege.READ);
		// The second argument marks this ACE negative, which is why the assert expects "deny
		// DAV:write".
		Ace other = new Ace("/slide/roles/staff", true, false, false, null);
		other.addPrivilege(Privilege.WRITE);
		new WebdavResource(new HttpURL(url)).aclMethod("/slide/~asmith/", new Ace[] { asmith, other });
		Main.main(new String[] { url });
		// After Main runs, asmith's ALL must be gone while READ and the staff ACE stay.
		assertEquals("grant DAV:read to /slide/users/asmith\ndeny DAV:write to /slide/roles/staff\n", manager.listPermissions("/slide/~asmith/").toString());
	}

	@Test(expected = ReadAclException.class)
	public void listPermissionsWithoutAclFails() throws Exception {
		// Nothing was stored for this path, so read throws ReadAclException.
		manager.listPermissions("/slide/none/");
	}

}
