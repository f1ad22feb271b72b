// Stand-in of the app's backend (macs_kindy): a small HTTP server on 127.0.0.1 with its data in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's stand-in. It answers by path whatever host a URL names (plain paths, and the absolute URIs of
 * proxy requests): `requestCode` JSON posts to {@link #BASE}, form posts and multipart uploads to their fixed
 * paths, and GETs of the uploaded files. Answers use the envelope
 * {"result_code":0,"result_desc":"…","result_data":…}; the login session is a cookie.
 */
public class Server {
    static final String BASE = "/macs_kindy/api/base/service.do";
    static final String SESSION = "JSESSIONID";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Accounts accounts;
    private final Home home;
    private final Classes classes;
    private final Cameras cameras;
    private final Records records;
    private final Square square;
    private final Messages messages;
    private final Map<String, Integer> sessions = new HashMap<>();   // session cookie → parent id
    private final Map<String, byte[]> files = new HashMap<>();       // served path → uploaded bytes
    private int uploads;

    private Server(int port, Store store) throws IOException {
        this.store = store;
        this.accounts = new Accounts(store);
        this.home = new Home(store, accounts);
        this.classes = new Classes(store, accounts);
        this.cameras = new Cameras(store, accounts);
        this.records = new Records(store, accounts);
        this.square = new Square(store, accounts);
        this.messages = new Messages(store, accounts);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Server.this.handle(ex);
            }
        });
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 on a free port, with the seed data. */
    public static Server start() throws IOException {
        return start(0);
    }

    /** Starts the stand-in on 127.0.0.1 on the given port (0 = a free one), with the seed data. */
    public static Server start(int port) throws IOException {
        return new Server(port, Store.load());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored data (parents, children, SMS sent …). */
    public Store store() {
        return store;
    }

    /**
     * Sends the JVM's HTTP (OkHttp, HttpURLConnection) to the stand-in through the standard proxy setting.
     * http.nonProxyHosts is set empty, not cleared: when unset the JDK falls back to net.properties'
     * "localhost|127.*|[::1]", and an empty value is the only one to which it adds no bypassed hosts.
     */
    public static void setProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Runs the stand-in alone: `java -cp <classes>:<gson> server.Server [port]` from the project folder. */
    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port());
    }

    /** The dispatch table: a requestCode of a BASE post, or the path of a form post → its handler. */
    private Object call(String name, Req q) throws Fail {
        switch (name) {
            // start, log in, register, recover the password
            case "/macs_kindy/api/parents/login": return accounts.login(q);
            case "SAVE_CLIENT_ID": return accounts.saveClientId(q);
            case "DEFAULT_CHILD": return accounts.defaultChild(q);
            case "GET_SCHOOL_BY_CHILDID": return accounts.schoolByChildId(q);
            case "/macs_kindy/api/parents/onlyForPhone": return accounts.onlyForPhone(q);
            case "/macs_kindy/api/phoneMessage/sendMessageForPhone": return accounts.sendMessage(q);
            case "/macs_kindy/api/phoneMessage/validateCodeForPhone": return accounts.validateCode(q);
            case "/macs_kindy/api/parents/addForPhone": return accounts.addForPhone(q);

            // home and children: the child's class and school, notices, the parent's children
            case "GET_GRADE_BY_CHILDID": return home.gradeByChildId(q);
            case "GET_GRADE_BY_ID": return home.gradeById(q);
            case "GET_SCHOOL_BY_ID": return home.schoolById(q);
            case "GET_NOTICE_LIST": return home.noticeList(q);
            case "GET_CHILD": return home.children(q);
            case "ADD_CHILD": return home.addChild(q);
            case "UPDATE_PARENTS": return home.updateParents(q);
            case "UPDATE_PASSWD": return home.updatePassword(q);
            case "GET_VALIDATE_CHILD": return home.validatingChild(q);
            case "GET_SCHOOLS_LIST": return home.schoolsList(q);
            case "GET_GRADES_LIST": return home.gradesList(q);
            case "VALIDATE_CHILD": return home.applyToClass(q);
            case "GET_RELATION_MESSAGE": return home.relationMessages(q);
            case "ADD_RELATION": return home.answerInvitation(q);

            // class pages
            case "GET_GRADE_GROUP": return classes.gradeGroup(q);
            case "POINT_GRADE_GROUP": return classes.point(q);
            case "COMMENT_GRADE_GROUP": return classes.comment(q);
            case "DELTE_BY_GROUPID": return classes.deletePost(q);
            case "ADD_GRADE_GROUP": return classes.addPost(q);
            case "FIND_SCHEDULE": return classes.schedule(q);
            case "GET_BYCHILD_ID": return classes.health(q);
            case "GET_RECIPES_LIST": return classes.recipes(q);
            case "FIND_ALL_BY_MONTH": return classes.recipesByMonth(q);
            case "GET_SCHOOL_GROUP_LIST": return classes.schoolPosts(q);
            case "DELETE_SCHOOL_GROUP": return classes.deleteSchoolPost(q);
            case "GET_SCHOOL_ALBUM_LIST": return classes.schoolAlbums(q);
            case "GET_SCHOOL_ALBUM_BY_ID": return classes.schoolAlbum(q);
            case "GET_ALL_CHILD_GROWEH_BY_CHILDID": return classes.childTemplates(q);
            case "GET_ALL_GRADE_GROWTH": return classes.gradeTemplates(q);

            // cameras and orders
            case "GET_VIDEO_BY_GRADEID": return cameras.videosByGrade(q);
            case "PLAY_VIDEO": return cameras.playVideo(q);
            case "VIDEO_IS_OPEN": return cameras.videoIsOpen(q);
            case "ADD_CHANNEL_IMAGES": return cameras.addChannelImage(q);
            case "GET_ALL_ORDER_TYPE": return cameras.orderTypes(q);
            case "GET_PARENTS_COUPON": return cameras.coupon(q);
            case "BUY_ORDER_PARENTS": return cameras.buyOrder(q);
            case "PAY_ORDER": return cameras.payOrder(q);
            case "GET_ORDER_RSP": return cameras.orderState(q);
            case "GET_BY_PARENTSID": return cameras.parentInfo(q);
            case "GET_ALL_ORDER": return cameras.orders(q);
            case "DELETE_ORDER": return cameras.deleteOrder(q);

            // records and albums
            case "GET_CHILD_GROWTHIS_LIST": return records.growthList(q);
            case "ADD_OR_UPDATE_CHILD_GROWTH": return records.addGrowth(q);
            case "DELETE_CHILD_GROWTHS": return records.deleteGrowth(q);
            case "UPDATE_IS_OPEN": return records.updateIsOpen(q);
            case "CHILD_GROWTH_DOWNLOAD_SAVE": return records.downloadSave(q);
            case "GET_CHILD_ALBUMS_LIST": return records.albumList(q);
            case "ADD_OR_UPDATE_CHILD_ALBUM": return records.addOrUpdateAlbum(q);
            case "DELETE_CHILD_ALBUMS": return records.deleteAlbums(q);
            case "GET_CHILD_ALBUM_BY_ID": return records.albumById(q);

            // video square
            case "GET_VIDEOTYPES_LIST": return square.types(q);
            case "GET_VIDEO_PAGE": return square.videoPage(q);
            case "GET_COMMENTS_LIST": return square.commentList(q);
            case "POINT": return square.point(q);
            case "ADD_COMMENT": return square.addComment(q);
            case "WATCH_NUMBER": return square.watch(q);
            case "ADD_VIDEO": return square.addVideo(q);

            // messages
            case "SWITCH_CHILD": return home.switchChild(q);
            case "DELETE_CHILD": return home.deleteChild(q);
            case "GET_BY_CHILDID": return home.relationsOfChild(q);
            case "GET_RELATION_MESSAGE_CHILD": return home.invitationsOfChild(q);
            case "ADD_RELATION_MESSAGE": return home.addInvitation(q);
            case "REPEAL_RELATION_MESSAGE": return home.repealInvitation(q);
            case "DELETE_RELATION": return home.deleteRelation(q);
            case "GET_USER_MESSAGED": return messages.userMessages(q);
            case "UPDATE_USER_MESSAGED": return messages.readUserMessage(q);
            case "DELETE_USER_MESSAGED": return messages.deleteUserMessage(q);
            case "GET_ALL_MAILBOX": return messages.mailbox(q);
            case "READ_MAILBOX": return messages.readMail(q);
            case "DELETE_MAILBOX": return messages.deleteMail(q);
            case "SEND_MAILBOX": return messages.sendMail(q);
            case "FEED_BACK_ADD": return messages.addFeedback(q);
            case "UPDATE_NOTICE_STATUS": return messages.readNotice(q);

            default: throw new Fail(1, "未知的请求: " + name);
        }
    }

    /** Upload paths → the folder the app loads the stored files from (Constants.GET_*_ADDRESS). */
    private static String uploadFolder(String path) {
        switch (path) {
            case "/macs_kindy/api/parents/uploadParentsForPhone": return "/macs_kindy/parents/";
            case "/macs_kindy/api/child/uploadChild": return "/macs_kindy/child/";

            // class pages
            case "/macs_kindy/api/gradeGroup/uploadGradeGroup": return "/macs_kindy/gradeGroup/";

            // cameras and orders
            case "/macs_kindy/api/video/channelImage": return "/macs_kindy/channel/";

            // records and albums
            case "/macs_kindy/api/childGrowth/uploadChildGrowth": return "/macs_kindy/childGrowthImage/";
            case "/macs_kindy/api/child/uploadChildBackground": return "/macs_kindy/childBackgroundImage/";
            case "/macs_kindy/api/childAlbum/uploadChildAlbum": return "/macs_kindy/childAlbum/";

            // video square
            case "/macs_kindy/api/square/uploadFramForPhone": return Square.VIDEO_FOLDER;
            case "/macs_kindy/api/square/uploadForPhone": return Square.VIDEO_FOLDER;

            default: return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();   // the same for "/a/b" and "http://203.0.113.10:9012/a/b"
            if (!"POST".equals(ex.getRequestMethod())) {
                if (path.equals("/macs_kindy/api/square/downLoadVideoForPhone")) path = square.downloadPath(ex.getRequestURI().getRawQuery());
                if (path.equals("/macs_kindy/api/gradeGroup/downLoadVideoForPhone")) path = classes.downloadPath(ex.getRequestURI().getRawQuery());
                byte[] file;
                synchronized (store) {
                    file = files.get(path);
                }
                if (file == null) file = Store.file(path);
                String type = file == null ? null : URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
                return;
            }
            Req q = new Req(ex);
            String folder = uploadFolder(path);
            JsonObject answer;
            synchronized (store) {
                if (folder != null) {   // raw body: the stored file names, comma separated
                    send(ex, 200, "text/plain;charset=utf-8", saveUploads(q, folder).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String name = BASE.equals(path) ? q.str("requestCode") : path;
                try {
                    answer = envelope(0, "成功", call(name == null ? "" : name, q));
                } catch (Fail f) {
                    answer = envelope(f.code, f.getMessage(), f.data);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    GSON.toJson(envelope(1, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static JsonObject envelope(Object code, String desc, Object data) {
        JsonObject o = new JsonObject();
        o.add("result_code", GSON.toJsonTree(code));
        o.addProperty("result_desc", desc);
        if (data instanceof Paged) {
            o.add("page", ((Paged) data).page);
            data = ((Paged) data).rows;
        }
        if (data != null) o.add("result_data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private String saveUploads(Req q, String folder) {
        StringBuilder names = new StringBuilder();
        for (Part p : q.files) {
            int dot = p.fileName.lastIndexOf('.');
            String name = System.currentTimeMillis() + "_" + (++uploads) + (dot >= 0 ? p.fileName.substring(dot) : "");
            files.put(folder + name, p.bytes);
            names.append(names.length() > 0 ? "," : "").append(name);
        }
        return names.toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** An error answer: result_code (a number, or a text code such as "0302"), result_desc and an optional result_data. */
    static class Fail extends Exception {
        final Object code;
        final Object data;

        Fail(Object code, String desc) {
            this(code, desc, null);
        }

        Fail(Object code, String desc, Object data) {
            super(desc);
            this.code = code;
            this.data = data;
        }
    }

    /** One page of a list, answered as result_data with the page block {totalPage, order} beside it. */
    static class Paged {
        final List<JsonObject> rows;
        final JsonObject page = new JsonObject();

        /** The page that the request's `page` (JSON text {pageNo, pageSize, order}) asks for; all rows without one. */
        Paged(Req q, List<JsonObject> all) {
            JsonObject asked = q.str("page") == null ? new JsonObject() : JsonParser.parseString(q.str("page")).getAsJsonObject();
            int size = asked.has("pageSize") ? asked.get("pageSize").getAsInt() : Math.max(all.size(), 1);
            int no = asked.has("pageNo") ? Math.max(asked.get("pageNo").getAsInt(), 1) : 1;
            int from = Math.min((no - 1) * size, all.size());
            rows = new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
            page.addProperty("totalPage", (all.size() + size - 1) / size);
            page.addProperty("order", asked.has("order") ? asked.get("order").getAsString() : "desc");
        }
    }

    /** An uploaded file of a multipart post. */
    static class Part {
        final String name, fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A request: its fields (query, form, multipart or JSON body, all as text), its files and its session. */
    class Req {
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject json;       // the body of a JSON post
        Integer parentId;      // the parent of the session cookie, if any

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            byte[] body = Store.readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/") && boundary.find()) {
                multipart(body, boundary.group(1));
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (!e.getValue().isJsonNull()) params.put(e.getKey(), Store.text(json, e.getKey()));
                }
            } else {
                form(text);
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("(?:^|;)\\s*" + SESSION + "=([^;]+)").matcher(cookies == null ? "" : cookies);
            if (m.find()) parentId = sessions.get(m.group(1).trim());
        }

        /** A field as text, or null. */
        String str(String name) {
            return params.get(name);
        }

        /** A field that must be there. */
        String need(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(1, "缺少参数: " + name);
            return v.trim();
        }

        int num(String name) throws Fail {
            try {
                return Integer.parseInt(need(name));
            } catch (NumberFormatException e) {
                throw new Fail(1, "参数错误: " + name);
            }
        }

        /** Starts a login session for a parent: Set-Cookie on this answer. */
        void startSession(int parentId) {
            String id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, parentId);
            ex.getResponseHeaders().add("Set-Cookie", SESSION + "=" + id + "; Path=/; HttpOnly");
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length + 2;                  // after "--boundary\r\n"
                int headEnd = indexOf(body, blank, start);
                int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (next < 0) break;                                 // "--boundary--" ends the body
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);   // drop the CRLF before the delimiter
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (fileName == null) params.put(name, new String(content, StandardCharsets.UTF_8));
                else files.add(new Part(name, fileName, content));
                at = next;
            }
        }

        private String attr(String head, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
