package webservice;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in web service (see WebService): the applications of the five modules (leave,
 * out door, manual punch, late/early, encash) and their one workflow. An application is stored
 * pending; it is listed by status and year; it is deleted only while pending; its cancellation is
 * asked for once approved; the employee's approvers decide it, the first-level approver
 * (APP_AUTH1) first where the employee has two-level authority, then the final one (APP_AUTH); a
 * filter is kept per employee and module and applied to that employee's next list call.
 */
public class Applications {
    private static final String[] COMMON = {"ID", "EMP_NO", "EMP_NAME", "POST_YN", "POST_YN_CODE",
            "POST_YNApp1", "POST_YN_APP1_CODE", "APRV_BY", "appr_name", "REASON", "ApprovedDate",
            "CancelDate", "UDT_RN_CAN", "CancelledDate", "REASON_CAN", "APRV_BYApp1", "appr_name1",
            "REASONApp1", "ApprovedDateApp1", "CancelledDateApp1", "REASON_CANApp1"};
    private static final Map<String, String> WORDS = WebService.map("P", "Pending", "A", "Approved",
            "R", "Rejected", "C", "Cancelled", "N", "For Cancel");

    /** One module: its date and type fields, the names of its list and filter parameters. */
    public static final class Module {
        final String name, from, to, type, listFlag, typeParam, statusParam, what;
        final String[] keys;
        final List<Map<String, String>> records = new ArrayList<>();
        int nextId = 1;

        Module(String name, String what, String from, String to, String type, String listFlag,
               String typeParam, String statusParam, String... keys) {
            this.name = name;
            this.what = what;
            this.from = from;
            this.to = to;
            this.type = type;
            this.listFlag = listFlag;
            this.typeParam = typeParam;
            this.statusParam = statusParam;
            this.keys = keys;
        }
    }

    public final Module leave = new Module("leave", "Leave", "FROMDATE", "TODATE", "LVCODE", "p_a_r_c_flag",
            "strLeaveType", "strLeaveStatus", "LVCODE", "LEAVENAME", "ApplyDate", "APPLYDATE",
            "FROMDATE", "TODATE", "DAYS", "HF_1ST", "HF_2ND", "First Half", "Second Half", "UDT_RN",
            "Reason", "TRCD", "LV_TYPE_RW", "DRCR", "INST");
    public final Module outDoor = new Module("od", "Out Door", "ODFROM", "ODTO", "CODE", "p_a_r_c_n_flag",
            "stroutDoorType", "strOutDoorStatus", "ODID", "ODFROM", "ODTO", "FROM_TIME", "TO_TIME",
            "DAYS", "HOURS", "CODE", "PARTY", "WORk", "LOCATION", "UDT_YN", "APPDATE", "APRV_DATE",
            "STATUS", "HF_1ST", "HF_2ND");
    public final Module manualPunch = new Module("mp", "Manual Punch", "PunchDate", "PunchDate", "InOutMode",
            "p_a_r_c_n_flag", "strMP_I_O_Mode", "strMpStatus", "PunchDate", "PunchTime", "InOutMode",
            "APPLYDATE", "UDT_RN", "REMARK");
    public final Module lateEarly = new Module("le", "Late Early", "PunchDate", "PunchDate", "LEMode",
            "p_a_r_c_n_flag", "strLE_L_E_Mode", "strLEStatus", "PunchDate", "PunchTime", "LEMode",
            "APPLYDATE", "UDT_RN", "REMARK");
    public final Module encash = new Module("en", "Encash", "FROMDATE", "TODATE", "LVCODE", "p_a_r_flag",
            "strLeaveType", "strLeaveStatus", "LVCODE", "LEAVENAME", "FROMDATE", "TODATE", "DAYS",
            "ApplyDate", "TRCD");

    private final WebService service;
    private final Map<String, Map<String, String>> filters = new HashMap<>();

    Applications(WebService service) {
        this.service = service;
    }

