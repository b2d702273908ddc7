/*
 * Part of the stand-in for the app's REST backend (see BandServer): the content, read from the
 * files in data/ (on the class path as server/data/).
 * News lists of the news host (focus, discovery, fun, evaluation) and the weight-loss articles
 * (news.json, each article also served as a page), weather and PM2.5 per city and the almanac
 * (lunar date, festival) shown with it (weather.json),
 * app and firmware versions with their files and MD5 values (versions.json, files/), and the
 * caller-ID lookup (callers.txt).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Content {

    static final int UNKNOWN_PRODUCT = 300011;
    static final int ALREADY_LATEST = 300012;
    static final int UNKNOWN_CITY = 400001;

    private final JsonObject news;
    private final JsonObject weather;
    private final JsonObject versions;
    /** number -> {tag, count} */
    private final Map<String, String[]> callers = new HashMap<>();

    Content() throws IOException {
        news = BandServer.GSON.fromJson(text("news.json"), JsonObject.class);
        weather = BandServer.GSON.fromJson(text("weather.json"), JsonObject.class);
        versions = BandServer.GSON.fromJson(text("versions.json"), JsonObject.class);
        for (String line : text("callers.txt").split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 3 && !line.startsWith("#")) {
                callers.put(parts[0], new String[]{parts[1], parts[2]});
            }
        }
    }

    void route(Map<String, BandServer.Endpoint> routes, Accounts accounts) {
        for (String list : new String[]{"focus", "discovery", "fun", "evaluation"}) {
            routes.put("/news/" + list + ".json", r -> newsList(r, list));
        }
        routes.put("/cms/article/list", this::articleList);
        routes.put("/article", this::articlePage);
        routes.put("/files", r -> file(r.path.substring("/files/".length())));
        routes.put("/health/weather", r -> accounts.byToken(r) == null ? Accounts.badToken() : weather(r));
        routes.put("/health/today/pm25", this::pm25);
        routes.put("/app/upgrade", this::appVersion);
        routes.put("/iot/upgrade", this::firmwareVersion);
        routes.put("/reventondc/inner/vrapi", this::callerId);
    }

    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = Content.class.getResourceAsStream("data/" + name)) {
            return in == null ? null : BandServer.readAll(in);
        }
    }

    private static String text(String name) throws IOException {
        byte[] bytes = bytes(name);
        if (bytes == null) {
            throw new IOException("missing server/data/" + name + " on the class path");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /files/{name}: a file of data/files. */
    private Object file(String name) throws IOException {
        byte[] bytes = name.contains("/") || name.contains("..") ? null : bytes("files/" + name);
        if (bytes == null) {
            return null;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
        return new BandServer.Raw(type, bytes);
    }

    /** {"children": [{url, thumb, header: {title}}]}: each article's page and picture on this server. */
    private Object newsList(BandServer.Request request, String list) {
        List<Object> children = new ArrayList<>();
        JsonArray articles = news.getAsJsonArray(list);
        for (int i = 0; i < articles.size(); i++) {
            String title = articles.get(i).getAsJsonObject().get("title").getAsString();
            children.add(BandServer.map("url", request.base + "/article/" + list + "/" + i,
                    "thumb", request.base + "/files/thumb.png", "header", BandServer.map("title", title)));
        }
        return BandServer.map("children", children);
    }

    /** GET cms/article/list?cid=3&limit=10&page=N (pages from 0): cid 3 is the weight-loss list. */
    private Object articleList(BandServer.Request request) {
        List<Object> page = new ArrayList<>();
        if (request.get("cid").equals("3")) {
            JsonArray articles = news.getAsJsonArray("weightloss");
            int limit = parse(request.get("limit"), 10);
            int first = Math.max(0, parse(request.get("page"), 0)) * limit;
            for (int i = first; i < articles.size() && i < first + limit; i++) {
                page.add(BandServer.map("title", articles.get(i).getAsJsonObject().get("title").getAsString(),
                        "thumb", request.base + "/files/thumb.png",
                        "detail_url", request.base + "/article/weightloss/" + i));
            }
        }
        return BandServer.map("code", 0, "list", page);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** GET /article/{list}/{index}: the article as a small page. */
    private Object articlePage(BandServer.Request request) {
        String[] parts = request.path.split("/");
        JsonArray articles = parts.length == 4 && news.has(parts[2]) ? news.getAsJsonArray(parts[2]) : null;
        int index = parts.length == 4 ? parse(parts[3], -1) : -1;
        if (articles == null || index < 0 || index >= articles.size()) {
            return null;
        }
        JsonObject article = articles.get(index).getAsJsonObject();
        String html = "<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString()
                + "</title></head><body><h1>" + article.get("title").getAsString() + "</h1><p>"
                + article.get("text").getAsString() + "</p></body></html>";
        return new BandServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The data of a city, with or without its trailing 市; null when unknown. */
    private JsonObject city(String name) {
        String key = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        return weather.has(key) ? weather.getAsJsonObject(key) : null;
    }

    /** The usual PM2.5 bands (μg/m³). */
    private static String pm25Quality(int pm25) {
        return pm25 <= 35 ? "优" : pm25 <= 75 ? "良" : pm25 <= 115 ? "轻度污染"
                : pm25 <= 150 ? "中度污染" : pm25 <= 250 ? "重度污染" : "严重污染";
    }

    /** GET health/weather?token&city: now (sk), today and the coming days, dated from today. */
    private Object weather(BandServer.Request request) {
        JsonObject city = city(request.get("city"));
        if (city == null) {
            return BandServer.answer(UNKNOWN_CITY, "没有该城市的天气");
        }
        int pm25 = city.get("pm25").getAsInt();
        List<Object> future = new ArrayList<>();
        JsonArray days = city.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonArray day = days.get(i).getAsJsonArray();
            future.add(BandServer.map("date", LocalDate.now().plusDays(i).toString(),
                    "temperature", day.get(0).getAsString(), "weather_id", BandServer.map("fa", day.get(1).getAsString())));
        }
        String name = request.get("city").replaceAll("市$", "");
        return BandServer.answer(0, "", "weather", BandServer.map(
                "today", BandServer.map("city", name, "temperature", days.get(0).getAsJsonArray().get(0).getAsString()),
                "sk", BandServer.map("temp", city.get("temp").getAsString(), "weather_id", days.get(0).getAsJsonArray().get(1).getAsString(),
                        "pm25", pm25, "pm25_quality", pm25Quality(pm25),
                        "lunar", weather.getAsJsonObject("almanac").get("lunar").getAsString(),
                        "festival", weather.getAsJsonObject("almanac").get("festival").getAsString()),
                "future", future));
    }

    /** GET health/today/pm25?city. */
    private Object pm25(BandServer.Request request) {
        JsonObject city = city(request.get("city"));
        if (city == null) {
            return BandServer.answer(UNKNOWN_CITY, "没有该城市的数据");
        }
        int pm25 = city.get("pm25").getAsInt();
        return BandServer.answer(0, "", "city", request.get("city"), "pm25", pm25, "pm25_quality", pm25Quality(pm25));
    }

    /** {version, log, url, md5} of a release and its file. */
    private Map<String, Object> release(BandServer.Request request, String version, JsonObject entry) throws IOException {
        byte[] file = bytes("files/" + entry.get("file").getAsString());
        return BandServer.answer(0, "", "version", version, "log", entry.get("log").getAsString(),
                "url", request.base + "/files/" + entry.get("file").getAsString(), "md5", md5(file));
    }

    /** GET app/upgrade?package_name&version=<versionCode>&lang: code 0 with the newer release. */
    private Object appVersion(BandServer.Request request) throws IOException {
        JsonObject apps = versions.getAsJsonObject("app");
        if (!apps.has(request.get("package_name"))) {
            return BandServer.answer(UNKNOWN_PRODUCT, "未知应用");
        }
        JsonObject app = apps.getAsJsonObject(request.get("package_name"));
        String latest = app.get("version").getAsString();
        if (parse(request.get("version"), 0) >= Integer.parseInt(latest)) {
            return BandServer.answer(ALREADY_LATEST, "已是最新版本");
        }
        return release(request, latest, app);
    }

    /** The model and version numbers of a firmware name such as X-NC01-V1.2.0, or null. */
    private static String[] parseFirmware(String name) {
        String[] parts = name.split("-");
        if (parts.length < 3) {
            return null;
        }
        return new String[]{parts[1], parts[parts.length - 1].replaceFirst("^[^0-9]*", "")};
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = (i < x.length ? parse(x[i], 0) : 0) - (i < y.length ? parse(y[i], 0) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    /** The firmware newer than the given one for the same model, or null. */
    JsonObject newerFirmware(String current) {
        String[] asked = parseFirmware(current);
        for (JsonElement element : versions.getAsJsonArray("firmware")) {
            String[] offered = parseFirmware(element.getAsJsonObject().get("version").getAsString());
            if (asked != null && offered[0].equalsIgnoreCase(asked[0]) && compareVersions(offered[1], asked[1]) > 0) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET iot/upgrade?token&version&pid: code 0 with the newer firmware, 300012 when the band has the latest. */
    private Object firmwareVersion(BandServer.Request request) throws IOException {
        String[] asked = parseFirmware(request.get("version"));
        JsonObject newer = newerFirmware(request.get("version"));
        if (newer != null) {
            return release(request, newer.get("version").getAsString(), newer);
        }
        for (JsonElement element : versions.getAsJsonArray("firmware")) {
            String model = parseFirmware(element.getAsJsonObject().get("version").getAsString())[0];
            if (asked != null && model.equalsIgnoreCase(asked[0])) {
                return BandServer.answer(ALREADY_LATEST, "已是最新版本");
            }
        }
        return BandServer.answer(UNKNOWN_PRODUCT, "没有该设备的固件");
    }

    /**
     * GET the caller-ID lookup ?type=json&callback=show&number=N. The app reads the answer as one
     * JSON string (Observable<String> through Gson) and cuts the object out of callback(...).
     */
    private Object callerId(BandServer.Request request) {
        String number = request.get("number").replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", "");
        String[] known = callers.get(number);
        Map<String, Object> info = known == null ? BandServer.map("errorCode", 1, "numInfo", "")
                : BandServer.map("errorCode", 0, "numInfo", number + "：" + known[0] + "：" + known[1] + "人标记");
        String json = BandServer.GSON.toJson(info);
        String callback = request.get("callback");
        return callback.isEmpty() ? json : callback + "(" + json + ")";
    }
}
