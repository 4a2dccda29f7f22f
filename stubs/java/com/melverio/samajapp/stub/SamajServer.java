// Stand-in for the app's REST server (the server replacement in stubs/), used by the tests and the README's start command.
package com.melverio.samajapp.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's REST server (the one retrofit/WebService.java talks to), for tests and
 * for running the app on this machine. It answers every WebService endpoint at its path
 * (Controller/method/key) as a POST, reads form-urlencoded and multipart fields, and keeps its data
 * in memory, starting from stubs/seed.json. Start it alone with: java ... SamajServer [port].
 */
public class SamajServer {

    /** The key segment every path ends with: the app's package name. */
    public static final String KEY = "com.melverio.samajapp";
    /** Rows per page, as AppUtils.loadItemCount. */
    static final int PAGE = 10;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private JsonObject data;

    interface Route {
        Object answer(Req req);
    }

    /** Starts a server on the port (0: a free one) with a fresh copy of the seed. */
    public static SamajServer start(int port) throws IOException {
        return new SamajServer(port);
    }

    private SamajServer(int port) throws IOException {
        seed = readSeed();
        reset();
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "samaj-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Puts the data back to the seed, dropping every change made since. */
    public synchronized void reset() {
        data = seed.deepCopy();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        SamajServer server = start(port);
        System.out.println("Server replacement listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = SamajServer.class.getResourceAsStream("/stubs/seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs", "seed.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /*------------------------------------------------ HTTP ------------------------------------------------*/

    private void handle(HttpExchange ex) throws IOException {
        Object body;
        int status = 200;
        try {
            String[] parts = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Route route = parts.length == 3 ? routes.get(parts[0] + "/" + parts[1]) : null;
            if (route == null) {
                status = 404;
                body = reply(false, "No such endpoint", null);
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                body = reply(false, "Use POST", null);
            } else if (!KEY.equals(URLDecoder.decode(parts[2], "UTF-8"))) {
                body = reply(false, "Invalid key", null);
            } else {
                Req req = new Req(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                synchronized (this) {
                    body = route.answer(req);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = reply(false, "Server error: " + e, null);
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** The fields of one request: form fields, multipart text parts, and file parts by name. */
    static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> files = new HashMap<>();

        Req(String contentType, byte[] body) throws IOException {
            String ct = contentType == null ? "" : contentType;
            if (ct.startsWith("multipart/")) {
                String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) {
                        continue;
                    }
                    String head = part.substring(0, split);
                    String value = part.substring(split + 4);
                    if (value.endsWith("\r\n")) {
                        value = value.substring(0, value.length() - 2);
                    }
                    String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                    if (head.contains("filename=\"")) {
                        files.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    } else {
                        fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    fields.put(name, value);
                }
            }
        }

        /** The field's value, or "" when it was not sent. */
        String s(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A filter value: null when it was not sent or holds a caller's "no filter" value. */
        String filter(String name) {
            String v = s(name);
            return v.isEmpty() || v.equals("0") || v.startsWith("-") ? null : v;
        }
    }

    /*------------------------------------------------ Answers ------------------------------------------------*/

    private static Map<String, Object> reply(boolean ok, String message, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("ok", ok);
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> list(List<JsonObject> rows) {
        return reply(true, rows.isEmpty() ? "No data found" : "Data found", rows);
    }

    /** The page of rows that starts at the offset-th row. */
    private static Map<String, Object> page(List<JsonObject> rows, int offset) {
        int from = Math.max(0, Math.min(offset, rows.size()));
        return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE))));
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = data.getAsJsonArray(table);
        for (JsonElement e : arr) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    static String str(JsonObject row, String name) {
        JsonElement e = row.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The value of column in the table's row whose idColumn equals id, or "". */
    private String lookup(String table, String idColumn, String id, String column) {
        for (JsonObject row : rows(table)) {
            if (str(row, idColumn).equals(id)) {
                return str(row, column);
            }
        }
        return "";
    }

    /** A copy of the row with the names of the ids it holds, as the app's models read them. */
    private JsonObject joined(JsonObject row) {
        JsonObject out = row.deepCopy();
        if (row.has("village_id")) {
            out.addProperty("village_name", lookup("villages", "village_id", str(row, "village_id"), "village_name"));
        }
        if (row.has("sakh_id")) {
            out.addProperty("sakh_name", lookup("sakhs", "sakh_id", str(row, "sakh_id"), "sakh_name"));
        }
        if (row.has("category_id")) {
            out.addProperty("category_name", lookup("business_categories", "category_id", str(row, "category_id"), "category_name"));
        }
        if (row.has("city_id")) {
            out.addProperty("city_name", lookup("cities", "city_id", str(row, "city_id"), "city_name"));
        }
        if (row.has("committee_pragatimandal_id")) {
            out.addProperty("committee_pragatimandal_name", lookup("committees", "committee_pragatimandal_id",
                    str(row, "committee_pragatimandal_id"), "committee_pragatimandal_name"));
        }
        return out;
    }

    private List<JsonObject> joined(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(joined(row));
        }
        return out;
    }

    /** A member with the seed's defaults filled in, its names joined and its age from its birthdate. */
    private JsonObject member(JsonObject row) {
        JsonObject out = data.getAsJsonObject("member_defaults").deepCopy();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        out = joined(out);
        out.addProperty("education_name", lookup("education_types", "education_id", str(out, "education_id"), "education_name"));
        out.addProperty("education_sub_name", lookup("education_sub_types", "education_sub_id", str(out, "education_sub_id"), "education_sub_name"));
        out.addProperty("country_name", lookup("countries", "country_id", str(out, "country_id"), "country_name"));
        out.addProperty("pragatimandal_name", lookup("pragatimandals", "pragatimandal_id", str(out, "pragatimandal_id"), "pragatimandal_name"));
        out.addProperty("relation_name", lookup("relation_types", "relation_id", str(out, "relation_type"), "relation_name"));
        out.addProperty("occupation_name", lookup("occupations", "occupation_id", str(out, "occupation"), "occupation_name"));
        int age = age(out);
        out.addProperty("age", age < 0 ? "" : String.valueOf(age));
        return out;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int age(JsonObject member) {
        try {
            return Period.between(LocalDate.parse(str(member, "birthdate")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Every member, as served, that passes the test. */
    private List<JsonObject> members(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows("members")) {
            JsonObject m = member(row);
            if (keep.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    private static boolean approved(JsonObject m) {
        return str(m, "approve_status").equals("2");
    }

    /** True when the filter is off (null) or the column equals it, ignoring case. */
    private static boolean is(JsonObject row, String column, String filter) {
        return filter == null || str(row, column).equalsIgnoreCase(filter);
    }

    /** True when the filter is off (null) or one of the columns holds it, ignoring case. */
    private static boolean has(JsonObject row, String filter, String... columns) {
        if (filter == null) {
            return true;
        }
        String f = filter.toLowerCase();
        for (String c : columns) {
            if (str(row, c).toLowerCase().contains(f)) {
                return true;
            }
        }
        return false;
    }

    /** True when the name filter is off or found in the member's names, in either common order. */
    private static boolean named(JsonObject m, String filter) {
        if (filter == null) {
            return true;
        }
        String first = str(m, "first_name"), middle = str(m, "middle_name"), last = str(m, "last_name"), sur = str(m, "surname");
        String names = (first + " " + middle + " " + sur + "|" + sur + " " + first + " " + middle + "|" + first + " " + sur
                + "|" + last).replaceAll(" +", " ").toLowerCase();
        return names.contains(filter.toLowerCase().replaceAll(" +", " "));
    }

    private JsonObject findMember(String id) {
        for (JsonObject row : rows("members")) {
            if (str(row, "family_member_id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private int nextId(String table, String column) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(row, column)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return max + 1;
    }

    /** Copies every sent field other than the skipped ones into the row. */
    private static void copy(Req req, JsonObject row, String... skip) {
        List<String> skipped = java.util.Arrays.asList(skip);
        for (Map.Entry<String, String> e : req.fields.entrySet()) {
            if (!skipped.contains(e.getKey())) {
                row.addProperty(e.getKey(), e.getValue().trim());
            }
        }
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /*------------------------------------------------ Endpoints ------------------------------------------------*/

    private void addRoutes() {
        // Plain lists.
        routes.put("City_api/view_city_all", r -> list(rows("cities")));
        routes.put("Business_category_api/view_business_category", r -> list(rows("business_categories")));
        routes.put("General_data_api/view_occupation", r -> list(rows("occupations")));
        routes.put("General_data_api/view_country", r -> list(rows("countries")));
        routes.put("General_data_api/view_marital_status", r -> list(rows("marital_statuses")));
        routes.put("General_data_api/view_blood_group", r -> list(rows("blood_groups")));
        routes.put("General_data_api/view_education_type", r -> list(rows("education_types")));
        routes.put("General_data_api/view_relationship_type", r -> list(rows("relation_types")));
        routes.put("General_data_api/view_sakh", r -> list(rows("sakhs")));
        routes.put("General_data_api/view_pragatimandal", r -> list(rows("pragatimandals")));
        routes.put("General_data_api/view_dynamic_otp", r -> list(rows("dynamic_otp")));
        routes.put("Committee_api/view_committee_all", r -> list(rows("committees")));
        routes.put("Village_api/view_village_all", r -> list(rows("villages")));
        routes.put("General_data_api/view_education_sub_type", r -> {
            String education = r.filter("education_id");
            return list(rows("education_sub_types", row -> is(row, "education_id", education)));
        });
        routes.put("General_data_api/view_app_details", r -> {
            String type = r.s("type");
            return list(rows("app_details", row -> str(row, "type").equals(type)));
        });

        // Paged lists.
        routes.put("News_api/view_news", r -> page(rows("news"), r.i("offset")));
        routes.put("Slider_api/view_slider", r -> page(rows("sliders"), r.i("offset")));
        routes.put("Besanu_api/view_besanu", r -> page(joined(rows("besnu")), r.i("offset")));
        routes.put("Donors_api/view_donors", r -> page(joined(rows("donors")), r.i("offset")));
        routes.put("General_data_api/view_photo_gallery", r -> page(rows("photo_gallery"), r.i("offset")));
        routes.put("General_data_api/view_video_gallery", r -> page(rows("video_gallery"), r.i("offset")));
        routes.put("General_data_api/view_village_gallery", r -> {
            String village = r.filter("village_id");
            return page(joined(rows("village_gallery", row -> is(row, "village_id", village))), r.i("offset"));
        });
        routes.put("Village_api/view_village", r -> page(rows("villages"), r.i("offset")));
        routes.put("Committee_members_api/view_committee_members", r -> {
            String committee = r.filter("committee_pragatimandal_id");
            return page(joined(rows("committee_members", row -> is(row, "committee_pragatimandal_id", committee))), r.i("offset"));
        });
        routes.put("Business_details_api/view_business_details", r -> page(businesses(row -> true), r.i("offset")));
        routes.put("Business_details_api/view_business_details_filter_v2", r -> {
            String name = r.filter("business_name"), owner = r.filter("business_owner_name"), contact = r.filter("contact");
            String category = r.filter("category_id"), city = r.filter("city_id");
            return page(businesses(b -> has(b, name, "business_name") && has(b, owner, "business_owner_name")
                    && has(b, contact, "contact_1", "contact_2") && is(b, "category_id", category)
                    && is(b, "city_id", city)), r.i("offset"));
        });

        // Totals computed from the approved members.
        routes.put("Village_api/view_total_members_by_village", r -> totals("villages", "village_id", "village_name"));
        routes.put("Village_api/view_total_members_by_sakh", r -> totals("sakhs", "sakh_id", "sakh_name"));

        // Member lists.
        routes.put("Members_api/view_members_by_city", r -> {
            String village = r.filter("village_id");
            return page(members(m -> approved(m) && str(m, "member_type").equals("2") && is(m, "village_id", village)), r.i("offset"));
        });
        routes.put("Members_api/view_members_by_family_code", r -> {
            String code = r.s("family_code");
            return page(members(m -> str(m, "family_code").equals(code)), r.i("offset"));
        });
        routes.put("Members_api/view_members_by_id", r -> {
            String id = r.s("family_member_id");
            return list(members(m -> str(m, "family_member_id").equals(id)));
        });
        routes.put("Members_api/view_members_filter_v2", r -> {
            String name = r.filter("name"), gender = r.filter("gender"), village = r.filter("village_id");
            String education = r.filter("education_id"), blood = r.filter("blood_group"), contact = r.filter("contact");
            String matrimonial = r.filter("matrimonial_status"), type = r.filter("member_type"), relation = r.filter("relation_type");
            return page(members(m -> approved(m) && named(m, name) && is(m, "gender", gender)
                    && is(m, "village_id", village) && is(m, "education_id", education)
                    && is(m, "matrimonial_status", matrimonial) && is(m, "member_type", type)
                    && is(m, "blood_group", blood) && has(m, contact, "contact", "contact_2")
                    && is(m, "relation_type", relation)), r.i("offset"));
        });
        routes.put("Members_api/view_members_advance_search_v3", r -> {
            String name = r.filter("name"), village = r.filter("village_id"), gender = r.filter("gender");
            String from = r.filter("from_age"), to = r.filter("to_age"), marital = r.filter("marital_status");
            String blood = r.filter("blood_group"), education = r.filter("education_id"), sub = r.filter("education_sub_id");
            String country = r.filter("country_id"), city = r.filter("city"), matrimonial = r.filter("matrimonial_status");
            String contact = r.filter("contact"), address = r.filter("residence_address");
            int fromAge = from == null ? -1 : number(from), toAge = to == null ? -1 : number(to);
            return page(members(m -> approved(m) && named(m, name) && is(m, "village_id", village)
                    && is(m, "gender", gender) && (from == null || age(m) >= fromAge)
                    && (to == null || (age(m) >= 0 && age(m) <= toAge))
                    && is(m, "marital_status", marital) && is(m, "blood_group", blood)
                    && is(m, "education_id", education) && is(m, "education_sub_id", sub)
                    && is(m, "country_id", country) && has(m, city, "village_name", "residence_address")
                    && is(m, "matrimonial_status", matrimonial) && has(m, contact, "contact", "contact_2")
                    && has(m, address, "residence_address")), r.i("offset"));
        });
        routes.put("Members_api/view_matrimonial_members", r ->
                page(members(m -> approved(m) && str(m, "matrimonial_status").equals("2")), r.i("offset")));
        routes.put("Members_api/view_blood_donor_members", r -> {
            String blood = r.filter("blood_group");
            return page(members(m -> approved(m) && str(m, "blood_donate_status").equals("2")
                    && is(m, "blood_group", blood)), r.i("offset"));
        });
        routes.put("Members_api/view_head_members_count_by_family_code", r -> {
            String code = r.s("family_code");
            return reply(true, "Data found", members(m -> str(m, "family_code").equals(code)).size());
        });

        // Login, registration and changes.
        routes.put("Members_api/member_login", r -> login(r.s("contact"), true));
        routes.put("Members_api/member_login_new", r -> login(r.s("contact"), false));
        routes.put("Members_api/member_register_v2", this::register);
        routes.put("Members_api/add_member_by_head_v2", this::addMember);
        routes.put("Members_api/update_member_v2", this::updateMember);
        for (int n = 1; n <= 3; n++) {
            final String column = "image_" + n;
            routes.put("Members_api/update_member_image" + n, r -> {
                JsonObject row = findMember(r.s("family_member_id"));
                if (row == null) {
                    return reply(false, "Member not found", null);
                }
                if (!r.files.containsKey("image")) {
                    return reply(false, "Please choose an image", null);
                }
                row.addProperty(column, r.files.get("image"));
                row.addProperty("updated_at", now());
                return reply(true, "Image updated", null);
            });
        }
        routes.put("General_data_api/add_inquiry", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("inquiry_id", String.valueOf(nextId("inquiries", "inquiry_id")));
            copy(r, row);
            row.addProperty("created_at", now());
            data.getAsJsonArray("inquiries").add(row);
            return reply(true, "Your inquiry has been sent", null);
        });
    }

    private List<JsonObject> businesses(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows("businesses")) {
            JsonObject b = data.getAsJsonObject("business_defaults").deepCopy();
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                b.add(e.getKey(), e.getValue());
            }
            b = joined(b);
            if (keep.test(b)) {
                out.add(b);
            }
        }
        return out;
    }

    private Map<String, Object> totals(String table, String idColumn, String nameColumn) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> members = members(SamajServer::approved);
        for (JsonObject row : rows(table)) {
            int total = 0;
            for (JsonObject m : members) {
                if (str(m, idColumn).equals(str(row, idColumn))) {
                    total++;
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty(nameColumn, str(row, nameColumn));
            t.addProperty("total", String.valueOf(total));
            out.add(t);
        }
        return list(out);
    }

    private static final String[] LOGIN_FIELDS = {"family_member_id", "member_type", "family_code", "photo",
            "first_name", "surname", "middle_name", "residence_address", "village_name", "sakh_name", "sakh_id",
            "village_id", "approve_status", "country_code"};

    /** Finds the member by contact; with withOtp a fresh OTP is made and sent back in place of an SMS. */
    private Map<String, Object> login(String contact, boolean withOtp) {
        List<JsonObject> found = contact.isEmpty() ? new ArrayList<>() : members(m -> str(m, "contact").equals(contact));
        if (found.isEmpty()) {
            return reply(false, "This mobile number is not registered", null);
        }
        JsonObject m = found.get(0);
        JsonObject login = new JsonObject();
        for (String f : LOGIN_FIELDS) {
            login.addProperty(f, str(m, f));
        }
        if (withOtp) {
            String otp = String.valueOf(1000 + random.nextInt(9000));
            login.addProperty("otp", otp);
        }
        return reply(true, "Login successful", login);
    }

    private Map<String, Object> register(Req r) {
        String contact = r.s("contact");
        if (contact.isEmpty()) {
            return reply(false, "Please enter a mobile number", null);
        }
        if (!members(m -> str(m, "contact").equals(contact)).isEmpty()) {
            return reply(false, "This mobile number is already registered", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("family_member_id", String.valueOf(nextId("members", "family_member_id")));
        row.addProperty("family_code", String.valueOf(nextId("members", "family_code")));
        row.addProperty("member_type", "2");
        row.addProperty("relation_type", "1");
        row.addProperty("approve_status", "1");
        copy(r, row, "family_member_id", "family_code", "member_type", "relation_type", "approve_status");
        row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        data.getAsJsonArray("members").add(row);
        return reply(true, "Registration successful, waiting for approval", null);
    }

    private Map<String, Object> addMember(Req r) {
        String code = r.s("family_code");
        List<JsonObject> heads = members(m -> str(m, "family_code").equals(code) && str(m, "member_type").equals("2"));
        if (heads.isEmpty()) {
            return reply(false, "Family not found", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("family_member_id", String.valueOf(nextId("members", "family_member_id")));
        row.addProperty("member_type", "1");
        row.addProperty("approve_status", str(heads.get(0), "approve_status"));
        copy(r, row, "family_member_id", "member_type", "approve_status");
        if (r.files.containsKey("image")) {
            row.addProperty("photo", r.files.get("image"));
        }
        row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        data.getAsJsonArray("members").add(row);
        return reply(true, "Member added", null);
    }

    private Map<String, Object> updateMember(Req r) {
        JsonObject row = findMember(r.s("family_member_id"));
        if (row == null) {
            return reply(false, "Member not found", null);
        }
        copy(r, row, "family_member_id", "member_type", "approve_status");
        if (r.files.containsKey("image")) {
            row.addProperty("photo", r.files.get("image"));
        }
        row.addProperty("updated_at", now());
        return reply(true, "Member updated", null);
    }
}
