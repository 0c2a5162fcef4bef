/*
 * Part of the stand-in for the app's event server (see EventServer.java and Store.java), which
 * can't be had: the endpoints it answers.
 */
package eventserver;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints of the app's APIs.java, each computed from the request's form fields and the data
 * folder. call() returns the object that goes under "response", or null for an unknown endpoint.
 */
final class Api {
    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    Map<String, Object> call(String endpoint, Map<String, String> p, String host) throws IOException {
        store.ensure();
        switch (endpoint) {
            case "school_login": return login(Store.SCHOOLS, "schoolData", p);
            case "staff_login": return login(Store.STAFF, "staffData", p);
            case "checkSchoolUser": return exists(find(Store.SCHOOLS, "id", f(p, "school_id")) != null, "School");
            case "checkStaffUser": return exists(find(Store.STAFF, "id", f(p, "staff_id")) != null, "Staff member");
            case "getEventListofSchool": return events(f(p, "school_id"));
            case "addSchoolScan": return studentForSchool(f(p, "user_id"), p, true, "User doesn't exist.");
            case "getUniqueReferenceresultSchool": return studentForSchool(f(p, "url_number"), p, true, "Invalid URN");
            case "getUniqueReferenceresult": return studentForSchool(f(p, "url_number"), p, false, "Invalid URN");
            case "getQuestionAnswers": return answers(p);
            case "addQuestionAnswer": return saveAnswers(p, "Thank you for joining.");
            case "updateUserDetails": return saveAnswers(p, "Student record updated successfully");
            case "ViewStudentlistBySchool": return schoolList(p, "");
            case "searchStudentBySchool": return schoolList(p, f(p, "search"));
            case "ViewStudentlistByStaffAndroid": return staffList(p);
            case "searchStudentByStaff": return staffSearch(p);
            case "getUserDetails": return userDetails(p, host);
            case "addStaffScan": return checkIn(f(p, "user_id"), f(p, "staff_id"), "User doesn't exist.");
            case "getUniqueReferenceresultStaff": return checkIn(f(p, "url_number"), f(p, "staff_id"), "Invalid URN");
            case "UncheckedBystaff": return uncheck(f(p, "urn_no"), f(p, "staff_id"));
            case "school_session_close": return schoolExport(f(p, "school_id"), f(p, "event_id"));
            case "ExportDataByStaff": return staffExport(f(p, "staff_id"));
            default: return null;
        }
    }

    // ---- endpoints ----

    private Map<String, Object> login(String file, String key, Map<String, String> p) throws IOException {
        for (Map<String, String> u : store.read(file)) {
            if (f(u, "user_name").equals(f(p, "user_name").trim()) && !f(p, "password").isEmpty()
                    && f(u, "password").equals(f(p, "password"))) {
                return with(status("1", "Login successful"), key, rows(row(u, "id")));
            }
        }
        return status("0", "Username or password are incorrect");
    }

    private static Map<String, Object> exists(boolean found, String who) {
        return found ? status("1", who + " exists") : status("0", who + " doesn't exist.");
    }

    private Map<String, Object> events(String schoolId) throws IOException {
        List<Object> list = new ArrayList<>();
        if (find(Store.SCHOOLS, "id", schoolId) != null) {
            for (Map<String, String> e : store.read(Store.EVENTS)) {
                if (f(e, "school_id").equals(schoolId)) list.add(row(e, "id", "title", "date", "city"));
            }
        }
        return list.isEmpty() ? status("0", "No events found") : with(status("1", "Events found"), "mEventListBean", list);
    }