    void register() {
        service.on("LeaveApply", q -> applyLeave(q));
        service.on("ODApply", q -> applyOutDoor(q));
        service.on("MPApply", q -> applyManualPunch(q));
        service.on("LEApply", q -> applyLateEarly(q));
        service.on("LeaveEncashApply", q -> applyEncash(q));
        methods(leave, "getLeaveDetails", "DeleteLeave", "CancelLeave", "getFilterString",
                "getLeaveForApproving", "SetApproveReject", "SetApproveCancel");
        methods(outDoor, "getODDetails", "DeleteOD", "CancelOD", "getODFilterString",
                "getODForApproving", "SetODApproveReject", "SetODApproveCancel");
        methods(manualPunch, "getMPDetails", "DeleteMP", "CancelMP", "getMPFilterString",
                "getMPForApproving", "SetMPApproveReject", "SetMPApproveCancel");
        methods(lateEarly, "getLEDetails", "DeleteLE", "CancelLE", "getLEFilterString",
                "getLEForApproving", "SetLEApproveReject", "SetLEApproveCancel");
        methods(encash, "getLeaveEncashDetails", "DeleteEncash", null, "getLVEncashFilterString",
                null, null, null);
    }

    private void methods(Module m, String list, String delete, String cancel, String filter,
                         String approving, String decide, String decideCancel) {
        service.on(list, q -> list(m, q.get("empno"), q.get(m.listFlag), q.get("year")));
        service.on(delete, q -> delete(m, q.get("strId")));
        service.on(filter, q -> filter(m, q));
        if (cancel != null) {
            service.on(cancel, q -> cancel(m, q.get("strId"), q.get("strReason")));
            service.on(approving, q -> approving(m, q.get("strApprEmpno"), q.get("P_N_OR_A_R_C_Flag"), q.get("year")));
            service.on(decide, q -> decide(m, q.get("strId"), q.get("aprv_empno"), q.get("strA_R_Flag"), q.get("strReason")));
            service.on(decideCancel, q -> decideCancel(m, q.get("strId"), q.get("aprv_empno"), q.get("strA_C_Flag"), q.get("strReason")));
        }
    }

    // ---- applying ----

    /** Stores a new pending application of the employee; the first-level status is pending too
     * where the employee has two-level authority. */
    Map<String, String> store(Module m, Map<String, String> emp, Map<String, String> fields) {
        Map<String, String> r = new LinkedHashMap<>(fields);
        r.put("ID", String.valueOf(m.nextId++));
        r.put("EMP_NO", emp.get("EmpNo"));
        r.put("EMP_NAME", emp.get("EMP_NAME"));
        r.put("APP_AUTH", emp.get("APP_AUTH"));
        r.put("APP_AUTH1", emp.get("APP_AUTH1"));
        r.put("st", "P");
        r.put("st1", twoLevel(emp) ? "P" : "");
        m.records.add(r);
        return r;
    }

    private static boolean twoLevel(Map<String, String> emp) {
        return emp.get("is2levelAuthority").equalsIgnoreCase("Y") && !emp.get("APP_AUTH1").isEmpty();
    }

    private String applyLeave(Map<String, String> q) {
        Map<String, String> emp = service.employee(q.get("Emp_no"));
        if (emp == null) {
            return WebService.status(false, "Employee not found");
        }
        String name = typeName("leavetype", emp, q.get("Leave_type"));
        LocalDate from = parse(q.get("From_date")), to = parse(q.get("To_date"));
        double days = number(q.get("Number_of_days"));
        if (name == null) {
            return WebService.status(false, "Select a valid leave type");
        }
        if (from == null || to == null || to.isBefore(from) || !(days > 0)) {
            return WebService.status(false, "Select valid dates");
        }
        for (Map<String, String> r : recordsOf(leave, emp.get("EmpNo"))) {
            if ("PAN".contains(r.get("st")) && !to.isBefore(parse(r.get("FROMDATE"))) && !from.isAfter(parse(r.get("TODATE")))) {
                return WebService.status(false, "Leave already applied between " + r.get("FROMDATE") + " and " + r.get("TODATE"));
            }
        }
        if (hasBalance(emp, q.get("Leave_type")) && days > balance(emp.get("EmpNo"), q.get("Leave_type")) - pending(emp.get("EmpNo"), q.get("Leave_type"))) {
            return WebService.status(false, "Insufficient " + name + " balance");
        }
        String session = q.get("Leave_session");
        store(leave, emp, WebService.map("LVCODE", q.get("Leave_type"), "LEAVENAME", name,
                "ApplyDate", q.get("Applied_date"), "FROMDATE", from.format(WebService.DATE),
                "TODATE", to.format(WebService.DATE), "DAYS", WebService.num(days),
                "HF_1ST", session.equals("FH") ? "Y" : "N", "HF_2ND", session.equals("SH") ? "Y" : "N",
                "UDT_RN", q.get("Remarks"), "TRCD", q.get("strTRCD"), "DRCR", "D"));
        return WebService.status(true, "Leave Applied Successfully");
    }

