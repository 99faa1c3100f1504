// Stand-in for the Slide WebDAV server: answers PROPFIND and ACL on localhost and keeps each path's ACL in memory.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class WebdavServer {

	public static void main(String[] args) throws Exception {
		Map<String, String> acls = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String out = "";
			// Every ACL body is stored unchecked and answered 200, whereas a server following the
			// WebDAV ACL standard may refuse ACEs.
			if (exchange.getRequestMethod().equals("ACL"))
				acls.put(path, body.replaceFirst("<\\?xml[^>]*>", ""));
			else
				out = "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\"><D:response><D:href>" + path
					+ "</D:href><D:propstat><D:prop><D:resourcetype><D:collection/></D:resourcetype>" + acls.getOrDefault(path, "")
					+ "</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response></D:multistatus>";
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			byte[] b = out.getBytes("UTF-8");
			exchange.sendResponseHeaders(out.isEmpty() ? 200 : 207, out.isEmpty() ? -1 : b.length);
			exchange.getResponseBody().write(b);
			exchange.close();
		});
		server.start();
	}

}
