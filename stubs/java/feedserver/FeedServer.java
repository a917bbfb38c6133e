package feedserver;

import java.io.File;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the fair's feed server (/xml/{exposants,news,pages,partners,stands}.php) and the
 * usage counter (/actions/count.php), which can't be had. The MIDlet reaches it as its HTTP proxy.
 * A feed answers the file {feed}_{lang}.xml (stands.xml for stands) of the data folder, keeping
 * the items whose changed attribute (yyyyMMddHHmmss, GMT, as the sincedate parameter) is later
 * than sincedate. Each count is printed and kept in counts.
 */
public class FeedServer {

	public static final Vector<String> counts = new Vector<String>();

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("feed and counter server on port " + args[0] + ", data in " + args[1]);
	}

	public static HttpServer start(int port, final File dataFolder) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, dataFolder);
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File dataFolder) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			query.put(pair.substring(0, Math.max(equals, 0)), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		String body;
		if (path.endsWith("/count.php")) {
			String count = "id=" + query.get("id") + " model=" + query.get("model") + " type=" + query.get("type") + " os=" + query.get("os");
			counts.add(count);
			System.out.println("count " + count);
			body = "OK";
		} else if (path.startsWith("/xml/") && path.endsWith(".php")) {
			String feed = path.substring(5, path.length() - 4);
			File file = new File(dataFolder, feed + (query.containsKey("lang") ? "_" + query.get("lang") : "") + ".xml");
			body = changedSince(feed, file, query.get("sincedate"));
		} else {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String changedSince(String feed, File file, String sinceDate) throws Exception {
		Document document;
		if (file.exists()) {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} else {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(document.createElement(feed));
		}
		Element root = document.getDocumentElement();
		for (Node item = root.getFirstChild(); item != null;) {
			Node next = item.getNextSibling();
			if (item instanceof Element && sinceDate != null && ((Element) item).getAttribute("changed").compareTo(sinceDate) <= 0) {
				root.removeChild(item);
			}
			item = next;
		}
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
		return out.toString();
	}
}