    private String applyOutDoor(Map<String, String> q) {
        Map<String, String> emp = service.employee(q.get("OD_Empno"));
        if (emp == null) {
            return WebService.status(false, "Employee not found");
        }
        LocalDate from = parse(q.get("OD_From_date")), to = parse(q.get("OD_To_date"));
        boolean time = q.get("OD_flag").equalsIgnoreCase("TIME");
        if (from == null || to == null || to.isBefore(from)) {
            return WebService.status(false, "Select valid dates");
        }
        if (time && !(number(q.get("OD_hours")) > 0)) {
            return WebService.status(false, "To time must be after from time");
        }
        for (Map<String, String> r : recordsOf(outDoor, emp.get("EmpNo"))) {
            if ("PAN".contains(r.get("st")) && !to.isBefore(parse(r.get("ODFROM"))) && !from.isAfter(parse(r.get("ODTO")))
                    && (!time || r.get("CODE").equals("D") || (q.get("OD_From_time").compareTo(r.get("TO_TIME")) < 0
                    && r.get("FROM_TIME").compareTo(q.get("OD_To_time")) < 0))) {
                return WebService.status(false, "Out Door already applied between " + r.get("ODFROM") + " and " + r.get("ODTO"));
            }
        }
        String session = q.get("OD_session");
        store(outDoor, emp, WebService.map("CODE", time ? "T" : "D", "ODFROM", from.format(WebService.DATE),
                "ODTO", to.format(WebService.DATE), "FROM_TIME", q.get("OD_From_time"),
                "TO_TIME", q.get("OD_To_time"), "DAYS", time ? "" : q.get("OD_days"),
                "HOURS", time ? q.get("OD_hours") : "", "PARTY", q.get("OD_ClientName"),
                "WORk", q.get("OD_work"), "LOCATION", q.get("OD_location"), "ApplyDate", q.get("OD_ApplyDate"),
                "HF_1ST", session.equals("FH") ? "Y" : "N", "HF_2ND", session.equals("SH") ? "Y" : "N"));
        return WebService.status(true, "Out Door Applied Successfully");
    }

    /** A punch the attendance already holds, or an applied one, asks the user to confirm first
     * (MPcontinue); a second pending punch for the same date and mode is refused. */
    private String applyManualPunch(Map<String, String> q) {
        Map<String, String> emp = service.employee(q.get("MP_Empno"));
        LocalDate day = parse(q.get("MP_PunchDate"));
        if (emp == null || day == null) {
            return mp(false, false, emp == null ? "Employee not found" : "Select a valid punch date");
        }
        String date = day.format(WebService.DATE), mode = q.get("MP_IOMode");
        for (Map<String, String> r : recordsOf(manualPunch, emp.get("EmpNo"))) {
            if (r.get("PunchDate").equals(date) && r.get("InOutMode").equalsIgnoreCase(mode) && r.get("st").equals("P")) {
                return mp(false, false, "A manual punch is already pending for " + date);
            }
        }
        String recorded = punch(emp.get("EmpNo"), date, mode.equalsIgnoreCase("I") ? "InPunch" : "OutPunch");
        if (!recorded.isEmpty() && !q.get("MP_Continue").equalsIgnoreCase("Y")) {
            return mp(true, false, "Attendance already holds a punch at " + recorded + " on " + date + ". Apply anyway?");
        }
        store(manualPunch, emp, WebService.map("PunchDate", date, "PunchTime", q.get("MP_PunchTime"),
                "InOutMode", mode.toUpperCase(), "ApplyDate", q.get("MP_ApplyDate"), "UDT_RN", q.get("MP_Remarks")));
        return mp(false, true, "Manual Punch Applied Successfully");
    }

    private static String mp(boolean cont, boolean ok, String msg) {
        return WebService.json(WebService.map("MPcontinue", String.valueOf(cont), "status", String.valueOf(ok), "msg", msg));
    }

