/*
 * A stand-in for the app's video server, which can't be had here: a small working replacement,
 * plain JDK, written from the app's own requests (util.Constant.API). It serves the video files of
 * a folder on this machine:
 *   GET /intro                                              the file intro.mp4
 *   GET /videoView?topic=T&type=Y&lesson=L&lecture=P&opt=O  the file T-Y-L-P-O.mp4,
 *       e.g. vectors-1-2-1-false.mp4 for part 1 of lecture 2 of vectors (type 2: problem classes)
 * with its Content-Length, or 404 where the folder has no such file.
 * Start: java stubs/server/VideoServer.java FOLDER [PORT], then give the app
 * -Dcymetry.server=http://127.0.0.1:PORT (see README.md).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class VideoServer {

    private final HttpServer server;

    public VideoServer(Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/intro", exchange -> send(exchange, folder, "intro.mp4"));
        server.createContext("/videoView", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            send(exchange, folder, String.join("-", query.get("topic"), query.get("type"),
                    query.get("lesson"), query.get("lecture"), query.get("opt")) + ".mp4");
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, Path folder, String name) throws IOException {
        Path file = folder.resolve(name).normalize();
        if (!exchange.getRequestMethod().equals("GET") || !folder.equals(file.getParent())
                || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream body = exchange.getResponseBody()) {
            Files.copy(file, body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[0]).toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        new VideoServer(folder, port);
        System.out.println("Serving the videos of " + folder + " at http://127.0.0.1:" + port);
    }
}