    /** Finds the student; when record is set, also checks school and event and records the school's scan. */
    private Map<String, Object> studentForSchool(String id, Map<String, String> p, boolean record, String unknown) throws IOException {
        Map<String, String> st = student(id);
        if (st == null) return status("0", unknown);
        String schoolId = f(p, "school_id"), eventId = f(p, "event_id");
        Map<String, String> event = find(Store.EVENTS, "id", eventId);
        if (record) {
            if (find(Store.SCHOOLS, "id", schoolId) == null) return status("0", "School doesn't exist.");
            if (event == null || !f(event, "school_id").equals(schoolId)) return status("0", "Event not found for this school.");
            List<Map<String, String>> scans = store.read(Store.SCANS);
            if (scanOf(scans, schoolId, eventId, f(st, "user_id")) == null) {
                scans.add(record("school_id", schoolId, "event_id", eventId, "user_id", f(st, "user_id")));
                store.write(Store.SCANS, scans);
            }
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("p_Id", f(st, "p_Id"));
        u.put("firstName", f(st, "first_name") + " " + f(st, "last_name"));
        u.put("gender", f(st, "gender"));
        u.put("location", event == null ? "" : f(event, "location"));
        u.put("event_date", event == null ? "" : f(event, "date"));
        u.put("conNum", f(st, "conNum"));
        u.put("e_mail", f(st, "e_mail"));
        u.put("country_of_passport", f(st, "country_of_passport"));
        return with(status("1", record ? "Student scanned" : "Student found"), "userData", rows(u));
    }

    private Map<String, Object> answers(Map<String, String> p) throws IOException {
        Map<String, String> st = student(f(p, "user_id"));
        if (st == null) return status("0", "User doesn't exist.");
        for (Map<String, String> a : store.read(Store.ANSWERS)) {
            if (isAnswerOf(a, f(st, "user_id"), f(p, "school_id"), f(p, "event_id"))) {
                return with(status("1", "Answers found"), "userData", rows(row(a, "highest_academic_qualification",
                        "fields_of_studies_interested_in", "notes", "country_of_passport")));
            }
        }
        return status("0", "No answers saved");
    }

    private Map<String, Object> saveAnswers(Map<String, String> p, String message) throws IOException {
        Map<String, String> st = student(f(p, "user_id"));
        if (st == null) return status("0", "User doesn't exist.");
        String urn = f(st, "user_id"), schoolId = f(p, "school_id"), eventId = f(p, "event_id");
        List<Map<String, String>> all = store.read(Store.ANSWERS);
        for (int i = all.size() - 1; i >= 0; i--) if (isAnswerOf(all.get(i), urn, schoolId, eventId)) all.remove(i);
        all.add(record("user_id", urn, "school_id", schoolId, "event_id", eventId,
                "highest_academic_qualification", f(p, "highest_qualification").trim(),
                "fields_of_studies_interested_in", f(p, "fields_studies_interested_in").trim(),
                "notes", f(p, "notes").trim(), "country_of_passport", f(p, "country_of_passport").trim(),
                "other", f(p, "other").trim()));
        store.write(Store.ANSWERS, all);
        return status("1", message);
    }

    /** The students the school scanned at the event, in scan order, filtered by the search text. */
    private Map<String, Object> schoolList(Map<String, String> p, String search) throws IOException {
        String schoolId = f(p, "school_id"), eventId = f(p, "event_id");
        List<Map<String, String>> students = store.read(Store.STUDENTS);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> s : store.read(Store.SCANS)) {
            if (!f(s, "school_id").equals(schoolId) || !f(s, "event_id").equals(eventId)) continue;
            Map<String, String> st = find(students, "user_id", f(s, "user_id"));
            if (st != null && matches(st, search)) list.add(row(st, "user_id", "first_name", "last_name", "e_mail", "conNum"));
        }
        if (list.isEmpty()) return status("0", "No students found");
        Map<String, Object> r = status("1", "Students found");
        if (search.isEmpty()) r.put("checkedInStudent", String.valueOf(list.size()));
        return with(r, "userData", list);
    }

    private Map<String, Object> staffList(Map<String, String> p) throws IOException {
        String staffId = f(p, "staff_id");
        if (find(Store.STAFF, "id", staffId) == null) return status("0", "Staff member doesn't exist.");
        List<Map<String, String>> students = store.read(Store.STUDENTS), checkins = store.read(Store.CHECKINS);
        if (students.isEmpty()) return status("0", "No students found");
        int checked = 0;
        for (Map<String, String> st : students) if (checkinOf(checkins, staffId, f(st, "user_id")) != null) checked++;
        int from = Math.min(Math.max(number(f(p, "offset"), 0), 0), students.size());
        int to = Math.min(from + Math.max(number(f(p, "limit"), 10), 0), students.size());
        List<Object> page = new ArrayList<>();
        for (Map<String, String> st : students.subList(from, to)) page.add(staffRow(st, checkins, staffId));
        Map<String, Object> r = status("1", "Students found");
        r.put("checkinStudent", String.valueOf(checked));
        r.put("totalstudent", String.valueOf(students.size()));
        return with(r, "userData", rows(page));
    }