    /** The punch time shown is the late arrival or early leaving that the attendance holds. */
    private String applyLateEarly(Map<String, String> q) {
        Map<String, String> emp = service.employee(q.get("LE_Empno"));
        LocalDate day = parse(q.get("LE_PunchDate"));
        if (emp == null || day == null) {
            return WebService.status(false, emp == null ? "Employee not found" : "Select a valid date");
        }
        String date = day.format(WebService.DATE), mode = q.get("LE_IOMode");
        for (Map<String, String> r : recordsOf(lateEarly, emp.get("EmpNo"))) {
            if (r.get("PunchDate").equals(date) && r.get("LEMode").equalsIgnoreCase(mode) && "PAN".contains(r.get("st"))) {
                return WebService.status(false, "Late Early already applied for " + date);
            }
        }
        String recorded = punch(emp.get("EmpNo"), date, mode.equalsIgnoreCase("L") ? "InPunch" : "OutPunch");
        store(lateEarly, emp, WebService.map("PunchDate", date, "PunchTime", recorded.isEmpty() ? q.get("LE_PunchTime") : recorded,
                "LEMode", mode.toUpperCase(), "ApplyDate", q.get("LE_ApplyDate"), "UDT_RN", q.get("LE_Remarks")));
        return WebService.status(true, "Late Early Applied Successfully");
    }

    private String applyEncash(Map<String, String> q) {
        Map<String, String> emp = service.employee(q.get("Emp_no"));
        if (emp == null) {
            return WebService.status(false, "Employee not found");
        }
        String name = typeName("encashtype", emp, q.get("Leave_type"));
        LocalDate day = parse(q.get("Encash_date"));
        double days = number(q.get("Number_of_days"));
        if (name == null || day == null || !(days > 0)) {
            return WebService.status(false, name == null ? "Select a valid leave type" : "Enter a valid date and number of days");
        }
        if (days > balance(emp.get("EmpNo"), q.get("Leave_type")) - pending(emp.get("EmpNo"), q.get("Leave_type"))) {
            return WebService.status(false, "Insufficient " + name + " balance");
        }
        String date = day.format(WebService.DATE);
        store(encash, emp, WebService.map("LVCODE", q.get("Leave_type"), "LEAVENAME", name, "FROMDATE", date,
                "TODATE", date, "DAYS", WebService.num(days), "ApplyDate", WebService.today()));
        return WebService.status(true, "Encash Applied Successfully");
    }

    private String typeName(String table, Map<String, String> emp, String code) {
        for (Map<String, String> t : service.table(table)) {
            if (t.get("LOC_NO").equals(emp.get("LOC_NO")) && t.get("LVCODE").equalsIgnoreCase(code)) {
                return t.get("LEAVENAME");
            }
        }
        return null;
    }

    private String punch(String empNo, String date, String column) {
        for (Map<String, String> a : service.table("attendance")) {
            if (a.get("EMP_NO").equals(empNo) && a.get("PunchDate").equals(date)) {
                return a.get(column);
            }
        }
        return "";
    }

    // ---- balances ----

    private boolean hasBalance(Map<String, String> emp, String code) {
        return row(emp.get("EmpNo")) != null && row(emp.get("EmpNo")).containsKey(code.toUpperCase());
    }

    private Map<String, String> row(String empNo) {
        for (Map<String, String> b : service.table("balance")) {
            if (b.get("EmpNo").equals(empNo)) {
                return b;
            }
        }
        return null;
    }

    /** The opening balance of the type less the approved leave and encashment of it. */
    double balance(String empNo, String code) {
        Map<String, String> b = row(empNo);
        double left = b == null ? 0 : number(b.getOrDefault(code.toUpperCase(), "0"));
        return left - days(empNo, code, "AN");
    }

    private double pending(String empNo, String code) {
        return days(empNo, code, "P");
    }

    private double days(String empNo, String code, String states) {
        double sum = 0;
        for (Module m : new Module[]{leave, encash}) {
            for (Map<String, String> r : recordsOf(m, empNo)) {
                if (r.get("LVCODE").equalsIgnoreCase(code) && states.contains(r.get("st"))) {
                    sum += number(r.get("DAYS"));
                }
            }
        }
        return sum;
    }

    // ---- lists ----

