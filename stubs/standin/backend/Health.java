// Stands in for the app's backend: the health and sport queries, summed from what the watch uploaded.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Day, week (type 1), month (type 2) and year (type 3) figures of steps, calories and sleep. */
class Health {

    private static final int WALK = 0, RUN = 1, RIDE = 2, HEAT = 3;

    static String date(Map<String, String> p) {
        String riqi = p.get("riqi");
        if (riqi == null || riqi.isEmpty()) return BackendServer.now("yyyy-MM-dd");
        String date = riqi.replace('.', '-').replace('/', '-');
        // The year charts step by month and name only the month ("yyyy.MM"): its first day.
        return date.length() == 7 ? date + "-01" : date;
    }

    private static int type(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("type", "0"));
    }

    /** Sum of one field over a day, or of every field when field is -1 (steps: walk + run). */
    private static int daySum(BackendServer.User u, String date, int field) {
        int[] day = u.hours.get(date);
        int sum = 0;
        if (day != null) {
            for (int h = 0; h < 24; h++) sum += field == -1 ? day[h * 4 + WALK] + day[h * 4 + RUN] : day[h * 4 + field];
        }
        return sum;
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    /** The days (or, for type 3, the months as their first day) that a statistics query covers. */
    private static List<Calendar> period(String end, int type) {
        List<Calendar> days = new ArrayList<>();
        int count = type == 1 ? 7 : type == 2 ? 30 : 12;
        for (int i = count - 1; i >= 0; i--) {
            Calendar c = BackendServer.day(end);
            if (type == 3) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -i);
            } else {
                c.add(Calendar.DAY_OF_MONTH, -i);
            }
            days.add(c);
        }
        return days;
    }

    /** Sum over a day, or over the month a Calendar at its first day stands for. */
    private static int sum(BackendServer.User u, Calendar c, int type, int field) {
        if (type != 3) return daySum(u, BackendServer.format(c, "yyyy-MM-dd"), field);
        int total = 0;
        String month = BackendServer.format(c, "yyyy-MM");
        for (String date : u.hours.keySet()) {
            if (date.startsWith(month)) total += daySum(u, date, field);
        }
        return total;
    }

    static Object steps(BackendServer.User u, Map<String, String> p) {
        String date = date(p);
        int type = type(p);
        Map<String, Object> s = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        int walk = 0, run = 0, ride = 0;
        if (type == 0) {
            int[] day = u.hours.get(date);
            // Each hour is labelled by the hour it ends at, 01:00 to 24:00, as the day chart reads it.
            for (int h = 0; h < 24; h++) {
                int steps = day == null ? 0 : day[h * 4 + WALK] + day[h * 4 + RUN];
                list.add(unit(date + String.format("%02d:00", h + 1), "totalstep", steps));
            }
            walk = daySum(u, date, WALK);
            run = daySum(u, date, RUN);
            ride = daySum(u, date, RIDE);
            s.put("goalstep", u.stepGoal);
            s.put("gration", Math.min(100, percent(walk + run, u.stepGoal)));
        } else {
            for (Calendar c : period(date, type)) {
                walk += sum(u, c, type, WALK);
                run += sum(u, c, type, RUN);
                ride += sum(u, c, type, RIDE);
                list.add(unit(BackendServer.format(c, "yyyy-MM-dd"), "totalstep", sum(u, c, type, -1)));
            }
            s.put("avgstep", (walk + run) / list.size());
        }
        s.put("date", date);
        s.put("totalstep", walk + run);
        s.put("swalkratio", percent(walk, walk + run));
        s.put("srunratio", percent(run, walk + run));
        s.put("ride", ride);
        s.put("list", list);
        return BackendServer.bean(s);
    }

    static Object heat(BackendServer.User u, Map<String, String> p) {
        String date = date(p);
        int type = type(p);
        Map<String, Object> s = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        int[] byMode = new int[3];
        int[] day = u.hours.get(date);
        if (type == 0) {
            for (int h = 0; h < 24; h++) {
                list.add(unit(date + String.format("%02d:00", h + 1), "heat", day == null ? 0 : day[h * 4 + HEAT]));
            }
        } else {
            for (Calendar c : period(date, type)) list.add(unit(BackendServer.format(c, "yyyy-MM-dd"), "heat", sum(u, c, type, HEAT)));
        }
        int heat = 0;
        for (Map<String, Object> m : list) heat += (Integer) m.get("heat");
        for (String d : u.hours.keySet()) {
            if (type == 0 ? d.equals(date) : inPeriod(d, date, type)) {
                int[] hours = u.hours.get(d);
                for (int h = 0; h < 24; h++) {
                    // Each hour's calories are shared out by the steps and minutes of each mode in it.
                    int walk = hours[h * 4 + WALK], run = hours[h * 4 + RUN], ride = hours[h * 4 + RIDE];
                    int all = walk + run + ride;
                    if (all == 0) continue;
                    byMode[0] += hours[h * 4 + HEAT] * walk / all;
                    byMode[1] += hours[h * 4 + HEAT] * run / all;
                    byMode[2] += hours[h * 4 + HEAT] * ride / all;
                }
            }
        }
        int modes = byMode[0] + byMode[1] + byMode[2];
        s.put("date", date);
        s.put("heat", heat);
        if (type != 0) s.put("avgheat", heat / list.size());
        s.put("hwalkratio", percent(byMode[0], modes));
        s.put("hrunratio", percent(byMode[1], modes));
        s.put("hrideratio", percent(byMode[2], modes));
        s.put("list", list);
        return BackendServer.bean(s);
    }

    private static boolean inPeriod(String d, String end, int type) {
        for (Calendar c : period(end, type)) {
            if (type == 3 ? d.startsWith(BackendServer.format(c, "yyyy-MM")) : d.equals(BackendServer.format(c, "yyyy-MM-dd"))) return true;
        }
        return false;
    }

    private static Map<String, Object> unit(String date, String name, int value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", date);
        m.put(name, value);
        return m;
    }

    /** The night that ends on date: the stages whose end falls on that day. */
    private static List<JsonObject> night(BackendServer.User u, String date) {
        List<JsonObject> stages = new ArrayList<>();
        for (JsonObject s : u.sleeps) {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(s.get("endtime").getAsLong() * 1000L);
            if (BackendServer.format(end, "yyyy-MM-dd").equals(date)) stages.add(s);
        }
        stages.sort((a, b) -> Long.compare(a.get("starttime").getAsLong(), b.get("starttime").getAsLong()));
        return stages;
    }

    /** Minutes of deep (type 2) and light (type 1) sleep of a night. */
    private static int[] minutes(List<JsonObject> night) {
        int[] m = new int[2];
        for (JsonObject s : night) {
            int type = s.get("sleeptype").getAsInt();
            int minutes = (int) ((s.get("endtime").getAsLong() - s.get("starttime").getAsLong()) / 60);
            if (type == 2) m[0] += minutes;
            if (type == 1) m[1] += minutes;
        }
        return m;
    }

    private static List<Map<String, Object>> grades(List<JsonObject> night) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : night) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("starttime", s.get("starttime").getAsLong());
            g.put("endtime", s.get("endtime").getAsLong());
            g.put("sleeptype", s.get("sleeptype").getAsInt());
            g.put("sleepduration", (int) ((s.get("endtime").getAsLong() - s.get("starttime").getAsLong()) / 60));
            list.add(g);
        }
        return list;
    }

    static Object sleep(BackendServer.User u, Map<String, String> p) {
        String date = date(p);
        int type = type(p);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("date", date);
        if (type == 0) {
            List<JsonObject> night = night(u, date);
            int[] m = minutes(night);
            s.put("deepsleep", m[0]);
            s.put("lightsleep", m[1]);
            s.put("totalsleep", m[0] + m[1]);
            s.put("list", grades(night));
            return BackendServer.bean(s);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int deep = 0, light = 0, nights = 0;
        for (Calendar c : period(date, type)) {
            int[] m = new int[2];
            String month = BackendServer.format(c, "yyyy-MM");
            if (type == 3) {
                for (Calendar d = (Calendar) c.clone(); BackendServer.format(d, "yyyy-MM").equals(month); d.add(Calendar.DAY_OF_MONTH, 1)) {
                    int[] n = minutes(night(u, BackendServer.format(d, "yyyy-MM-dd")));
                    m[0] += n[0];
                    m[1] += n[1];
                }
            } else {
                m = minutes(night(u, BackendServer.format(c, "yyyy-MM-dd")));
            }
            if (m[0] + m[1] > 0) nights++;
            deep += m[0];
            light += m[1];
            Map<String, Object> unit = new LinkedHashMap<>();
            // The sleep year chart reads its months from "yyyyMMdd".
            unit.put("date", BackendServer.format(c, type == 3 ? "yyyyMMdd" : "yyyy-MM-dd"));
            unit.put("deepsleep", m[0]);
            unit.put("lightsleep", m[1]);
            unit.put("totalsleep", m[0] + m[1]);
            list.add(unit);
        }
        s.put("avgdeepsleep", nights == 0 ? 0 : deep / nights);
        s.put("avglightsleep", nights == 0 ? 0 : light / nights);
        s.put("avgtotalsleep", nights == 0 ? 0 : (deep + light) / nights);
        s.put("list", list);
        return BackendServer.bean(s);
    }

    /** Home's figures: today's steps and calories, last night's sleep. */
    static Object home(BackendServer.User u, Map<String, String> p) {
        String date = date(p);
        int walk = daySum(u, date, WALK), run = daySum(u, date, RUN), ride = daySum(u, date, RIDE);
        List<JsonObject> night = night(u, date);
        int[] m = minutes(night);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("stepdate", date);
        s.put("sleepdate", date);
        s.put("totalstep", walk + run);
        s.put("goalstep", u.stepGoal);
        s.put("swalkration", percent(walk, walk + run));
        s.put("srunration", percent(run, walk + run));
        s.put("heat", (double) daySum(u, date, HEAT));
        s.put("hwalkration", percent(walk, walk + run + ride));
        s.put("hrunration", percent(run, walk + run + ride));
        s.put("hrideration", percent(ride, walk + run + ride));
        s.put("deepsleep", m[0]);
        s.put("lightsleep", m[1]);
        s.put("totalsleep", m[0] + m[1]);
        s.put("sleeplist", grades(night));
        return BackendServer.bean(s);
    }

    static Object shareStep(BackendServer.User u, Map<String, String> p) {
        String date = date(p);
        Map<String, Object> s = new LinkedHashMap<>();
        int steps = daySum(u, date, -1);
        s.put("totalstep", steps);
        s.put("heat", daySum(u, date, HEAT));
        // A stride of 0.7 m a step, in metres.
        s.put("distance", Math.round(steps * 0.7));
        return BackendServer.bean(s);
    }

    static Object shareSleep(BackendServer.User u, Map<String, String> p) {
        String date = date(p);
        int[] m = minutes(night(u, date));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("sleepdate", date);
        s.put("deepsleep", m[0]);
        s.put("lightsleep", m[1]);
        s.put("totalsleep", m[0] + m[1]);
        return BackendServer.bean(s);
    }

    // ---------------------------------------------------------------- sport

    /** The sport's start (seconds since the epoch) as "yyyy-MM-dd HH:mm". */
    private static String start(JsonObject sport) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(sport.getAsJsonObject("sport").get("starttime").getAsLong() * 1000L);
        return BackendServer.format(c, "yyyy-MM-dd HH:mm");
    }

    static List<String> sportMonths(BackendServer.User u) {
        List<String> months = new ArrayList<>();
        for (JsonObject s : u.sports) {
            String month = start(s).substring(0, 7);
            if (!months.contains(month)) months.add(month);
        }
        return months;
    }

    static JsonArray sportsOfMonth(BackendServer.User u, String year, String month) {
        String prefix = year + "-" + (month.length() == 1 ? "0" + month : month);
        JsonArray list = new JsonArray();
        for (JsonObject s : u.sports) {
            if (start(s).startsWith(prefix)) list.add(s.get("sport"));
        }
        return list;
    }

    static JsonArray sportsOfDay(BackendServer.User u, String date) {
        JsonArray list = new JsonArray();
        for (JsonObject s : u.sports) {
            if (date != null && start(s).startsWith(date.replace('.', '-'))) list.add(s.get("sport"));
        }
        return list;
    }

    private static JsonObject sport(BackendServer.User u, String id) {
        for (JsonObject s : u.sports) {
            if (s.getAsJsonObject("sport").get("sportid").getAsString().equals(id)) return s;
        }
        return null;
    }

    static Object trace(BackendServer.User u, String id) {
        JsonObject s = sport(u, id);
        if (s == null) return BackendServer.fail("运动不存在");
        JsonArray list = new JsonArray();
        if (s.has("gps")) {
            for (JsonElement e : s.getAsJsonArray("gps")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("g7sportsid", id);
                // The map reads a point from googlepx (longitude) and googlepy (latitude).
                g.addProperty("googlepx", g.get("lng").getAsString());
                g.addProperty("googlepy", g.get("lat").getAsString());
                list.add(g);
            }
        }
        if (list.size() == 0) return BackendServer.fail("该运动没有轨迹");
        return BackendServer.list(list);
    }

    static Object curves(BackendServer.User u, String id) {
        JsonObject s = sport(u, id);
        if (s == null) return BackendServer.fail("运动不存在");
        Map<String, Object> c = new LinkedHashMap<>();
        for (String name : new String[]{"heart", "pace", "stride"}) {
            List<Map<String, Object>> points = new ArrayList<>();
            if (s.has(name)) {
                int second = 0;
                for (JsonElement e : s.getAsJsonArray(name)) {
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("g7sportsid", id);
                    point.put("sincedate", second);
                    point.put(name, e.getAsInt());
                    points.add(point);
                    second += 60;
                }
            }
            c.put(name, points);
        }
        return BackendServer.bean(c);
    }

    /** The share is recorded for the sport; its bean carries nothing back. */
    static Object shareSport(BackendServer.User u, String id, boolean ride) {
        JsonObject s = sport(u, id);
        if (s == null) return BackendServer.fail("运动不存在");
        s.addProperty(ride ? "sharedRide" : "shared", true);
        return BackendServer.bean(new LinkedHashMap<>());
    }
}
