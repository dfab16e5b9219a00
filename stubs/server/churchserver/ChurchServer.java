/*
 * A small stand-in for the church server that the app talks to, written for tests and the app's start
 * command. It keeps its state in memory, loaded at start from a JSON data file (see ../sample-data.json),
 * and answers the app's wire protocol: POST <path>, form field data = MobileMessage JSON, caller = the user
 * whose token equals the Authorization header; reply MobileMessage JSON, errors 1 = not found,
 * 2 = not allowed, 3 = bad request; unknown path = 404.
 * Run: java churchserver.ChurchServer <data.json> [port]   (port 0 or none = any free port)
 */
package churchserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.IntStream;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ChurchServer {
    static class Person { int id, familyID, genderID, age, maritalStatusID, pictureX, pictureY;
        String first, last, goesBy, birthday, cellPhone, workPhone, eMail, altEmail, picture; }
    static class Family { int id; String name, homePhone, address, address2, city, state, zipcode, country; }
    static class User { String token, username; int peopleID, userID; }
    static class Roll { int peopleID; boolean attended; String memberType; }
    static class Meeting { int id; String name; List<Roll> roll = new ArrayList<>(); }
    static class GroupMeeting { int id; String date; }
    // members lists the non-leader members; replies list the leader first, then members.
    static class Group { int id, leaderID; String name, code; boolean started; List<GroupMeeting> meetings = new ArrayList<>();
        List<Integer> members = new ArrayList<>(), invited = new ArrayList<>(), waitingList = new ArrayList<>(); }
    static class Registration { int orgID; String name, timeExplanation, description, moreInfo = "";
        boolean useRegisterLink2, registrationOpen; }
    static class RegGroup { int id, type; String name; List<Registration> registrations = new ArrayList<>(); }
    static class State { List<Person> people = new ArrayList<>(); List<Family> families = new ArrayList<>();
        List<User> users = new ArrayList<>(); List<Meeting> meetings = new ArrayList<>(); List<Group> groups = new ArrayList<>();
        List<RegGroup> registrations = new ArrayList<>(); JsonArray states, countries, marital, titles;
        List<String> links = new ArrayList<>(); } // links: every registration link handed out
    static class Err extends RuntimeException { final int code; Err(int c, String m) { super(m); code = c; } }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PATHS = "People/(Lists|Add|ImageFetch|Edit)|QuickSignIn/CreateUser|Attend/(Roll|Meetings)"
            + "|DGroups/(List|Start|Accept|WaitingList|Invite)|Registrations/(List|Link|LinkTwo)";
    private final State st;
    private final HttpServer http;

    private ChurchServer(State st, HttpServer http) { this.st = st; this.http = http; }

    public static void main(String[] args) { start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0); }

    public static ChurchServer start(String dataFile, int port) {
        try {
            State st = GSON.fromJson(Files.readString(Path.of(dataFile), UTF_8), State.class);
            ChurchServer s = new ChurchServer(st, HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            s.http.createContext("/", s::handle);
            s.http.start();
            System.out.println("Church server stand-in listening on port " + s.getPort());
            return s;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String getUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop() { http.stop(0); }
    public synchronized String dump() { return GSON.toJson(st); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject r = null;
        if (path.matches(PATHS)) try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8), data = "{}";
            for (String kv : body.split("&")) if (kv.startsWith("data=")) data = URLDecoder.decode(kv.substring(5), UTF_8);
            r = reply(path, JsonParser.parseString(data).getAsJsonObject(), ex.getRequestHeaders().getFirst("Authorization"));
        } catch (Err e) { r = obj("error", e.code, "data", e.getMessage());
        } catch (RuntimeException e) { r = obj("error", 3, "data", "Bad request: " + e.getMessage()); }
        byte[] b = (r == null ? "Not found" : GSON.toJson(r)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(r == null ? 404 : 200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private synchronized JsonObject reply(String path, JsonObject m, String tok) {
        int arg = i(m, "argInt"), mid = i(m, "id");
        User u = st.users.stream().filter(x -> tok != null && !tok.isEmpty() && tok.equals(x.token)).findFirst().orElse(null);
        Integer me = u == null ? null : u.peopleID;
        switch (path) {
            case "People/Lists":
                return ok(0, GSON.toJson(obj("states", st.states, "countries", st.countries, "marital", st.marital, "titles", st.titles)));
            case "People/Add": {
                JsonObject d = data(m).getAsJsonObject();
                String first = s(d, "firstName"), last = s(d, "lastName");
                if (first.isEmpty() || last.isEmpty()) throw new Err(3, "First and last name are required");
                int fid = i(d, "familyID"), vm = i(d, "visitMeeting");
                if (fid != 0) family(fid);
                Meeting mt = vm > 0 ? meeting(vm) : null;
                if (fid == 0) {
                    Family f = GSON.fromJson(d, Family.class);
                    f.id = fid = next(st.families.stream().mapToInt(x -> x.id));
                    f.name = last;
                    st.families.add(f);
                }
                Person p = GSON.fromJson(d, Person.class);
                p.id = next(st.people.stream().mapToInt(x -> x.id));
                p.familyID = fid; p.first = first; p.last = last;
                st.people.add(p);
                if (mt != null) { Roll r = new Roll(); r.peopleID = p.id; r.memberType = "Visitor"; mt.roll.add(r); }
                return ok(p.id, null);
            }
            case "People/ImageFetch": return ok(0, nz(person(i(data(m).getAsJsonObject(), "id")).picture));
            case "People/Edit": {
                Person p = person(arg);
                Family f = null;
                JsonArray a = data(m).getAsJsonArray();
                for (JsonElement e : a) {
                    int t = i(e.getAsJsonObject(), "type");
                    if (t < 1 || t > 9) throw new Err(3, "Unknown type " + t);
                    if (t >= 5) f = family(p.familyID);
                }
                for (JsonElement e : a) {
                    String v = s(e.getAsJsonObject(), "value");
                    switch (i(e.getAsJsonObject(), "type")) {
                        case 1 -> p.cellPhone = v; case 2 -> p.workPhone = v; case 3 -> p.eMail = v; case 4 -> p.altEmail = v;
                        case 5 -> f.homePhone = v; case 6 -> f.address = v; case 7 -> f.city = v; case 8 -> f.state = v;
                        default -> f.zipcode = v;
                    }
                }
                return ok(0, null);
            }
            case "QuickSignIn/CreateUser": {
                Person p = person(arg);
                String base = (nz(p.first) + nz(p.last)).toLowerCase().replaceAll("[^a-z]", ""), name = base;
                for (int n = 2; taken(name); n++) name = base + n;
                User nu = new User();
                nu.peopleID = p.id; nu.username = name; nu.token = UUID.randomUUID().toString();
                nu.userID = next(st.users.stream().mapToInt(x -> x.userID));
                st.users.add(nu);
                return ok(nu.userID, name);
            }
            case "Attend/Roll": {
                Meeting mt = meeting(arg);
                JsonArray a = new JsonArray();
                for (Roll r : mt.roll) {
                    Person p = person(r.peopleID);
                    boolean mem = !"Visitor".equals(r.memberType); // member = orgMember = memberType is not "Visitor"
                    a.add(obj("id", p.id, "memberType", r.memberType, "attended", r.attended, "name", name(p), "picture", nz(p.picture),
                            "pictureX", p.pictureX, "pictureY", p.pictureY, "member", mem, "orgMember", mem));
                }
                return ok(0, GSON.toJson(obj("meetingID", mt.id, "members", a)));
            }
            case "Attend/Meetings": {
                JsonArray a = new JsonArray();
                for (Meeting mt : st.meetings) a.add(obj("id", mt.id, "name", mt.name));
                return ok(0, GSON.toJson(a));
            }
            case "DGroups/List": {
                if (me == null) throw new Err(2, "Not signed in");
                JsonArray a = new JsonArray();
                for (Group g : st.groups) {
                    boolean lead = me == g.leaderID, inv = g.invited.contains(me);
                    if (!lead && !inv && !g.members.contains(me)) continue;
                    Set<Integer> ids = new LinkedHashSet<>(List.of(g.leaderID));
                    ids.addAll(g.members);
                    JsonArray ms = new JsonArray();
                    for (int pid : ids) ms.add(obj("peopleID", pid, "name", name(person(pid)), "mobile", nz(person(pid).cellPhone), "isLeader", pid == g.leaderID));
                    a.add(obj("id", g.id, "name", g.name, "code", g.code, "isLeader", lead, "isInvited", inv, "started", g.started,
                            "meetings", g.meetings, "members", ms));
                }
                return ok(0, GSON.toJson(a));
            }
            case "DGroups/Start": {
                Group g = group(arg);
                if (me == null || me != g.leaderID || g.started) throw new Err(2, "Not the leader, or already started");
                g.started = true;
                return ok(0, null);
            }
            case "DGroups/Accept": {
                Group g = group(arg);
                if (me == null || !g.invited.remove(me)) throw new Err(2, "Not invited");
                if (mid == 1 && !g.members.contains(me)) g.members.add(me);
                return ok(0, null);
            }
            case "DGroups/WaitingList": case "DGroups/Invite": {
                Group g = group(arg);
                if (me == null || me != g.leaderID) throw new Err(2, "Not the leader");
                if (path.endsWith("Invite")) {
                    if (!g.waitingList.remove((Integer) mid)) throw new Err(1, "Person " + mid + " is not waiting");
                    g.invited.add(mid);
                    return ok(0, null);
                }
                JsonArray a = new JsonArray();
                for (int pid : g.waitingList) a.add(obj("peopleID", pid, "name", name(person(pid))));
                return ok(0, GSON.toJson(a));
            }
            case "Registrations/List": return ok(0, GSON.toJson(st.registrations));
            default: { // Registrations/Link and LinkTwo
                if (st.registrations.stream().flatMap(g -> g.registrations.stream()).noneMatch(r -> r.orgID == arg))
                    throw new Err(1, "No registration " + arg);
                if (me == null) throw new Err(2, "Not signed in");
                String link = getUrl() + "OnlineReg/" + arg + "?token=" + UUID.randomUUID().toString().replace("-", "")
                        + (path.endsWith("Two") ? "&showfamily=true" : "");
                st.links.add(link);
                return ok(0, link);
            }
        }
    }

    private Person person(int id) { return find(st.people.stream().filter(x -> x.id == id), "person " + id); }
    private Family family(int id) { return find(st.families.stream().filter(x -> x.id == id), "family " + id); }
    private Meeting meeting(int id) { return find(st.meetings.stream().filter(x -> x.id == id), "meeting " + id); }
    private Group group(int id) { return find(st.groups.stream().filter(x -> x.id == id), "group " + id); }
    private static <T> T find(java.util.stream.Stream<T> s, String what) { return s.findFirst().orElseThrow(() -> new Err(1, "Unknown " + what)); }
    private boolean taken(String n) { return st.users.stream().anyMatch(x -> n.equals(x.username)); }
    private static int next(IntStream ids) { return ids.max().orElse(0) + 1; }
    private static String name(Person p) { return nz(p.first) + " " + nz(p.last); }
    private static String nz(String s) { return s == null ? "" : s; }
    private static int i(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }
    private static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    // The message's data: a JSON string holding JSON (as the app sends it), or JSON itself.
    private static JsonElement data(JsonObject m) {
        JsonElement d = m.get("data");
        return d == null || d.isJsonNull() ? new JsonObject() : d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()) : d;
    }
    private static JsonObject ok(int id, String data) { JsonObject o = obj("error", 0, "id", id, "argInt", 0); if (data != null) o.addProperty("data", data); return o; }
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }
}
