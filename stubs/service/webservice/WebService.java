package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's web service (WebService1.asmx), which can't be had here (see README):
 * a small HTTP service on this machine, JDK only, with its state in memory, seeded from
 * stubs/service/data.txt. Each method of the contract does its work on that data; the
 * applications of the five modules are kept by {@link Applications}. Method and parameter
 * names are matched without regard to case, and every answer is the raw JSON text.
 */
public class WebService {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    static final String NO_RECORD = status(false, "No Record Found");

    interface Method {
        String call(Map<String, String> q);
    }

    final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    final Map<String, Method> methods = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<Map<String, String>> notifications = new ArrayList<>();
    public final Applications applications = new Applications(this);
    private HttpServer server;

    public WebService(Path data) throws IOException {
        load(data);
        on("CheckVersion", q -> Integer.parseInt(q.get("AndroAppversion").trim())
                >= Integer.parseInt(setting("min_version"))
                ? "{\"status\":\"true\"}"
                : json(map("status", "false", "error", "App version " + q.get("AndroAppversion")
                + " is below the minimum " + setting("min_version"))));
        on("Login", q -> {
            Map<String, String> emp = employee(q.get("strEmpno"));
            return emp != null && emp.get("Password").equals(q.get("strPass"))
                    ? status(true, "Login Successful") : status(false, "Invalid Employee No or Password");
        });
        on("GetUserTypeJson", q -> {
            Map<String, String> emp = employee(q.get("empnos"));
            return emp == null ? status(false, "Employee not found") : status(true, emp.get("UserType"));
        });
        on("getEmpDetails", q -> {
            Map<String, String> emp = employee(q.get("empno"));
            return emp == null ? status(false, "Employee not found") : json(Collections.singletonList(
                    pick(emp, "EMP_NAME", "DESIG_NO", "COMP_NO", "DEPT_NO", "CAT_NO", "LOC_NO", "SHIFT",
                            "JOINDATE", "BIRTH_DT", "SEX", "LEAVEDATE", "APP_AUTH", "EMAIL", "DESIG_NAME",
                            "DIV_NO", "APP_AUTH1", "is2levelAuthority")));
        });
        on("ShowHRPolicy", q -> {
            Map<String, String> emp = employee(q.get("empnos"));
            return status(emp != null && emp.get("HRPolicy").equals("Y"), "HR Policy");
        });
        on("notifyReg", q -> {
            if (employee(q.get("NTF_EMP_NO")) == null) {
                return status(false, "Employee not found");
            }
            String old = tokens.put(q.get("NTF_EMP_NO"), q.get("NTF_REG_ID"));
            return status(true, q.get("NTF_REG_ID").equals(old) ? "notifyid is same" : "Registered for notifications");
        });
        on("getAttnDetails", this::attendance);
        on("getHolidayList", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> h : table("holiday")) {
                if (h.get("LOC_NO").equals(q.get("strLoc"))
                        && (h.get("DIV_NO").isEmpty() || h.get("DIV_NO").equals(q.get("strDivNo")))) {
                    rows.add(pick(h, "Date", "Holiday", "Day", "Remark"));
                }
            }
            rows.sort((a, b) -> date(a.get("Date")).compareTo(date(b.get("Date"))));
            return rows.isEmpty() ? status(false, "No holidays found for your location") : json(rows);
        });
        on("getLeaveType", q -> types("leavetype", q.get("strLoc")));
        on("getEncashLeaveType", q -> types("encashtype", q.get("strLoc")));
        on("LvBalCountJson", q -> {
            if (employee(q.get("empno")) == null) {
                return status(false, "Employee not found");
            }
            return json(map("status", "true", "plBal", num(applications.balance(q.get("empno"), "PL")),
                    "clBal", num(applications.balance(q.get("empno"), "CL")),
                    "slBal", num(applications.balance(q.get("empno"), "SL"))));
        });
        on("getLocations", q -> json(table("location")));
        on("getLocWiseData", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> d : table("division")) {
                if (d.get("LOC_NO").equals(q.get("loc_no"))) {
                    rows.add(pick(d, "DIV_NO", "DIV_NAME"));
                }
            }
            return "{\"division\":" + json(rows) + "}";
        });
        on("notifyMSG", this::sendNotification);
        on("getNotifyMsgSender", q -> notificationList(q.get("strNTF_EMP_NO"), true));
        on("getNotifyMsg", q -> notificationList(q.get("strNTF_EMP_NO"), false));
        applications.register();
    }

    /** Starts the service on the loopback address; port 0 picks a free port. */
    public WebService start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        return this;
    }

    /** The origin to put in the app's setting, e.g. http://127.0.0.1:8080. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WebService service = new WebService(Paths.get(args.length > 1 ? args[1] : "stubs/service/data.txt"))
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web service at " + service.origin());
    }

    void on(String name, Method method) {
        methods.put(name.toLowerCase(Locale.ROOT), method);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.equalsIgnoreCase("/Import/HRPolicy.pdf")) {
            body = hrPolicyPdf();
            type = "application/pdf";
        } else {
            Method method = methods.get(path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT));
            String text;
            if (method == null) {
                code = 404;
                text = "The resource cannot be found.";
            } else {
                synchronized (this) {
                    text = method.call(query(exchange.getRequestURI().getRawQuery()));
                }
            }
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parameters by name without regard to case; a missing one reads as "". */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER) {
            @Override
            public String get(Object key) {
                String value = super.get(key);
                return value == null ? "" : value;
            }
        };
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(decode(name), decode(value).trim());
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A one-page PDF holding the HR policy text, served at /Import/HRPolicy.pdf. */
    static byte[] hrPolicyPdf() {
        String text = "BT /F1 14 Tf 72 720 Td (HR Policy: leave, attendance and conduct rules.) Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private void load(Path data) throws IOException {
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            if (line.startsWith("@")) {
                rows = new ArrayList<>();
                tables.put(line.substring(1).trim(), rows);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t");
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < cells.length ? dates(cells[i]) : "");
                }
                rows.add(row);
            }
        }
    }

    /** Resolves the data file's date forms "dd MMM YYYY" and "dd @k" against today. */
    private static String dates(String cell) {
        LocalDate today = LocalDate.now();
        if (cell.matches("\\d\\d @-?\\d+")) {
            LocalDate month = today.withDayOfMonth(1).plusMonths(Integer.parseInt(cell.substring(4)));
            int day = Math.min(Integer.parseInt(cell.substring(0, 2)), month.lengthOfMonth());
            return month.withDayOfMonth(day).format(DATE);
        }
        return cell.replace("YYYY", String.valueOf(today.getYear()));
    }

    List<Map<String, String>> table(String name) {
        return tables.getOrDefault(name, Collections.<Map<String, String>>emptyList());
    }

    String setting(String key) {
        for (Map<String, String> row : table("setting")) {
            if (row.get("key").equals(key)) {
                return row.get("value");
            }
        }
        return "";
    }

    public Map<String, String> employee(String empNo) {
        for (Map<String, String> emp : table("employee")) {
            if (emp.get("EmpNo").equalsIgnoreCase(empNo.trim())) {
                return emp;
            }
        }
        return null;
    }

    private String types(String table, String loc) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> t : table(table)) {
            if (t.get("LOC_NO").equals(loc)) {
                rows.add(pick(t, "LVCODE", "LEAVENAME"));
            }
        }
        return rows.isEmpty() ? status(false, "No leave types for this location") : json(rows);
    }

    private String attendance(Map<String, String> q) {
        Map<String, String> emp = employee(q.get("empno"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : table("attendance")) {
            LocalDate day = date(a.get("PunchDate"));
            if (emp != null && a.get("EMP_NO").equals(emp.get("EmpNo"))
                    && String.valueOf(day.getYear()).equals(q.get("year"))
                    && day.getMonthValue() == Integer.parseInt(q.get("month"))) {
                Map<String, String> row = new LinkedHashMap<>(a);
                row.put("EMP_NAME", emp.get("EMP_NAME"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> date(a.get("PunchDate")).compareTo(date(b.get("PunchDate"))));
        return rows.isEmpty() ? status(false, "No attendance found for " + q.get("month") + "/" + q.get("year")) : json(rows);
    }

    private String sendNotification(Map<String, String> q) {
        if (employee(q.get("strSender")) == null) {
            return status(false, "Sender not found");
        }
        if (q.get("NotificationMsg").isEmpty() || q.get("strLocNos").isEmpty()) {
            return status(false, "Message and locations are required");
        }
        Map<String, String> n = map("sender", q.get("strSender"), "title", q.get("strTitle"),
                "notification_msg", q.get("NotificationMsg"), "cat_name", q.get("strCatName"),
                "loc_nos", q.get("strLocNos"), "loc_names", q.get("strLocNames"),
                "div_nos", q.get("strDivNos"), "div_names", q.get("strDivNames"),
                "notify_sent_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.US)));
        notifications.add(0, n);
        int devices = 0;
        for (Map<String, String> emp : table("employee")) {
            if (tokens.containsKey(emp.get("EmpNo")) && reaches(n, emp)) {
                devices++;
            }
        }
        return status(true, "Notification sent to " + devices + " registered device(s)");
    }

    private static boolean reaches(Map<String, String> n, Map<String, String> emp) {
        List<String> locs = Arrays.asList(n.get("loc_nos").split("\\s*,\\s*"));
        if (n.get("cat_name").equalsIgnoreCase("Division")) {
            return locs.contains(emp.get("LOC_NO"))
                    && Arrays.asList(n.get("div_nos").split("\\s*,\\s*")).contains(emp.get("DIV_NO"));
        }
        return locs.contains(emp.get("LOC_NO"));
    }

    private String notificationList(String empNo, boolean sent) {
        Map<String, String> emp = employee(empNo);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> n : notifications) {
            if (emp != null && (sent ? n.get("sender").equals(emp.get("EmpNo")) : reaches(n, emp))) {
                rows.add(pick(n, "notify_sent_date", "notification_msg", "cat_name", "loc_names", "div_names"));
            }
        }
        return rows.isEmpty() ? status(false, "No notifications") : json(rows);
    }

    static LocalDate date(String text) {
        return LocalDate.parse(text.trim(), DATE);
    }

    static String today() {
        return LocalDate.now().format(DATE);
    }

    static String num(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static Map<String, String> map(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String key : keys) {
            m.put(key, from.getOrDefault(key, ""));
        }
        return m;
    }

    static String status(boolean ok, String msg) {
        return json(map("status", String.valueOf(ok), "msg", msg));
    }

    static String json(Map<String, String> object) {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, String> e : object.entrySet()) {
            if (out.length() > 1) {
                out.append(',');
            }
            out.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return out.append('}').toString();
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? "," : "").append(json(row));
        }
        return out.append(']').toString();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