    private Map<String, Object> staffSearch(Map<String, String> p) throws IOException {
        String staffId = f(p, "staff_id");
        if (find(Store.STAFF, "id", staffId) == null) return status("0", "Staff member doesn't exist.");
        List<Map<String, String>> checkins = store.read(Store.CHECKINS);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> st : store.read(Store.STUDENTS)) {
            if (matches(st, f(p, "search"))) list.add(staffRow(st, checkins, staffId));
        }
        return list.isEmpty() ? status("0", "No students found") : with(status("1", "Students found"), "userData", list);
    }

    private Map<String, Object> userDetails(Map<String, String> p, String host) throws IOException {
        Map<String, String> st = student(f(p, "user_id"));
        if (st == null) return status("0", "User doesn't exist.");
        Map<String, Object> u = row(st, "user_id", "first_name", "last_name", "conNum", "e_mail");
        u.put("barcode_image", "http://" + host + "/barcode/" + URLEncoder.encode(f(st, "user_id"), "UTF-8") + ".png");
        u.put("scanned", checkinOf(store.read(Store.CHECKINS), f(p, "staff_id"), f(st, "user_id")) != null ? "y" : "n");
        return with(status("1", "Student found"), "userData", rows(u));
    }

    private Map<String, Object> checkIn(String id, String staffId, String unknown) throws IOException {
        Map<String, String> st = student(id);
        if (st == null) return status("0", unknown);
        if (find(Store.STAFF, "id", staffId) == null) return status("0", "Staff member doesn't exist.");
        List<Map<String, String>> checkins = store.read(Store.CHECKINS);
        if (checkinOf(checkins, staffId, f(st, "user_id")) != null) return status("2", "Student already checked-in");
        checkins.add(record("staff_id", staffId, "user_id", f(st, "user_id")));
        store.write(Store.CHECKINS, checkins);
        return status("1", "Student checked in successfully");
    }

    private Map<String, Object> uncheck(String id, String staffId) throws IOException {
        Map<String, String> st = student(id);
        if (st == null) return status("0", "User doesn't exist.");
        List<Map<String, String>> checkins = store.read(Store.CHECKINS);
        Map<String, String> c = checkinOf(checkins, staffId, f(st, "user_id"));
        if (c == null) return status("0", "Student is not checked in");
        checkins.remove(c);
        store.write(Store.CHECKINS, checkins);
        return status("1", "Student unchecked successfully");
    }

    private Map<String, Object> schoolExport(String schoolId, String eventId) throws IOException {
        Map<String, String> school = find(Store.SCHOOLS, "id", schoolId);
        if (school == null) return status("0", "School doesn't exist.");
        List<Map<String, String>> students = store.read(Store.STUDENTS);
        StringBuilder csv = new StringBuilder(csv("URN", "First name", "Last name", "E-mail", "Contact"));
        List<String> seen = new ArrayList<>();
        for (Map<String, String> s : store.read(Store.SCANS)) {
            if (!f(s, "school_id").equals(schoolId) || (!eventId.isEmpty() && !f(s, "event_id").equals(eventId))) continue;
            Map<String, String> st = find(students, "user_id", f(s, "user_id"));
            if (st == null || seen.contains(f(st, "user_id"))) continue;
            seen.add(f(st, "user_id"));
            csv.append(csv(f(st, "user_id"), f(st, "first_name"), f(st, "last_name"), f(st, "e_mail"), f(st, "conNum")));
        }
        String prefix = "school-" + safe(schoolId) + (eventId.isEmpty() ? "" : "-event-" + safe(eventId));
        File file = store.toOutbox(prefix, csv.toString());
        return status("1", "The list of " + seen.size() + " scanned student(s) was sent to " + f(school, "e_mail")
                + " (outbox/" + file.getName() + ")");
    }

    private Map<String, Object> staffExport(String staffId) throws IOException {
        if (find(Store.STAFF, "id", staffId) == null) return status("0", "Staff member doesn't exist.");
        List<Map<String, String>> checkins = store.read(Store.CHECKINS);
        StringBuilder csv = new StringBuilder(csv("URN", "First name", "Last name", "E-mail", "Contact", "Checked in"));
        for (Map<String, String> st : store.read(Store.STUDENTS)) {
            csv.append(csv(f(st, "user_id"), f(st, "first_name"), f(st, "last_name"), f(st, "e_mail"), f(st, "conNum"),
                    checkinOf(checkins, staffId, f(st, "user_id")) != null ? "y" : "n"));
        }
        File file = store.toOutbox("staff-" + safe(staffId), csv.toString());
        return status("1", "The student list was written to outbox/" + file.getName());
    }

    // ---- lookups ----

    /** The URN of the student named by URN or p_Id, or null. */
    String urn(String id) throws IOException {
        store.ensure();
        Map<String, String> st = student(id);
        return st == null ? null : f(st, "user_id");
    }

    /** A student by URN (user_id, any case) first, then by p_Id. */
    private Map<String, String> student(String id) throws IOException {
        String key = id.trim();
        if (key.isEmpty()) return null;
        List<Map<String, String>> students = store.read(Store.STUDENTS);
        for (Map<String, String> st : students) if (f(st, "user_id").equalsIgnoreCase(key)) return st;
        return find(students, "p_Id", key);
    }

    private Map<String, String> find(String file, String key, String value) throws IOException {
        return value.isEmpty() ? null : find(store.read(file), key, value);
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) if (f(m, key).equals(value)) return m;
        return null;
    }

    private static Map<String, String> scanOf(List<Map<String, String>> scans, String schoolId, String eventId, String urn) {
        for (Map<String, String> s : scans) {
            if (f(s, "school_id").equals(schoolId) && f(s, "event_id").equals(eventId) && f(s, "user_id").equals(urn)) return s;
        }
        return null;
    }

    private static Map<String, String> checkinOf(List<Map<String, String>> checkins, String staffId, String urn) {
        for (Map<String, String> c : checkins) if (f(c, "staff_id").equals(staffId) && f(c, "user_id").equals(urn)) return c;
        return null;
    }

    private static boolean isAnswerOf(Map<String, String> a, String urn, String schoolId, String eventId) {
        return f(a, "user_id").equals(urn) && f(a, "school_id").equals(schoolId) && f(a, "event_id").equals(eventId);
    }

    /** Case-insensitive: first name, last name, full name, e-mail or URN holds the text; empty text matches all. */
    private static boolean matches(Map<String, String> st, String search) {
        String s = search.trim().toLowerCase(Locale.ROOT);
        if (s.isEmpty()) return true;
        String[] fields = {f(st, "first_name"), f(st, "last_name"), f(st, "first_name") + " " + f(st, "last_name"),
                f(st, "e_mail"), f(st, "user_id")};
        for (String field : fields) if (field.toLowerCase(Locale.ROOT).contains(s)) return true;
        return false;
    }

    // ---- building replies ----

    private static Map<String, Object> staffRow(Map<String, String> st, List<Map<String, String>> checkins, String staffId) {
        Map<String, Object> r = row(st, "user_id", "first_name", "last_name", "e_mail", "conNum");
        r.put("scanned", checkinOf(checkins, staffId, f(st, "user_id")) != null ? "y" : "n");
        return r;
    }

    static Map<String, Object> status(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> with(Map<String, Object> r, String key, Object value) {
        r.put(key, value);
        return r;
    }

    private static Map<String, Object> row(Map<String, String> source, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, f(source, k));
        return r;
    }

    private static List<Object> rows(Object one) {
        return new ArrayList<>(Collections.singletonList(one));
    }

    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) r.put(keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    private static String csv(String... cells) {
        StringBuilder line = new StringBuilder();
        for (String c : cells) {
            if (line.length() > 0) line.append(',');
            line.append(c.matches("(?s).*[,\"\r\n].*") ? "\"" + c.replace("\"", "\"\"") + "\"" : c);
        }
        return line.append("\r\n").toString();
    }

    private static String safe(String id) {
        return id.replaceAll("[^A-Za-z0-9]", "_");
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The value of a field, "" when absent. */
    private static String f(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }
}
