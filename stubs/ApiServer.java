// Stand-in for the app's backend, plain JDK: answers api/app_wall, api/app_download,
// api/app_version and api/weather from stubs/data, and serves the files there under /files/.
// Start it from the project's root: java stubs/ApiServer.java [port]   (9012 by default)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

	static final Path DATA = Paths.get("stubs", "data").toAbsolutePath();
	static final Map<String, Integer> downloads = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9012;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ApiServer::handle);
		server.start();
		System.out.println("ApiServer listening on http://127.0.0.1:" + port + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
		String json = null;
		switch (path) {
			case "/api/app_wall" :
				json = appWall(query, files);
				break;
			case "/api/app_download" :
				json = "{\"success\":false}";
				for (String[] app : rows("apps.tsv")) {
					if (app[0].equals(query.get("app_id"))) {
						json = "{\"success\":true,\"downloadNum\":" + downloads.merge(app[0], 1, Integer::sum) + "}";
					}
				}
				break;
			case "/api/app_version" :
				long newApps = rows("apps.tsv").stream().filter(app -> app[4].equals("1")).count();
				json = "{\"success\":true,\"appVersion\":" + Files.readString(DATA.resolve("app_version.txt")).trim()
						+ ",\"appNewTotal\":" + newApps + "}";
				break;
			case "/api/weather" :
				json = "{\"success\":false}";
				for (String[] city : rows("weather.tsv")) {
					if (city[0].equals(query.get("city"))) {
						json = "{\"success\":true,\"realtime\":" + quote(city[1]) + ",\"currentTemp\":" + quote(city[2])
								+ ",\"tempRange\":" + quote(city[3]) + ",\"climate\":" + quote(city[4])
								+ ",\"updateTime\":" + quote(city[5]) + "}";
					}
				}
				break;
		}
		if (json != null) {
			send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		Path file = DATA.resolve(path.replaceFirst("^/files/", "")).normalize();
		if (path.startsWith("/files/") && file.startsWith(DATA) && Files.isRegularFile(file)) {
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One page of the apps, with the download count of each and addresses made from the request's host. */
	static String appWall(Map<String, String> query, String files) throws IOException {
		int page = Integer.parseInt(query.getOrDefault("page_number", "1"));
		int size = Integer.parseInt(query.getOrDefault("page_size", "20"));
		List<String[]> apps = rows("apps.tsv");
		List<String> data = new ArrayList<>();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(apps.size(), page * size); i++) {
			String[] app = apps.get(i);
			data.add("{\"id\":" + app[0] + ",\"appName\":" + quote(app[1]) + ",\"appDesp\":" + quote(app[2])
					+ ",\"packageName\":" + quote(app[3]) + ",\"appIconUrl\":" + quote(files + app[5])
					+ ",\"downloadUrl\":" + quote(files + app[6]) + ",\"downloadNum\":" + downloads.getOrDefault(app[0], 0) + "}");
		}
		return "{\"success\":true,\"data\":[" + String.join(",", data) + "]}";
	}

	/** The rows of a tab-separated file in the data folder, less its header line. */
	static List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		List<String> lines = Files.readAllLines(DATA.resolve(name));
		for (String line : lines.subList(1, lines.size())) {
			rows.add(line.split("\t", -1));
		}
		return rows;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
