/*
 * Stand-in for the delivery company's API server (the real one cannot be had here): a small
 * working server for the app's network/api/API.kt, bound to 127.0.0.1. It loads companies, trucks
 * (passwords, profiles) and invoices with their lines from seed.json (on the classpath, from
 * stubs/server/src/main/resources/seed.json, or from a path given as second argument), keeps its
 * state in memory while it runs (profiles, uploaded files, deliveries, invoice statuses) and
 * computes each answer from that state and the request.
 *
 * Routes, under /api/v1/{company}/ (company matched without regard to case; unknown -> 404):
 *   POST Auth, GET mobile/schedule?truckId=, GET|PATCH profile/{truckId}, POST profile/image,
 *   POST Auth/uploadPackageImages, POST mobile/changeOrderStatus, POST map/findRoute;
 * and GET /files/{name} serves uploaded files back.
 *
 * Run: mvn -q -f stubs/server/pom.xml compile exec:java -Dexec.args="8080 [seed.json]".
 * In tests: StubApiServer s = StubApiServer.start(0); point the app at s.baseUrl(); s.stop().
 */
package com.telsario.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubApiServer {

    /** One delivery received through mobile/changeOrderStatus. */
    public record Delivery(String truckId, String invoice, String dataAreaId, String name, String comment,
                           String signatureData, List<String> packageImages, String actualDateOfDelivery) {}

    private static final class Company {
        String id, name, dataAreaId;
        final Map<String, Truck> trucks = new LinkedHashMap<>();
    }

    private static final class Truck {
        String id, password;
        boolean active;
        JsonObject profile;
        int profileVersion;
        final List<JsonObject> invoices = new ArrayList<>();
    }

    private record StoredFile(String contentType, byte[] data) {}

    private record Reply(int status, String contentType, byte[] body) {}

    private static final class HttpError extends RuntimeException {
        final int status;
        final JsonObject body;

        HttpError(int status, String message) { this(status, obj("message", message)); }

        HttpError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final double SPEED_M_PER_S = 40_000.0 / 3600.0; // 40 km/h for route durations

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<Delivery> deliveries = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private StubApiServer(int port, JsonObject seed) throws IOException {
        loadSeed(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- public API for tests and main

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed from the classpath. */
    public static StubApiServer start(int port) throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found on the classpath");
            return new StubApiServer(port, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed read from seedFile. */
    public static StubApiServer start(int port, Path seedFile) throws IOException {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new StubApiServer(port, JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value of the app's API base-URL setting: http://127.0.0.1:PORT/api/v1/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/v1/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized List<Delivery> deliveries() { return List.copyOf(deliveries); }

    /** Bytes of a stored file, or null. */
    public synchronized byte[] file(String name) {
        StoredFile f = files.get(name);
        return f == null ? null : f.data().clone();
    }

    /** The stored profile (name, phone, licenseNo, address, image), or null for an unknown truck. */
    public synchronized Map<String, String> profile(String company, String truckId) {
        Company c = companies.get(company.toLowerCase(Locale.ROOT));
        Truck t = c == null ? null : c.trucks.get(truckId);
        if (t == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : List.of("name", "phone", "licenseNo", "address", "image")) m.put(k, str(t.profile, k));
        return m;
    }

    /** "notDelivered" / "delivered" for an invoice of the company, or null if unknown. */
    public synchronized String deliveryStatus(String company, String invoice) {
        Company c = companies.get(company.toLowerCase(Locale.ROOT));
        JsonObject inv = c == null ? null : findInvoice(c, invoice);
        return inv == null ? null : str(inv, "deliveryStatus");
    }

    /** One line per request handled so far: "METHOD /path?query -> status". */
    public synchronized List<String> requests() { return List.copyOf(requests); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubApiServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[stub-server] listening, base URL " + server.baseUrl() + " (companies " + server.companies.keySet() + ")");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(JsonObject seed) {
        for (JsonElement ce : seed.getAsJsonArray("companies")) {
            JsonObject co = ce.getAsJsonObject();
            Company c = new Company();
            c.id = str(co, "id");
            c.name = str(co, "name") != null ? str(co, "name") : c.id;
            c.dataAreaId = str(co, "dataAreaId") != null ? str(co, "dataAreaId") : c.id;
            for (JsonElement te : co.getAsJsonArray("trucks")) {
                JsonObject to = te.getAsJsonObject();
                Truck t = new Truck();
                t.id = str(to, "truckId");
                t.password = str(to, "password");
                t.active = !to.has("active") || to.get("active").getAsBoolean();
                t.profile = to.has("profile") ? to.getAsJsonObject("profile").deepCopy() : new JsonObject();
                if (to.has("invoices")) for (JsonElement ie : to.getAsJsonArray("invoices")) t.invoices.add(ie.getAsJsonObject().deepCopy());
                c.trucks.put(t.id, t);
            }
            companies.put(c.id.toLowerCase(Locale.ROOT), c);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
        } catch (HttpError e) {
            reply = json(e.status, e.body);
        } catch (RuntimeException e) {
            reply = json(500, obj("message", "internal error: " + e));
        }
        String line = ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status();
        synchronized (this) { requests.add(line); }
        System.out.println("[stub-server] " + line + " (" + (System.nanoTime() - started) / 1_000_000 + " ms)");
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        if (reply.body().length > 0) ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(String method, URI uri, String contentType, byte[] body) {
        String path = uri.getRawPath();
        if (path.startsWith("/files/")) {
            StoredFile f = files.get(decode(path.substring("/files/".length())));
            if (f == null) throw new HttpError(404, "no such file");
            return new Reply(200, f.contentType(), f.data());
        }
        if (!path.startsWith("/api/v1/")) throw new HttpError(404, "no such route: " + path);
        String rest = path.substring("/api/v1/".length());
        int slash = rest.indexOf('/');
        if (slash < 0) throw new HttpError(404, "no such route: " + path);
        String companyId = decode(rest.substring(0, slash));
        String sub = rest.substring(slash + 1).replaceAll("/+$", "");
        Company c = companies.get(companyId.toLowerCase(Locale.ROOT));
        if (c == null) {
            JsonObject b = obj("message", "Company does not exist: " + companyId);
            b.addProperty("Success", false);
            b.addProperty("Message", "Company does not exist");
            throw new HttpError(404, b);
        }
        Map<String, String> query = parseQuery(uri.getRawQuery());
        switch (sub) {
            case "Auth": return login(c, jsonBody(body));
            case "mobile/schedule": return schedule(c, query.get("truckId"));
            case "mobile/changeOrderStatus": return changeOrderStatus(c, jsonBody(body));
            case "map/findRoute": return findRoute(jsonBody(body));
            case "Auth/uploadPackageImages": return uploadPackageImages(c, multipart(contentType, body));
            case "profile/image": return uploadProfileImage(c, multipart(contentType, body));
            default:
                if (sub.startsWith("profile/") && sub.indexOf('/', 8) < 0) {
                    Truck t = truck(c, decode(sub.substring(8)), 404);
                    return method.equalsIgnoreCase("GET") ? json(200, profileJson(t)) : updateProfile(t, jsonBody(body));
                }
                throw new HttpError(404, "no such route: " + path);
        }
    }

    // ---------------------------------------------------------------- routes

    private Reply login(Company c, JsonObject b) {
        String truckId = trimmed(str(b, "truckId")), password = str(b, "password");
        Truck t = c.trucks.get(truckId);
        if (t == null) throw new HttpError(401, loginBody(false, null, "Fail", "Truck Id does not exist"));
        if (!t.password.equals(password)) throw new HttpError(403, loginBody(false, truckId, "Fail", "Incorrect password"));
        if (!t.active) return json(200, loginBody(false, truckId, "Fail", "Truck " + truckId + " is not active for " + c.name));
        return json(200, loginBody(true, truckId, "Success", "Login successful"));
    }

    /** The fields of the app's `response` class: Message, Success, TruckID, status ("Success" / "Fail"). */
    private static JsonObject loginBody(boolean ok, String truckId, String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        o.addProperty("Success", ok);
        o.addProperty("TruckID", truckId);
        o.addProperty("status", status);
        return o;
    }

    private Reply schedule(Company c, String truckId) {
        Truck t = truck(c, truckId, 404);
        JsonArray value = new JsonArray();
        for (JsonObject inv : t.invoices) value.add(valueJson(c, t, inv));
        JsonObject o = new JsonObject();
        o.addProperty("context", baseUrl() + c.id + "/$metadata#schedule");
        o.add("value", value);
        return json(200, o);
    }

    /** One invoice in the shape of the app's schedule Value class, its lines as InvoiceDetail. */
    private JsonObject valueJson(Company c, Truck t, JsonObject inv) {
        String invoice = str(inv, "invoice");
        String id = mongoId(c.id + "/" + invoice);
        JsonArray lines = inv.has("invoiceDetails") ? inv.getAsJsonArray("invoiceDetails") : new JsonArray();
        double weight = 0;
        JsonArray details = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            JsonObject l = lines.get(i).getAsJsonObject();
            weight += Double.parseDouble(or(str(l, "grossWeight"), "0"));
            JsonObject d = new JsonObject();
            d.addProperty("_id", mongoId(c.id + "/" + invoice + "/" + (i + 1)));
            d.addProperty("address", or(str(inv, "address"), ""));
            d.addProperty("companyName", c.name);
            d.addProperty("currencyCode", or(str(inv, "currencyCode"), ""));
            d.addProperty("customerName", or(str(inv, "customerName"), ""));
            d.addProperty("dataAreaId", c.dataAreaId);
            d.addProperty("deliveryDate", or(str(inv, "deliveryDate"), ""));
            d.addProperty("grossWeight", or(str(l, "grossWeight"), "0"));
            d.addProperty("invoice", invoice);
            d.addProperty("invoiceAmount", or(str(inv, "invoiceAmount"), "0"));
            d.addProperty("invoiceAmountMST", or(str(inv, "invoiceAmountMST"), or(str(inv, "invoiceAmount"), "0")));
            d.addProperty("invoiceDate", or(str(inv, "invoiceDate"), ""));
            d.addProperty("itemId", or(str(l, "itemId"), ""));
            d.addProperty("name", or(str(l, "name"), ""));
            d.addProperty("odataetag", "W/\"" + Integer.toHexString((invoice + "/" + i + "/" + l).hashCode()) + "\"");
            d.addProperty("qty", or(str(l, "qty"), "0"));
            d.addProperty("salesUnit", or(str(l, "salesUnit"), or(str(inv, "salesUnit"), "")));
            d.addProperty("truckId", t.id);
            details.add(d);
        }
        String status = or(str(inv, "deliveryStatus"), "notDelivered");
        JsonObject v = new JsonObject();
        v.addProperty("__v", inv.has("__v") ? inv.get("__v").getAsInt() : 0);
        v.addProperty("_id", id);
        v.addProperty("actualDateOfDelivery", or(str(inv, "actualDateOfDelivery"), ""));
        v.addProperty("address", or(str(inv, "address"), ""));
        v.addProperty("commentByReciver", or(str(inv, "commentByReciver"), ""));
        v.addProperty("company", c.name);
        v.addProperty("currencyCode", or(str(inv, "currencyCode"), ""));
        v.addProperty("customerName", or(str(inv, "customerName"), ""));
        v.addProperty("dataAreaId", c.dataAreaId);
        v.addProperty("deliveryDate", or(str(inv, "deliveryDate"), ""));
        v.addProperty("deliveryStatus", status);
        v.addProperty("grossWeight", or(str(inv, "grossWeight"), String.format(Locale.ROOT, "%.2f", weight)));
        v.addProperty("invoice", invoice);
        v.addProperty("invoiceAmount", or(str(inv, "invoiceAmount"), "0"));
        v.addProperty("invoiceAmountMST", or(str(inv, "invoiceAmountMST"), or(str(inv, "invoiceAmount"), "0")));
        v.addProperty("invoiceDate", or(str(inv, "invoiceDate"), ""));
        v.add("invoiceDetails", details);
        v.addProperty("latitude", or(str(inv, "latitude"), "0"));
        v.addProperty("longitude", or(str(inv, "longitude"), "0"));
        v.addProperty("nameOfReceiver", or(str(inv, "nameOfReceiver"), ""));
        v.addProperty("salesUnit", or(str(inv, "salesUnit"), ""));
        v.addProperty("signatureImageUrl", or(str(inv, "signatureImageUrl"), ""));
        v.addProperty("truckId", t.id);
        v.addProperty("status", status.equals("delivered") ? 3 : 1);
        v.addProperty("phone", str(inv, "phone"));
        return v;
    }

    /**
     * SignatureListBody: {"SignatureDataObj": [{Comments, DataAreaId, FileData, FileName, InvoiceNo, Name,
     * TruckId, actualDateOfDelivery, packageImages}]}, keys matched without regard to case.
     * packageImages are URLs or names, recorded by their last segment.
     */
    private Reply changeOrderStatus(Company c, JsonObject b) {
        String now = Instant.now().toString();
        for (JsonElement e : get(b, "SignatureDataObj").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String no = str(o, "InvoiceNo").trim();
            JsonObject inv = findInvoice(c, no);
            String data = str(o, "FileData");
            String fileName = or(str(o, "FileName"), "Signature.png");
            String sigFile = null;
            byte[] image = decodeImage(data);
            if (image != null) {
                sigFile = c.id + "/signatures/" + safeName(no + "_" + fileName);
                files.put(sigFile, new StoredFile(imageType(image), image));
            }
            List<String> packages = new ArrayList<>();
            JsonElement pe = get(o, "packageImages");
            if (pe != null && pe.isJsonArray()) for (JsonElement p : pe.getAsJsonArray()) {
                if (p.isJsonPrimitive()) packages.add(p.getAsString().replaceAll("^.*/", ""));
            }
            String date = or(str(o, "actualDateOfDelivery"), now);
            String name = or(str(o, "Name"), ""), comment = or(str(o, "Comments"), "");
            inv.addProperty("deliveryStatus", "delivered");
            inv.addProperty("actualDateOfDelivery", date);
            inv.addProperty("nameOfReceiver", name);
            inv.addProperty("commentByReciver", comment);
            inv.addProperty("signatureImageUrl", sigFile == null ? "" : filesUrl(sigFile));
            inv.addProperty("__v", (inv.has("__v") ? inv.get("__v").getAsInt() : 0) + 1);
            deliveries.add(new Delivery(or(str(o, "TruckId"), truckOf(c, inv)), no, or(str(o, "DataAreaId"), c.dataAreaId),
                name, comment, data, List.copyOf(packages), date));
        }
        return json(200, obj("message", "Order status changed to delivered"));
    }

    private Reply findRoute(JsonObject b) {
        double[] source = latLng(get(b, "source"), "source");
        List<double[]> stops = new ArrayList<>();
        JsonElement de = get(b, "destinations");
        if (de != null && !de.isJsonNull()) {
            int i = 0;
            for (JsonElement d : de.getAsJsonArray()) stops.add(latLng(d, "destinations[" + i++ + "]"));
        }
        JsonArray best = new JsonArray();
        best.add(0); // the source
        JsonArray routes = new JsonArray();
        if (!stops.isEmpty()) {
            // Nearest next stop from the source; ties go to the lower index.
            List<Integer> order = new ArrayList<>();
            boolean[] used = new boolean[stops.size()];
            double[] at = source;
            double meters = 0;
            List<double[]> path = new ArrayList<>(List.of(source));
            for (int n = 0; n < stops.size(); n++) {
                int next = -1;
                double nextDist = Double.MAX_VALUE;
                for (int i = 0; i < stops.size(); i++) {
                    if (used[i]) continue;
                    double d = Codecs.haversineMeters(at, stops.get(i));
                    if (d < nextDist) { nextDist = d; next = i; }
                }
                used[next] = true;
                order.add(next);
                meters += nextDist;
                at = stops.get(next);
                path.add(at);
            }
            for (int i : order) best.add(i + 1);
            // The last stop visited is the route's destination, the others its intermediates, listed in
            // bestRoute order; this index says in which order those intermediates are driven (0-based).
            JsonArray waypointOrder = new JsonArray();
            for (int i = 0; i < order.size() - 1; i++) waypointOrder.add(i);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("encodedPolyline", Codecs.encodePolyline(path));
            JsonObject route = new JsonObject();
            route.addProperty("distanceMeters", Math.round(meters));
            route.addProperty("duration", Math.round(meters / SPEED_M_PER_S) + "s");
            route.add("optimizedIntermediateWaypointIndex", waypointOrder);
            route.add("polyline", polyline);
            routes.add(route);
        }
        JsonObject routesResponse = new JsonObject();
        routesResponse.add("routes", routes);
        JsonObject data = new JsonObject();
        data.add("routesResponse", routesResponse);
        data.add("bestRoute", best);
        JsonObject r = new JsonObject();
        r.add("data", data);
        r.addProperty("message", stops.isEmpty() ? "No route found: no destinations given" : "Success");
        return json(200, r);
    }

    private Reply uploadPackageImages(Company c, List<Codecs.Part> parts) {
        JsonArray out = new JsonArray();
        for (Codecs.Part p : parts) {
            if (p.filename() == null) continue;
            String stored = c.id + "/packageimages/" + safeName(p.filename());
            files.put(stored, new StoredFile(or(p.contentType(), imageType(p.data())), p.data()));
            JsonObject item = new JsonObject();
            item.addProperty("filename", p.filename());
            item.addProperty("url", filesUrl(stored));
            out.add(item);
        }
        return json(200, out);
    }

    private Reply uploadProfileImage(Company c, List<Codecs.Part> parts) {
        String truckId = null;
        Codecs.Part file = null;
        for (Codecs.Part p : parts) {
            if (p.filename() == null && "truckId".equalsIgnoreCase(p.name())) truckId = p.text().trim();
            if (p.filename() != null && (file == null || "profileImage".equals(p.name()))) file = p;
        }
        Truck t = truck(c, truckId, 404);
        String stored = c.id + "/profile/" + safeName(file.filename());
        files.put(stored, new StoredFile(or(file.contentType(), imageType(file.data())), file.data()));
        t.profile.addProperty("image", filesUrl(stored));
        t.profileVersion++;
        return json(200, obj("url", filesUrl(stored)));
    }

    /**
     * ProfileBody: {address, licenseNo, name, phoneNumber}; each given field is stored. Other keys
     * (password, profileImage) are ignored: the picture changes through profile/image.
     */
    private Reply updateProfile(Truck t, JsonObject b) {
        for (String[] k : new String[][] {{"name", "name"}, {"phoneNumber", "phone"}, {"licenseNo", "licenseNo"}, {"address", "address"}}) {
            String v = str(b, k[0]);
            if (v != null) t.profile.addProperty(k[1], v.trim());
        }
        t.profileVersion++;
        return json(200, profileJson(t));
    }

    /** GetProfileResponse without the password. */
    private JsonObject profileJson(Truck t) {
        JsonObject o = new JsonObject();
        o.addProperty("__v", t.profileVersion);
        o.addProperty("_id", mongoId("profile/" + t.id));
        o.addProperty("address", str(t.profile, "address"));
        o.addProperty("name", str(t.profile, "name"));
        o.addProperty("phoneNumber", str(t.profile, "phone"));
        o.addProperty("truckId", t.id);
        o.addProperty("licenseNo", str(t.profile, "licenseNo"));
        o.addProperty("profileImage", str(t.profile, "image"));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static Truck truck(Company c, String truckId, int status) {
        Truck t = c.trucks.get(truckId);
        if (t == null) throw new HttpError(status, "Truck " + truckId + " does not exist for " + c.id);
        return t;
    }

    private static JsonObject findInvoice(Company c, String invoice) {
        for (Truck t : c.trucks.values()) for (JsonObject inv : t.invoices) if (invoice.equals(str(inv, "invoice"))) return inv;
        return null;
    }

    private static String truckOf(Company c, JsonObject inv) {
        for (Truck t : c.trucks.values()) if (t.invoices.contains(inv)) return t.id;
        return null;
    }

    private static double[] latLng(JsonElement e, String what) {
        try {
            JsonObject ll = e.getAsJsonObject().getAsJsonObject("location").getAsJsonObject("latLng");
            return new double[] {ll.get("latitude").getAsDouble(), ll.get("longitude").getAsDouble()};
        } catch (RuntimeException ex) {
            throw new HttpError(400, what + " needs location.latLng.latitude/longitude");
        }
    }

    private static byte[] decodeImage(String data) {
        if (data == null || data.isBlank()) return null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", ""));
            return imageType(bytes).startsWith("image/") ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 11 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') return "image/webp";
        return "application/octet-stream";
    }

    private String filesUrl(String stored) {
        StringBuilder sb = new StringBuilder("http://127.0.0.1:" + port() + "/files");
        for (String seg : stored.split("/")) sb.append('/').append(URLEncoder.encode(seg, StandardCharsets.UTF_8).replace("+", "%20"));
        return sb.toString();
    }

    private static String safeName(String name) {
        String base = name.replaceAll("^.*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_").replaceAll("^\\.+", "");
        return base.isEmpty() ? "file" : base;
    }

    private static String mongoId(String key) {
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 24);
    }

    private static JsonObject jsonBody(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the 400 below
        }
        throw new HttpError(400, "body must be a JSON object");
    }

    private static List<Codecs.Part> multipart(String contentType, byte[] body) {
        try {
            return Codecs.parseMultipart(contentType, body);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, e.getMessage());
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) return Collections.emptyMap();
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            m.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad URL encoding");
        }
    }

    /** Member of o whose key equals key without regard to case (exact match preferred). */
    private static JsonElement get(JsonObject o, String key) {
        if (o == null) return null;
        if (o.has(key)) return o.get(key);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String trimmed(String s) { return s == null ? null : s.trim(); }

    private static String or(String s, String fallback) { return s != null ? s : fallback; }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8));
    }
}