    private List<Map<String, String>> recordsOf(Module m, String empNo) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> r : m.records) {
            if (r.get("EMP_NO").equals(empNo)) {
                mine.add(r);
            }
        }
        return mine;
    }

    private String list(Module m, String empNo, String flag, String year) {
        Map<String, String> filter = filters.remove(m.name + ":" + empNo);
        Set<String> states = letters(flag);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : recordsOf(m, empNo)) {
            if (states.contains(r.get("st")) && inYear(m, r, year) && matches(m, r, filter)) {
                rows.add(row(m, r, false));
            }
        }
        return rows.isEmpty() ? WebService.NO_RECORD : WebService.json(rows);
    }

    /** A single P or N flag lists what awaits this approver; a list of flags lists every
     * application of the approver's employees in those states. */
    private String approving(Module m, String approver, String flag, String year) {
        Map<String, String> filter = filters.remove(m.name + ":" + approver);
        Set<String> states = letters(flag);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : m.records) {
            boolean listed = states.size() == 1 ? awaits(r, approver, states.iterator().next())
                    : approverOf(r, approver) && states.contains(r.get("st"));
            if (listed && inYear(m, r, year) && matches(m, r, filter)) {
                rows.add(row(m, r, true));
            }
        }
        return rows.isEmpty() ? WebService.NO_RECORD : WebService.json(rows);
    }

    private static boolean approverOf(Map<String, String> r, String approver) {
        return r.get("APP_AUTH").equals(approver) || r.get("APP_AUTH1").equals(approver);
    }

    /** Whether the application (state P) or its cancellation (state N) waits for this approver. */
    private static boolean awaits(Map<String, String> r, String approver, String state) {
        if (!r.get("st").equals(state)) {
            return false;
        }
        if (r.get("APP_AUTH1").equals(approver) && r.get("st1").equals(state)) {
            return true;
        }
        String firstDone = state.equals("P") ? "A" : "C";
        return r.get("APP_AUTH").equals(approver) && (r.get("st1").isEmpty() || r.get("st1").equals(firstDone));
    }

    private Map<String, String> row(Module m, Map<String, String> r, boolean approverView) {
        Map<String, String> out = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>(Arrays.asList(COMMON));
        keys.addAll(Arrays.asList(m.keys));
        for (String key : keys) {
            String value;
            switch (key) {
                case "POST_YN":
                    value = approverView && m == leave ? WORDS.get(r.get("st")) : r.get("st");
                    break;
                case "POST_YN_CODE":
                case "STATUS":
                    value = r.get("st");
                    break;
                case "POST_YNApp1":
                case "POST_YN_APP1_CODE":
                    value = r.get("st1");
                    break;
                case "APPLYDATE":
                case "APPDATE":
                    value = r.get("ApplyDate");
                    break;
                case "ODID":
                    value = r.get("ID");
                    break;
                case "Reason":
                    value = r.get("REASON");
                    break;
                case "APRV_DATE":
                    value = r.get("ApprovedDate");
                    break;
                case "First Half":
                    value = "Y".equals(r.get("HF_1ST")) ? "Yes" : "No";
                    break;
                case "Second Half":
                    value = "Y".equals(r.get("HF_2ND")) ? "Yes" : "No";
                    break;
                default:
                    value = r.get(key);
            }
            out.put(key, value == null ? "" : value);
        }
        return out;
    }

    private static Set<String> letters(String flags) {
        Set<String> set = new HashSet<>();
        for (String f : flags.toUpperCase().split(",")) {
            set.add(f.trim());
        }
        return set;
    }

    private static boolean inYear(Module m, Map<String, String> r, String year) {
        return year.isEmpty() || String.valueOf(parse(r.get(m.from)).getYear()).equals(year.trim());
    }

    // ---- filter ----

    /** Keeps the criteria for the employee's next list call of the module and says whether any
     * application of the employee, or of the employee's team, matches them. */
    private String filter(Module m, Map<String, String> q) {
        String empNo = q.get("strEmpNo");
        String year = q.containsKey("strYear") ? q.get("strYear") : q.get("year");
        Map<String, String> filter = WebService.map("name", q.get("strEmployeeName"), "type", q.get(m.typeParam),
                "status", q.get(m.statusParam), "from", q.get("strFromDate"), "to", q.get("strToDate"));
        for (Map<String, String> r : m.records) {
            if ((r.get("EMP_NO").equals(empNo) || approverOf(r, empNo)) && inYear(m, r, year) && matches(m, r, filter)) {
                filters.put(m.name + ":" + empNo, filter);
                return WebService.status(true, "Filter applied");
            }
        }
        filters.remove(m.name + ":" + empNo);
        return WebService.status(false, "No Data Found That Matches Your Filter");
    }

    private static boolean matches(Module m, Map<String, String> r, Map<String, String> f) {
        if (f == null) {
            return true;
        }
        if (!r.get("EMP_NAME").toLowerCase().contains(f.get("name").toLowerCase())) {
            return false;
        }
        if (!f.get("type").isEmpty() && !letters(f.get("type")).contains(r.get(m.type).toUpperCase())) {
            return false;
        }
        if (!f.get("status").isEmpty() && !letters(f.get("status")).contains(r.get("st"))) {
            return false;
        }
        LocalDate from = parse(f.get("from")), to = parse(f.get("to"));
        return from == null || to == null
                || (!parse(r.get(m.to)).isBefore(from) && !parse(r.get(m.from)).isAfter(to));
    }

    // ---- delete, cancel, decide ----

    private Map<String, String> find(Module m, String id) {
        for (Map<String, String> r : m.records) {
            if (r.get("ID").equals(id.trim())) {
                return r;
            }
        }
        return null;
    }

    /** Deletes the applications only when every one of them is still wholly pending. */
    private String delete(Module m, String ids) {
        List<Map<String, String>> gone = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, String> r = find(m, id);
            if (r == null || !r.get("st").equals("P") || !(r.get("st1").isEmpty() || r.get("st1").equals("P"))) {
                return WebService.status(false, m.what + " can't be deleted");
            }
            gone.add(r);
        }
        m.records.removeAll(gone);
        return WebService.status(true, gone.size() + " " + m.what + " entry(s) deleted");
    }

    private String cancel(Module m, String id, String reason) {
        Map<String, String> r = find(m, id);
        if (r == null || !r.get("st").equals("A")) {
            return WebService.status(false, "Only an approved " + m.what + " can be cancelled");
        }
        r.put("st", "N");
        r.put("st1", r.get("st1").isEmpty() ? "" : "N");
        r.putAll(WebService.map("CancelDate", WebService.today(), "UDT_RN_CAN", reason, "CancelledDate", "",
                "REASON_CAN", "", "CancelledDateApp1", "", "REASON_CANApp1", ""));
        return WebService.status(true, "Cancellation request sent");
    }

    /** Approves (A) or rejects (R) an application that waits for this approver; a rejection at the
     * first level is the final decision. */
    public String decide(Module m, String id, String approver, String flag, String reason) {
        Map<String, String> r = find(m, id);
        Map<String, String> appr = service.employee(approver);
        if (r == null || appr == null || !awaits(r, approver, "P") || !"AR".contains(flag.toUpperCase()) || flag.isEmpty()) {
            return WebService.status(false, "This " + m.what + " is not pending with you");
        }
        String f = flag.toUpperCase();
        boolean first = r.get("APP_AUTH1").equals(approver) && r.get("st1").equals("P");
        if (first) {
            r.putAll(WebService.map("st1", f, "APRV_BYApp1", approver, "appr_name1", appr.get("EMP_NAME"),
                    "REASONApp1", reason, "ApprovedDateApp1", WebService.today()));
        }
        // a first-level rejection is the final decision too
        if (!first || f.equals("R")) {
            r.putAll(WebService.map("st", f, "APRV_BY", approver, "appr_name", appr.get("EMP_NAME"),
                    "REASON", reason, "ApprovedDate", WebService.today()));
        }
        return WebService.status(true, m.what + (f.equals("A") ? " Approved" : " Rejected"));
    }

    /** Approves (C) or rejects (A) a cancellation request that waits for this approver. */
    private String decideCancel(Module m, String id, String approver, String flag, String reason) {
        Map<String, String> r = find(m, id);
        Map<String, String> appr = service.employee(approver);
        if (r == null || appr == null || !awaits(r, approver, "N") || !"CA".contains(flag.toUpperCase()) || flag.isEmpty()) {
            return WebService.status(false, "This cancellation is not pending with you");
        }
        String f = flag.toUpperCase();
        if (r.get("APP_AUTH1").equals(approver) && r.get("st1").equals("N")) {
            r.putAll(WebService.map("st1", f, "CancelledDateApp1", WebService.today(), "REASON_CANApp1", reason,
                    "appr_name1", appr.get("EMP_NAME")));
            if (f.equals("C")) {
                return WebService.status(true, "Cancellation Approved");
            }
        }
        r.putAll(WebService.map("st", f, "CancelledDate", WebService.today(), "REASON_CAN", reason));
        return WebService.status(true, f.equals("C") ? "Cancellation Approved" : "Cancellation Rejected");
    }

    // ---- values ----

    static LocalDate parse(String text) {
        try {
            return WebService.date(text);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }
}
