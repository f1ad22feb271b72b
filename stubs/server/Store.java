// Stand-in of the app's backend (macs_kindy): its data, in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in's data: tables of JSON records (schools, classes, teachers, parents, children, relations, posts …)
 * loaded from seed.json, the verification codes and the SMS sent. Tests read it through {@link Server#store()}.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();   // "<purpose>:<phone>" → code waiting to be checked
    private final Map<String, String> sms = new HashMap<>();     // phone → text of the last SMS sent to it
    private final Random random = new Random();

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;                  // e.g. "_comment"
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : (JsonArray) e.getValue()) rows.add(row.getAsJsonObject());
        }
    }

    /** Loads seed.json: as a class-path resource beside this class, else from stubs/server/ under the working directory. */
    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/seed.json"));
        try {
            return new Store(JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject());
        } finally {
            in.close();
        }
    }

    /**
     * A file that the server serves from the start (a page, a photo, a video): files/ + the URL path, as a class-path
     * resource beside this class, else under stubs/server/ in the working directory; null when there is none.
     */
    static byte[] file(String path) throws IOException {
        InputStream in = Store.class.getResourceAsStream("files" + path);
        File onDisk = new File("stubs/server/files" + path);
        if (in == null && onDisk.isFile()) in = new FileInputStream(onDisk);
        if (in == null) return null;
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The rows of a table (live list; an unknown table starts empty). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    /** The first row whose field, as text, equals value; null if none. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose field, as text, equals value. */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        if (value == null) return found;
        for (JsonObject row : table(table)) {
            if (String.valueOf(value).equals(text(row, field))) found.add(row);
        }
        return found;
    }

    /** A new id for a table: one more than the largest. */
    synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) max = Math.max(max, row.get("id").getAsInt());
        return max + 1;
    }

    /**
     * The school's approval of a child's pending application to join a class (isOpen 2, as VALIDATE_CHILD records it):
     * the child is then in that class (isOpen 1, its gradeId and schoolId). False when the child has none pending.
     */
    public synchronized boolean approveApplication(int childId) {
        JsonObject child = find("children", "id", childId);
        if (child == null || !"2".equals(text(child, "isOpen"))) return false;
        JsonObject grade = find("classes", "id", text(child, "gradeId"));
        if (grade == null) return false;
        child.addProperty("isOpen", 1);
        child.addProperty("gradeId", text(grade, "id"));
        child.addProperty("schoolId", grade.get("schoolId").getAsInt());
        return true;
    }

    /** The stored parent with this phone number, or null. */
    public JsonObject parentByPhone(String phone) {
        return find("parents", "phone", phone);
    }

    /** The text of the last SMS "sent" to a phone (a verification code or a new password), or null. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    synchronized void sendSms(String phone, String text) {
        sms.put(phone, text);
    }

    /** Makes a 6-digit code for a purpose ("0" sign-up, "1" recover, "login" new device), keeps it and sends it by SMS. */
    synchronized String sendCode(String purpose, String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(purpose + ":" + phone, code);
        sendSms(phone, code);
        return code;
    }

    /** True if code is the one sent for this purpose and phone; a right code is used up. */
    synchronized boolean takeCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.trim().equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    /** A new password (letters, digits and a sign, as the app's sign-up rule asks). */
    synchronized String newPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(letters.charAt(random.nextInt(letters.length())));
        for (int i = 0; i < 4; i++) b.append(random.nextInt(10));
        return b.append('!').toString();
    }

    /** A field of a record as text ("" when absent or null). */
    static String text(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
