/*
 * Stand-in for the game's ranking server (a game's server is not rebuilt here): a small HTTP server
 * that answers RankingAccess's POSTs so that the app's code runs. It keeps the entries in memory.
 *
 *   java stubs/RankingServer.java PORT    (port 0 takes a free one; the port is printed)
 *
 * A form body holds apliKey and doing. doing=SET adds the entry (name, score, count, vername) under
 * apliKey and answers its rank among that key's entries by score, such as "2位". Any other doing
 * (GET) answers that key's entries best first as name:score:count joined by ";", or an empty body.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RankingServer {
    /** One registered record. */
    record Entry(String name, int score, int count) {}

    private static final Map<String, List<Entry>> entries = new HashMap<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/ranking", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String answer;
            synchronized (entries) {
                List<Entry> list = entries.computeIfAbsent(form.getOrDefault("apliKey", ""), k -> new ArrayList<>());
                if ("SET".equals(form.get("doing"))) {
                    Entry entry = new Entry(form.get("name"), Integer.parseInt(form.get("score")),
                            Integer.parseInt(form.get("count")));
                    list.add(entry);
                    answer = (1 + list.stream().filter(e -> e.score() > entry.score()).count()) + "位";
                } else {
                    answer = list.stream()
                            .sorted((a, b) -> Integer.compare(b.score(), a.score()))
                            .map(e -> e.name() + ":" + e.score() + ":" + e.count())
                            .collect(Collectors.joining(";"));
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }
}
