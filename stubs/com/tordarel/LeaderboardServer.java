package com.tordarel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the online leaderboard server on this machine. GET .../record_v2?userId=&name=&score=
 * keeps each player's best score and latest name and answers every player, best first, as
 * {"scores":[{"id":..,"name":..,"score":..},..]}. Start: LeaderboardServer PORT.
 */
public class LeaderboardServer {
    /**
     * Scores live only in these two maps, so every score is lost once this process stops, unlike
     * on a hosted leaderboard.
     */
    private final Map<Long, String> names = new HashMap<>();
    private final Map<Long, Long> scores = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("leaderboard on http://127.0.0.1:" + server.getAddress().getPort() + "/mnb-ldb");
    }

    public static HttpServer start(int port) throws IOException {
        LeaderboardServer ldb = new LeaderboardServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ldb::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            if (!ex.getRequestURI().getPath().endsWith("record_v2")) throw new IllegalArgumentException();
            Map<String, String> q = new HashMap<>();
            for (String p : ex.getRequestURI().getRawQuery().split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            body = record(Long.parseLong(q.get("userId")), q.get("name"), Long.parseLong(q.get("score")));
        } catch (RuntimeException e) {
            status = 404;
            body = "{}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String record(long id, String name, long score) {
        names.put(id, name);
        scores.merge(id, score, Math::max);
        List<Long> ids = new ArrayList<>(scores.keySet());
        ids.sort((a, b) -> Long.compare(scores.get(b), scores.get(a)));
        StringBuilder sb = new StringBuilder("{\"scores\":[");
        for (long i : ids) {
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            String n = names.get(i).replace("\\", "\\\\").replace("\"", "\\\"");
            sb.append("{\"id\":").append(i).append(",\"name\":\"").append(n).append("\",\"score\":").append(scores.get(i)).append('}');
        }
        return sb.append("]}").toString();
    }
}
