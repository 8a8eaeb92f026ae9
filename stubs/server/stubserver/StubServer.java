package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for BetsAPI, which can't be had here: a small HTTP server that answers the five
 * endpoints the app calls from a data file of leagues, teams and events, and serves the other
 * files of that file's folder (a picture feed, menu configs), writing its own address where they
 * say {server}.
 *
 * <p>An event in the data file gives its league, home and away team ids, its state (inplay, ended
 * or upcoming), its kick-off as a day relative to today and a local time, and for played matches
 * "ss" and, in play, the timer "tm" and "ts". Answers are computed from these: the events of a
 * state filtered by league_id and team_id, one event by event_id, and the league table from the
 * ended matches. A request without a token answers success 0.
 *
 * <p>Run alone: {@code StubServer <port> <data file>}.
 */
public class StubServer {

    private final HttpServer server;
    private final JSONObject data;
    private final File folder;

    private StubServer(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        folder = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the port (0 takes a free one) with the data file.
     */
    public static StubServer start(int port, File dataFile) throws IOException, JSONException {
        return new StubServer(port, dataFile);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Serving " + start(Integer.parseInt(args[0]), new File(args[1])).url());
    }

    /**
     * The server's address, ending in a slash; BetsAPI's endpoints lie under its v1/.
     */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try {
            if (path.startsWith("/v1/")) {
                send(exchange, 200, "application/json", api(path.substring(4), query).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(folder, path).getCanonicalFile();
                if (!file.isFile() || !file.getPath().startsWith(folder.getCanonicalPath())) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                String name = file.getName();
                if (name.endsWith(".png")) {
                    send(exchange, 200, "image/png", body);
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).replace("{server}", url());
                    send(exchange, 200, name.endsWith(".json") ? "application/json" : "application/rss+xml",
                            text.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject api(String endpoint, Map<String, String> query) throws JSONException {
        JSONObject answer = new JSONObject();
        String token = query.get("token");
        if (token == null || token.isEmpty()) {
            return answer.put("success", 0).put("error", "TOKEN_INVALID");
        }
        switch (endpoint) {
            case "events/inplay":
            case "events/ended":
            case "events/upcoming":
                List<JSONObject> events = events(endpoint.substring(7), query.get("league_id"), query.get("team_id"), null);
                // Ended matches come newest first, the others soonest first.
                Comparator<JSONObject> byTime = Comparator.comparingLong(e -> e.optLong("time"));
                events.sort(endpoint.equals("events/ended") ? byTime.reversed() : byTime);
                return answer.put("success", 1).put("results", new JSONArray(events));
            case "event/view":
                return answer.put("success", 1).put("results", new JSONArray(events(null, null, null, query.get("event_id"))));
            case "league/table":
                return answer.put("success", 1).put("results", table(query.get("league_id")));
            default:
                return answer.put("success", 0).put("error", "UNKNOWN_ENDPOINT");
        }
    }

    /**
     * The events in BetsAPI's shape that match every filter given (null matches all).
     */
    private List<JSONObject> events(String state, String leagueId, String teamId, String eventId) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        JSONArray all = data.getJSONArray("events");
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if ((state != null && !state.equals(e.getString("state")))
                    || (leagueId != null && !leagueId.equals(e.getString("league")))
                    || (teamId != null && !teamId.equals(e.getString("home")) && !teamId.equals(e.getString("away")))
                    || (eventId != null && !eventId.equals(e.getString("id")))) {
                continue;
            }
            long time = LocalDate.now().plusDays(e.getLong("day")).atTime(LocalTime.parse(e.getString("at")))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            JSONObject event = new JSONObject()
                    .put("id", e.getString("id"))
                    .put("sport_id", "1")
                    .put("time", String.valueOf(time))
                    .put("time_status", e.getString("state").equals("ended") ? "3" : e.getString("state").equals("inplay") ? "1" : "0")
                    .put("league", new JSONObject().put("id", e.getString("league"))
                            .put("name", data.getJSONObject("leagues").getString(e.getString("league"))))
                    .put("home", team(e.getString("home")))
                    .put("away", team(e.getString("away")))
                    .put("ss", e.has("ss") ? e.getString("ss") : JSONObject.NULL);
            if (e.has("ss")) {
                String[] goals = e.getString("ss").split("-");
                event.put("scores", new JSONObject().put("2", new JSONObject().put("home", goals[0]).put("away", goals[1])));
            }
            if (e.has("tm")) {
                event.put("timer", new JSONObject().put("tm", e.getInt("tm")).put("ts", e.getInt("ts")));
            }
            events.add(event);
        }
        return events;
    }

    private JSONObject team(String id) throws JSONException {
        JSONObject team = data.getJSONObject("teams").getJSONObject(id);
        return new JSONObject().put("id", id).put("name", team.getString("name")).put("image_id", team.getString("image_id"));
    }

    /**
     * The league's overall, home and away tables from its ended matches (3 points a win, 1 a
     * draw), ordered by points, goal difference, goals scored and name; {} when it has none.
     */
    private JSONObject table(String leagueId) throws JSONException {
        List<JSONObject> ended = events("ended", leagueId, null, null);
        JSONObject results = new JSONObject();
        if (ended.isEmpty()) {
            return results;
        }
        for (String side : new String[]{"overall", "home", "away"}) {
            Map<String, int[]> stats = new LinkedHashMap<>(); // win, draw, loss, for, against
            for (JSONObject e : ended) {
                String[] goals = e.getString("ss").split("-");
                for (int h = 0; h < 2; h++) {
                    String id = e.getJSONObject(h == 0 ? "home" : "away").getString("id");
                    int[] s = stats.computeIfAbsent(id, k -> new int[5]);
                    if (side.equals(h == 0 ? "away" : "home")) {
                        continue;
                    }
                    int scored = Integer.parseInt(goals[h]), conceded = Integer.parseInt(goals[1 - h]);
                    s[scored > conceded ? 0 : scored == conceded ? 1 : 2]++;
                    s[3] += scored;
                    s[4] += conceded;
                }
            }
            List<Map.Entry<String, int[]>> order = new ArrayList<>(stats.entrySet());
            order.sort(Comparator.<Map.Entry<String, int[]>>comparingInt(t -> -(3 * t.getValue()[0] + t.getValue()[1]))
                    .thenComparingInt(t -> t.getValue()[4] - t.getValue()[3])
                    .thenComparingInt(t -> -t.getValue()[3])
                    .thenComparing(t -> data.optJSONObject("teams").optJSONObject(t.getKey()).optString("name")));
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, int[]> t : order) {
                int[] s = t.getValue();
                rows.put(new JSONObject().put("pos", String.valueOf(rows.length() + 1)).put("team", team(t.getKey()))
                        .put("win", String.valueOf(s[0])).put("draw", String.valueOf(s[1])).put("loss", String.valueOf(s[2]))
                        .put("goalsfor", String.valueOf(s[3])).put("goalsagainst", String.valueOf(s[4]))
                        .put("points", String.valueOf(3 * s[0] + s[1])));
            }
            JSONObject tournament = new JSONObject().put("name", data.getJSONObject("leagues").getString(leagueId)).put("rows", rows);
            results.put(side, new JSONObject().put("tournaments", new JSONArray().put(tournament)));
        }
        return results;
    }
}
