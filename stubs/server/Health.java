/*
 * Part of the stand-in for the app's REST backend (see BandServer): the band's data in memory.
 * Step goal, uploaded daily sport and sleep data (health/sync/up) given back by the last-month
 * queries, achievements computed from the uploads, the band connection log, and the band's link
 * to WeChat Sport (QR tickets).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Health {

    private static final int DEFAULT_GOAL = 8000;
    /** achievement type (AccomplishType) -> the levels of its value */
    private static final int[][] LEVELS = {
            {1, 5000, 10000, 15000, 20000, 30000},
            {2, 10000, 50000, 100000, 500000, 1000000},
            {4, 1, 7, 30, 100, 365}};

    static class Achievement {
        int value;
        int value2;
        String text;
        String text2;
        long updatedAt;
    }

    private final Accounts accounts;
    private final Content content;
    private final Map<Integer, Integer> goals = new HashMap<>();
    /** account id -> date -> entry, for type 1 (sport) and type 2 (sleep) */
    private final Map<Integer, TreeMap<String, Map<String, Object>>> sport = new HashMap<>();
    private final Map<Integer, TreeMap<String, Map<String, Object>>> sleep = new HashMap<>();
    private final Map<Integer, Map<Integer, Achievement>> achievements = new HashMap<>();
    private final List<Map<String, String>> connectionLog = new ArrayList<>();
    private final Map<String, String> qrTickets = new HashMap<>();

    Health(Accounts accounts, Content content) {
        this.accounts = accounts;
        this.content = content;
    }

    void route(Map<String, BandServer.Endpoint> routes) {
        routes.put("/health/setting/get", this::goal);
        routes.put("/health/setting/update", this::updateGoal);
        routes.put("/health/sync/up", this::upload);
        routes.put("/health/sync/last-month", this::lastMonth);
        routes.put("/health/achievement/my", this::achievementList);
        routes.put("/iot/report/connected", this::connected);
        routes.put("/iot/authorize", r -> qrTicket(r, null));
        routes.put("/iot/wechat-connect", r -> {
            Accounts.Account account = accounts.byToken(r);
            return account == null ? Accounts.badToken() : qrTicket(r, account);
        });
    }

    private int goalOf(Accounts.Account account) {
        return goals.getOrDefault(account.id, DEFAULT_GOAL);
    }

    private synchronized Object goal(BandServer.Request request) {
        Accounts.Account account = accounts.byToken(request);
        if (account == null) {
            return Accounts.badToken();
        }
        return BandServer.answer(Accounts.OK, "", "setting", BandServer.map("user_id", account.id, "target", goalOf(account)));
    }

    private synchronized Object updateGoal(BandServer.Request request) {
        Accounts.Account account = accounts.byToken(request);
        if (account == null) {
            return Accounts.badToken();
        }
        int target;
        try {
            target = Integer.parseInt(request.get("target"));
        } catch (NumberFormatException e) {
            target = 0;
        }
        if (target <= 0 || target > 100000) {
            return BandServer.answer(Accounts.BAD_FIELD, "目标步数不正确");
        }
        goals.put(account.id, target);
        return BandServer.answer(Accounts.OK, "", "setting", BandServer.map("user_id", account.id, "target", target));
    }

    /** One day's sport (data[type]=1) or sleep (2); a later upload of the same day replaces it. */
    private synchronized Object upload(BandServer.Request request) {
        Accounts.Account account = accounts.byToken(request);
        if (account == null) {
            return Accounts.badToken();
        }
        String type = request.get("data[type]");
        Map<String, Object> entry = BandServer.map("date", request.get("data[date]"),
                "updated_at", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        try {
            LocalDate.parse(request.get("data[date]"));
            if (type.equals("1")) {
                entry.put("step", (int) Math.round(number(request, "data[step]")));
                entry.put("metre", number(request, "data[metre]"));
                entry.put("calorie", (int) Math.round(number(request, "data[calorie]")));
                entry.put("minute", number(request, "data[minute]"));
                sport.computeIfAbsent(account.id, id -> new TreeMap<>()).put(request.get("data[date]"), entry);
            } else if (type.equals("2")) {
                entry.put("deep", number(request, "data[deep]"));
                entry.put("shallow", number(request, "data[shallow]"));
                entry.put("total", number(request, "data[total]"));
                if (!request.get("data[detail]").isEmpty()) {
                    entry.put("detail", BandServer.GSON.fromJson(request.get("data[detail]"), JsonArray.class));
                }
                sleep.computeIfAbsent(account.id, id -> new TreeMap<>()).put(request.get("data[date]"), entry);
            } else {
                return BandServer.answer(Accounts.BAD_FIELD, "数据类型不正确");
            }
        } catch (NumberFormatException | DateTimeParseException | JsonParseException e) {
            return BandServer.answer(Accounts.BAD_FIELD, "数据格式不正确");
        }
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map.Entry<Integer, Achievement> raised : refreshAchievements(account, true).entrySet()) {
            changed.add(achievementEntry(account, raised.getKey(), raised.getValue(), "updated_at"));
        }
        return BandServer.answer(Accounts.OK, "", "new_achievement", changed.isEmpty() ? 0 : 1, "achievement", changed);
    }

    /** A non-negative number field such as "1234.0". */
    private static double number(BandServer.Request request, String name) {
        double value = Double.parseDouble(request.get(name));
        if (value < 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            throw new NumberFormatException(name);
        }
        return value;
    }

    /** GET health/sync/last-month?type=1|2: the entries of the last 30 days, oldest first. */
    private synchronized Object lastMonth(BandServer.Request request) {
        Accounts.Account account = accounts.byToken(request);
        if (account == null) {
            return Accounts.badToken();
        }
        Map<Integer, TreeMap<String, Map<String, Object>>> kind = request.get("type").equals("2") ? sleep : sport;
        TreeMap<String, Map<String, Object>> days = kind.getOrDefault(account.id, new TreeMap<>());
        String today = LocalDate.now().toString();
        String from = LocalDate.now().minusDays(30).toString();
        return BandServer.answer(Accounts.OK, "", "data", new ArrayList<>(days.subMap(from, true, today, true).values()));
    }

    private synchronized Object achievementList(BandServer.Request request) {
        Accounts.Account account = accounts.byToken(request);
        if (account == null) {
            return Accounts.badToken();
        }
        refreshAchievements(account, false);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Achievement> achievement : achievements.getOrDefault(account.id, new TreeMap<>()).entrySet()) {
            list.add(achievementEntry(account, achievement.getKey(), achievement.getValue(), "created_at"));
        }
        return BandServer.answer(Accounts.OK, "", "achievement", list);
    }

    /**
     * Computes best day's steps (type 1), total metres (2) and days that reached the goal (4) from
     * the uploaded sport data; returns the types whose amount changed.
     */
    private Map<Integer, Achievement> refreshAchievements(Accounts.Account account, boolean onlyRaised) {
        Map<Integer, Achievement> changed = new TreeMap<>();
        TreeMap<String, Map<String, Object>> days = sport.get(account.id);
        if (days == null) {
            return changed;
        }
        int best = 0;
        double metres = 0;
        int goalDays = 0;
        for (Map<String, Object> day : days.values()) {
            int steps = (Integer) day.get("step");
            best = Math.max(best, steps);
            metres += (Double) day.get("metre");
            goalDays += steps >= goalOf(account) ? 1 : 0;
        }
        int[] amounts = {best, (int) metres, goalDays};
        String[] units = {"步", "米", "天"};
        String[] names = {"单日最佳", "累计距离", "达标天数"};
        Map<Integer, Achievement> mine = achievements.computeIfAbsent(account.id, id -> new TreeMap<>());
        for (int i = 0; i < LEVELS.length; i++) {
            int type = LEVELS[i][0];
            Achievement achievement = mine.get(type);
            if (achievement != null && achievement.value2 == amounts[i]) {
                continue;
            }
            if (achievement == null) {
                achievement = new Achievement();
                mine.put(type, achievement);
            }
            int grade = 0;
            while (grade + 1 < LEVELS[i].length && amounts[i] >= LEVELS[i][grade + 1]) {
                grade++;
            }
            achievement.value = grade;
            achievement.value2 = amounts[i];
            achievement.text = names[i] + " " + amounts[i] + units[i];
            achievement.text2 = grade + 1 < LEVELS[i].length ? LEVELS[i][grade + 1] + units[i] : "";
            achievement.updatedAt = System.currentTimeMillis() / 1000;
            changed.put(type, achievement);
        }
        return changed;
    }

    private static Map<String, Object> achievementEntry(Accounts.Account account, int type, Achievement a, String timeName) {
        return BandServer.map("id", account.id * 10 + type, "type", type, "value", a.value, "value2", a.value2,
                "text", a.text, "text2", a.text2, timeName, a.updatedAt);
    }

    /** GET iot/report/connected: logs the connection; upgrade 1 when newer firmware exists for ver. */
    private synchronized Object connected(BandServer.Request request) {
        Accounts.Account account = accounts.byToken(request);
        if (account == null) {
            return Accounts.badToken();
        }
        for (String name : new String[]{"app_ver", "imei", "mac", "ver"}) {
            if (request.get(name).isEmpty()) {
                return BandServer.answer(Accounts.BAD_FIELD, "缺少参数 " + name);
            }
        }
        Map<String, String> entry = new HashMap<>(request.fields);
        entry.put("user_id", String.valueOf(account.id));
        entry.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        connectionLog.add(entry);
        System.out.println("[band server] connected: " + entry);
        return BandServer.answer(Accounts.OK, "", "upgrade", content.newerFirmware(request.get("ver")) != null ? 1 : 0);
    }

    /** The connections logged so far (each the query sent, with user_id and time). */
    synchronized List<Map<String, String>> connectionLog() {
        return new ArrayList<>(connectionLog);
    }

    /** The QR ticket of a band (pid, mac) on WeChat Sport; with an account, the account's band is linked. */
    private synchronized Object qrTicket(BandServer.Request request, Accounts.Account account) {
        String pid = request.get("pid");
        String mac = request.get("mac").toUpperCase();
        if (pid.isEmpty() || !mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) {
            return BandServer.answer(Accounts.BAD_FIELD, "设备信息不正确");
        }
        String ticket = qrTickets.computeIfAbsent(pid + "/" + mac,
                key -> "band-" + pid + "-" + Long.toString(System.nanoTime() & 0xffffffffL, 36));
        if (account != null) {
            accounts.linkWechatSport(account);
        }
        return BandServer.answer(Accounts.OK, "", "qrticket", ticket);
    }
}
