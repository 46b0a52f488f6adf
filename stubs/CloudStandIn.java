// Stand-in for the cloud server, which can't be had here: a small JDK-only HTTP server for one store.
// GET /check -> {"storeId","msg"}; GET /data/{EntitySimpleName} -> the JSON array in {dataFolder}/{name}.json, [] without one;
// anything else -> 404 {"msg"}. Run: java stubs/CloudStandIn.java [port] [dataFolder] [storeId]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class CloudStandIn {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		Path dataFolder = Path.of(args.length > 1 ? args[1] : "stubs/sample-data");
		String storeId = args.length > 2 ? args[2] : "sample-store";
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/check")) {
				answer(exchange, 200, "{\"storeId\":\"" + storeId + "\",\"msg\":\"Connected\"}");
			} else if (path.matches("/data/\\w+")) {
				Path file = dataFolder.resolve(path.substring(6) + ".json");
				answer(exchange, 200, Files.exists(file) ? Files.readString(file) : "[]");
			} else {
				answer(exchange, 404, "{\"msg\":\"No such service: " + path + "\"}");
			}
		});
		server.start();
		System.out.println("Cloud stand-in on http://localhost:" + port + " serving " + dataFolder);
	}

	private static void answer(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
