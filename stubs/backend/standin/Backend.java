/*
 * Stand-in for the app's backend server, which can't be had. One small HTTP server on 127.0.0.1 that
 * answers every address the app posts to (203.0.113.1:9000, 203.0.113.10:9000, and port 80 for
 * /remotework/videos/ and /remotework/api/sendcode.php); the app reaches it through the JVM's proxy
 * setting, and it tells the requests apart by path only.
 *
 * It keeps, in memory only: accounts per (phone, role) with the SHA-256 hex password hash the app sends;
 * the last code sendcode.php was asked to send per phone (it prints "SMS to <phone>: <code>" instead of
 * sending an SMS); employees (name, gender, employer or none, the 12-slot schedule, Saturday/Sunday
 * rest or work, the moment the schedule was first set); per employee and day the uploads and skips of
 * each slot; the uploaded video files; the latest file name / upload time / viewed flag. The log and
 * the history are computed from those (a slot whose time has passed with neither upload nor skip is
 * "missed"; rest days and time before the schedule was set have no missed slots). "Now" is the field
 * clock, the machine's clock unless a test sets it to make records of earlier days.
 *
 * Wire formats this stand-in fixed (the others are the ones the app's parsers already dictate):
 * - getEmployeeList (employer): entries
 *   phone:13800000001/name:张三/gender:male/latestUploadTime:202612120905/viewed:no/saturday:rest
 *   joined by ","; latestUploadTime is yyyyMMddHHmm or NULL (no upload yet); viewed is yes/no ("yes"
 *   while there is no upload, "no" after each upload until the video is marked viewed); saturday is
 *   rest/work, or NULL while the employee has no schedule. "no employee" when the list is empty.
 * - getMyInfoEmployee (employeePhone): "<name>,<gender>" (gender male/female), or "not registered".
 * - checkEmployeeScheduleExists (phone, role, version): "no employer" / "no schedule" / "yes".
 * - getNewestVersion: the field newestVersion (default "1.04").
 * - NEW POST /remotework/uploadVideo, multipart/form-data: text parts employeePhone and period, file part
 *   video (any filename). Stored as <phone>_<period>_<yyyyMMddHHmm>.mp4 (now) and served back from
 *   GET /remotework/videos/<name>. Replies "okay", or "not registered" for an unknown employee.
 * - NEW POST /remotework/skipPeriod (employeePhone, period): today's slot marked as skipped, class
 *   "meeting". Replies "okay", or "not registered".
 * Also: an upload or skip takes the time it happened (H:mm); a missed slot shows the scheduled time
 * (H:mm); getLog lists newest first (date, then time, descending); pollLog answers "NULL".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    public volatile String newestVersion = "1.04";
    // "now" for schedules, uploads, skips, history and the log; tests set it to make earlier days' records
    public volatile Clock clock = Clock.systemDefaultZone();

    static final String[] PERIODS = {"01st", "02nd", "03rd", "04th", "05th", "06th",
            "07th", "08th", "09th", "10th", "11th", "12th"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    static class Account {
        String hash;        // null while no password is set
    }

    // one upload or skip of a slot on a day
    static class Mark {
        String cls;         // uploaded / meeting
        String time;        // H:mm
        Mark(String cls, String time) { this.cls = cls; this.time = time; }
    }

    static class Worker {
        String phone, name, gender;
        String employer;                // null: unassigned
        String[] times;                 // 12 slots, null entries empty; null array: no schedule
        String saturday, sunday;
        LocalDateTime since;            // when the schedule was first set
        TreeMap<LocalDate, Map<String, Mark>> marks = new TreeMap<>();
        String latestFile, latestTime;  // null: no upload
        String viewed = "yes";
    }

    private final Map<String, Account> accounts = new HashMap<>();      // key phone + "/" + role
    private final Map<String, Worker> workers = new LinkedHashMap<>();  // key phone
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> videos = new HashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    public static Backend start(int port) {
        Backend backend = new Backend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        backend.executor = Executors.newFixedThreadPool(4);
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    // a video the server no longer keeps, which it then answers with 404 (as for an expired one)
    public synchronized void expire(String file) {
        videos.remove(file);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/remotework/videos/")) {
                byte[] video;
                synchronized (this) {
                    video = videos.get(path.substring("/remotework/videos/".length()));
                }
                if (video == null) {
                    reply(exchange, 404, "not found");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                    send(exchange, 200, video);
                }
                return;
            }
            String answer;
            synchronized (this) {
                if (path.equals("/remotework/uploadVideo")) {
                    answer = uploadVideo(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    answer = answer(path, form(new String(body, StandardCharsets.UTF_8)));
                }
            }
            if (answer == null) reply(exchange, 404, "not found");
            else reply(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "error");
        } finally {
            exchange.close();
        }
    }

    private String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/remotework/api/sendcode.php":
                codes.put(p.get("phone"), p.get("code"));
                System.out.println("SMS to " + p.get("phone") + ": " + p.get("code"));
                return "okay";
            case "/remotework/register": return register(p);
            case "/remotework/loginVcode": return loginVcode(p.get("phone"));
            case "/remotework/loginPassword": return loginPassword(p.get("phone"), p.get("hashedPassword"));
            case "/remotework/setNewPassword": {
                Account a = accounts.get(p.get("phone") + "/" + p.get("role"));
                if (a == null) return "not registered";
                if (a.hash != null) return "old password exists";
                a.hash = p.get("hashedNewPassword");
                return "okay";
            }
            case "/remotework/modifyPassword": {
                Account a = accounts.get(p.get("phone") + "/" + p.get("role"));
                if (a == null) return "not registered";
                if (a.hash == null || !a.hash.equals(p.get("hashedOldPassword"))) return "old password wrong";
                a.hash = p.get("hashedNewPassword");
                return "okay";
            }
            case "/remotework/resetPassword": {
                Account a = accounts.get(p.get("phone") + "/" + p.get("role"));
                if (a == null) return "not registered";
                a.hash = p.get("hashedNewPassword");
                return "okay";
            }
            case "/remotework/uploadMyVersion": return "okay";
            case "/remotework/getNewestVersion": return newestVersion;
            case "/remotework/pollLog": return "NULL";
            case "/remotework/getEmployeeList": return employeeList(p.get("employer"));
            case "/remotework/getUnassignedEmployeeList": {
                List<String> list = new ArrayList<>();
                for (Worker w : workers.values()) {
                    if (w.employer == null) list.add(w.phone + ":" + w.name);
                }
                return list.isEmpty() ? "no employee" : String.join(",", list);
            }
            case "/remotework/addEmployee": return addEmployee(p);
            case "/remotework/removeEmployee": {
                Worker w = workers.get(p.get("employeePhone"));
                if (w == null) return "not registered";
                w.employer = null;
                w.times = null;
                w.saturday = w.sunday = null;
                w.since = null;
                return "okay";
            }
            case "/remotework/changeEmployer": {
                Worker w = workers.get(p.get("employeePhone"));
                if (w == null) return "not registered";
                if (!accounts.containsKey(p.get("newEmployerPhone") + "/employer")) return "employer not registered";
                w.employer = p.get("newEmployerPhone");
                w.times = null;
                w.saturday = w.sunday = null;
                w.since = null;
                w.marks.clear();
                w.latestFile = w.latestTime = null;
                w.viewed = "yes";
                return "okay";
            }
            case "/remotework/setSchedule":
            case "/remotework/modifySchedule": {
                Worker w = workers.get(p.get("employeePhone"));
                if (w == null) return "not registered";
                setSchedule(w, p);
                return "okay";
            }
            case "/remotework/getSchedule": {
                Worker w = workers.get(p.get("employee"));
                if (w == null || w.times == null) return "NULL";
                List<String> list = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    list.add(PERIODS[i] + " " + (w.times[i] == null ? "NULL" : w.times[i]));
                }
                return String.join(",", list);
            }
            case "/remotework/getWeekend": {
                Worker w = workers.get(p.get("employee"));
                if (w == null || w.times == null) return "NULL";
                return "saturday " + w.saturday + ",sunday " + w.sunday;
            }
            case "/remotework/checkEmployeeScheduleExists": {
                Worker w = workers.get(p.get("phone"));
                if (w == null || w.employer == null) return "no employer";
                return w.times == null ? "no schedule" : "yes";
            }
            case "/remotework/getMyInfoEmployee": {
                Worker w = workers.get(p.get("employeePhone"));
                return w == null ? "not registered" : w.name + "," + w.gender;
            }
            case "/remotework/skipPeriod": {
                Worker w = workers.get(p.get("employeePhone"));
                if (w == null) return "not registered";
                mark(w, p.get("period"), "meeting", LocalDateTime.now(clock));
                return "okay";
            }
            case "/remotework/getLatestFilename": {
                Worker w = workers.get(p.get("employee"));
                return w == null || w.latestFile == null ? "NULL" : w.latestFile;
            }
            case "/remotework/setLatestVideoViewedYes":
            case "/remotework/setLatestVideoViewedNo": {
                Worker w = workers.get(p.get("employee"));
                if (w == null) return "not registered";
                w.viewed = path.endsWith("Yes") ? "yes" : "no";
                return "okay";
            }
            case "/remotework/getHistory": return history(workers.get(p.get("employee")), p.get("date"));
            case "/remotework/getLog": return log(p.get("employee"), p.get("date"), p.get("employer"));
            default: return null;
        }
    }

    private String register(Map<String, String> p) {
        String phone = p.get("phone"), role = p.get("role");
        if (accounts.containsKey(phone + "/" + role)) return "already registered";
        if (role.equals("employee")) {
            String employer = p.get("employerPhone");
            if (!accounts.containsKey(employer + "/employer")) return "employer not registered";
            Worker w = new Worker();
            w.phone = phone;
            w.name = p.get("employeeName");
            w.gender = p.get("employeeGender");
            w.employer = employer;
            workers.put(phone, w);
        }
        accounts.put(phone + "/" + role, new Account());
        return "okay";
    }

    private String loginVcode(String phone) {
        boolean employee = accounts.containsKey(phone + "/employee");
        boolean employer = accounts.containsKey(phone + "/employer");
        if (employee && employer) return "both";
        if (employee) return "employee";
        if (employer) return "employer";
        return "not registered";
    }

    private String loginPassword(String phone, String hash) {
        Account employee = accounts.get(phone + "/employee");
        Account employer = accounts.get(phone + "/employer");
        if (employee == null && employer == null) return "not registered";
        boolean employeeOk = employee != null && employee.hash != null && employee.hash.equals(hash);
        boolean employerOk = employer != null && employer.hash != null && employer.hash.equals(hash);
        if (employeeOk && employerOk) return "both";
        if (employeeOk) return "employee";
        if (employerOk) return "employer";
        return "password wrong";
    }

    private String employeeList(String employer) {
        List<String> list = new ArrayList<>();
        for (Worker w : workers.values()) {
            if (employer == null || !employer.equals(w.employer)) continue;
            list.add("phone:" + w.phone + "/name:" + w.name + "/gender:" + w.gender
                    + "/latestUploadTime:" + (w.latestTime == null ? "NULL" : w.latestTime)
                    + "/viewed:" + w.viewed + "/saturday:" + (w.times == null ? "NULL" : w.saturday));
        }
        return list.isEmpty() ? "no employee" : String.join(",", list);
    }

    // An unassigned employee of that name (or one of this employer's own employees of that name
    // still without a schedule); employeePhone picks one when names repeat.
    private String addEmployee(Map<String, String> p) {
        String employer = p.get("employerPhone");
        String name = p.get("employeeName") == null ? "" : p.get("employeeName").trim();
        String phone = p.get("employeePhone") == null ? "" : p.get("employeePhone").trim();
        for (Worker w : workers.values()) {
            boolean free = w.employer == null || (w.employer.equals(employer) && w.times == null);
            if (free && w.name.trim().equals(name) && (phone.isEmpty() || w.phone.equals(phone))) {
                w.employer = employer;
                setSchedule(w, p);
                return "okay";
            }
        }
        return "no employee";
    }

    private void setSchedule(Worker w, Map<String, String> p) {
        String[] times = new String[12];
        for (int i = 0; i < 12; i++) {
            String t = p.get(PERIODS[i]);
            times[i] = t == null || t.trim().isEmpty() ? null : t.trim();
        }
        if (w.times == null) w.since = LocalDateTime.now(clock);
        w.times = times;
        w.saturday = "work".equals(p.get("saturday")) ? "work" : "rest";
        w.sunday = "work".equals(p.get("sunday")) ? "work" : "rest";
    }

    private String uploadVideo(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        byte[] video = null;
        String boundary = null;
        for (String s : contentType == null ? new String[0] : contentType.split(";")) {
            s = s.trim();
            if (s.startsWith("boundary=")) boundary = s.substring(9).replace("\"", "");
        }
        if (boundary == null) return "no boundary";
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // the CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) break;
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher m = PART_NAME.matcher(headers);
            String name = m.find() ? m.group(1) : "";
            if (name.equals("video")) video = content;
            else fields.put(name, new String(content, StandardCharsets.UTF_8));
            pos = end + 2;
        }
        Worker w = workers.get(fields.get("employeePhone"));
        if (w == null) return "not registered";
        String period = fields.get("period");
        if (video == null || period == null) return "no video";
        LocalDateTime now = LocalDateTime.now(clock);
        String stamp = now.format(MINUTE);
        String file = w.phone + "_" + period + "_" + stamp + ".mp4";
        videos.put(file, video);
        mark(w, period, "uploaded", now);
        w.latestFile = file;
        w.latestTime = stamp;
        w.viewed = "no";
        return "okay";
    }

    // an upload or skip of a slot, at the time it happened
    private static void mark(Worker w, String period, String cls, LocalDateTime now) {
        w.marks.computeIfAbsent(now.toLocalDate(), d -> new HashMap<>()).put(period, new Mark(cls, hm(now.getHour(), now.getMinute())));
    }

    // The 12 slots of a day: {period, time, class}, time and class null for an empty slot.
    private List<String[]> slots(Worker w, LocalDate day) {
        LocalDateTime now = LocalDateTime.now(clock);
        Map<String, Mark> marks = w.marks.getOrDefault(day, new HashMap<>());
        boolean rest = rest(w, day);
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Mark mark = marks.get(PERIODS[i]);
            if (mark != null) {
                list.add(new String[]{PERIODS[i], mark.time, mark.cls});
                continue;
            }
            int minutes = w.times == null || rest ? -1 : minutes(w.times[i]);
            boolean missed = false;
            if (minutes >= 0) {
                LocalDateTime slot = day.atStartOfDay().plusMinutes(minutes);
                LocalDateTime since = w.since.withSecond(0).withNano(0);
                missed = slot.isBefore(now.withSecond(0).withNano(0)) && !slot.isBefore(since);
            }
            if (missed) list.add(new String[]{PERIODS[i], hm(minutes / 60, minutes % 60), "missed"});
            else list.add(new String[]{PERIODS[i], null, null});
        }
        return list;
    }

    static boolean rest(Worker w, LocalDate day) {
        return (day.getDayOfWeek() == DayOfWeek.SATURDAY && "rest".equals(w.saturday))
                || (day.getDayOfWeek() == DayOfWeek.SUNDAY && "rest".equals(w.sunday));
    }

    private String history(Worker w, String date) {
        if (w == null || w.times == null) return "no history";
        LocalDate day = LocalDate.parse(date, DAY);
        if (rest(w, day)) return "no history";
        List<String> list = new ArrayList<>();
        boolean any = false;
        for (String[] s : slots(w, day)) {
            any |= s[1] != null;
            list.add(s[0] + " " + (s[1] == null ? "NULL NULL" : s[1] + " " + s[2]));
        }
        return any ? String.join(",", list) : "no history";
    }

    private String log(String employee, String date, String employer) {
        List<Worker> ws = new ArrayList<>();
        if ("all".equals(employee)) {
            for (Worker w : workers.values()) {
                if (employer != null && employer.equals(w.employer)) ws.add(w);
            }
        } else if (workers.containsKey(employee)) {
            ws.add(workers.get(employee));
        }
        // {date, minutes of day, entry}
        List<Object[]> entries = new ArrayList<>();
        LocalDate today = LocalDate.now(clock);
        for (Worker w : ws) {
            List<LocalDate> days = new ArrayList<>();
            if ("all".equals(date)) {
                LocalDate first = w.since == null ? null : w.since.toLocalDate();
                if (!w.marks.isEmpty() && (first == null || w.marks.firstKey().isBefore(first))) {
                    first = w.marks.firstKey();
                }
                for (LocalDate d = first; d != null && !d.isAfter(today); d = d.plusDays(1)) days.add(d);
            } else {
                days.add(LocalDate.parse(date, DAY));
            }
            for (LocalDate d : days) {
                for (String[] s : slots(w, d)) {
                    if (s[1] == null) continue;
                    entries.add(new Object[]{d, minutes(s[1]), "period:" + s[0] + "/name:" + w.name
                            + "/class:" + s[2] + "/employee:" + w.phone + "/time:" + s[1] + "/date:" + d.format(DAY)});
                }
            }
        }
        entries.sort((a, b) -> {
            int c = ((LocalDate) b[0]).compareTo((LocalDate) a[0]);
            return c != 0 ? c : Integer.compare((Integer) b[1], (Integer) a[1]);
        });
        List<String> list = new ArrayList<>();
        for (Object[] e : entries) list.add((String) e[2]);
        return list.isEmpty() ? "NULL" : String.join(",", list);
    }

    // "9:05" or "09:05" -> minutes of the day; -1 for an empty slot
    static int minutes(String time) {
        if (time == null) return -1;
        String[] hm = time.trim().split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    static String hm(int hour, int minute) {
        return hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
