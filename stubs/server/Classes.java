// Stand-in of the app's backend (macs_kindy): class pages (news feed, notices, members, timetable, health, recipes, school news and albums, growth templates).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import server.Server.Fail;
import server.Server.Paged;
import server.Server.Req;

/**
 * Handlers of class pages (news feed, notices, members, timetable, health, recipes, school news and albums, growth
 * templates); result = result_data. Tables: posts (class news, with points [{userId,userName,type}] and comments
 * [{id,userId,userName,info,replyName,parentId}]), schedules, health, menus, schoolPosts, schoolAlbums,
 * gradeTemplates, childTemplates. A health or menu row with "daysAgo" is dated that many days before today.
 */
class Classes {
    private static final long DAY = 24L * 3600 * 1000;
    private final Store db;
    private final Accounts accounts;

    Classes(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
        long today = System.currentTimeMillis();
        for (JsonObject row : db.table("health")) {
            if (row.has("daysAgo")) row.addProperty("date", day(today - row.get("daysAgo").getAsInt() * DAY));
        }
        for (JsonObject row : db.table("menus")) {
            if (row.has("daysAgo")) row.addProperty("date", today - row.get("daysAgo").getAsInt() * DAY);
        }
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ms);
    }

    /** The JSON text field `object` of a request. */
    private static JsonObject object(Req q) throws Fail {
        try {
            return JsonParser.parseString(q.need("object")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1, "参数错误: object");
        }
    }

    private JsonObject post(String id) throws Fail {
        JsonObject post = db.find("posts", "id", id);
        if (post == null) throw new Fail(1, "动态不存在");
        return post;
    }

    /** GET_GRADE_GROUP: gradeId, page → the class's posts, newest first, each with its points and comments lists. */
    Object gradeGroup(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Home.newestFirst(db.findAll("posts", "gradeId", q.need("gradeId")))) {
            JsonObject row = p.deepCopy();
            for (String list : new String[]{"points", "comments"}) if (!row.has(list)) row.add(list, new JsonArray());
            rows.add(row);
        }
        return new Paged(q, rows);
    }

    /** POINT_GRADE_GROUP: object {type, gradeGroupId} → toggles the session parent's like (a parent's like is type 1). */
    Object point(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject post = post(Store.text(object(q), "gradeGroupId"));
        if (!post.has("points")) post.add("points", new JsonArray());
        JsonArray points = post.getAsJsonArray("points");
        for (Iterator<JsonElement> it = points.iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (Store.text(p, "userId").equals(Store.text(parent, "id")) && "1".equals(Store.text(p, "type"))) {
                it.remove();
                return null;
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("userId", parent.get("id").getAsInt());
        like.addProperty("userName", Store.text(parent, "userName"));
        like.addProperty("type", 1);
        points.add(like);
        return null;
    }

    /** COMMENT_GRADE_GROUP: object {type, gradeGroupId, info, parentId?} → a comment, or a reply to another's comment. */
    Object comment(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject given = object(q);
        JsonObject post = post(Store.text(given, "gradeGroupId"));
        String info = Store.text(given, "info").trim();
        if (info.isEmpty()) throw new Fail(1, "评论内容不能为空");
        if (!post.has("comments")) post.add("comments", new JsonArray());
        JsonArray comments = post.getAsJsonArray("comments");
        JsonObject c = new JsonObject();
        String replyName = "";
        if (given.has("parentId")) {
            JsonObject to = null;
            for (JsonElement e : comments) {
                if (Store.text(e.getAsJsonObject(), "id").equals(Store.text(given, "parentId"))) to = e.getAsJsonObject();
            }
            if (to == null) throw new Fail(1, "评论不存在");
            if (Store.text(to, "userId").equals(Store.text(parent, "id"))) throw new Fail(1, "不能回复自己的评论");
            replyName = Store.text(to, "userName");
            c.addProperty("parentId", to.get("id").getAsInt());
        }
        int id = 0;
        for (JsonObject p : db.table("posts")) {
            if (p.has("comments")) for (JsonElement e : p.getAsJsonArray("comments")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        c.addProperty("id", id + 1);
        c.addProperty("userId", parent.get("id").getAsInt());
        c.addProperty("userName", Store.text(parent, "userName"));
        c.addProperty("info", info);
        c.addProperty("replyName", replyName);
        comments.add(c);
        return null;
    }

    /** DELTE_BY_GROUPID: gradeGroupId → deletes the session parent's own post. */
    Object deletePost(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject post = post(q.need("gradeGroupId"));
        if ("1".equals(Store.text(post, "type")) || !Store.text(post, "userId").equals(Store.text(parent, "id"))) {
            throw new Fail(1, "只能删除自己的动态");
        }
        db.table("posts").remove(post);
        return null;
    }

    /** ADD_GRADE_GROUP: object {info, grdeImages?, gradeId, type, childId} → a new post of the session parent. */
    Object addPost(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject given = object(q);
        String info = Store.text(given, "info").trim();
        if (info.isEmpty()) throw new Fail(1, "动态内容不能为空");
        JsonObject child = db.find("children", "id", Store.text(given, "childId"));
        if (child == null || !Store.text(child, "gradeId").equals(Store.text(given, "gradeId"))
                || !related(parent, child)) {
            throw new Fail(1, "宝宝不在该班级");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", db.nextId("posts"));
        post.addProperty("gradeId", Store.text(given, "gradeId"));
        post.addProperty("userId", parent.get("id").getAsInt());
        post.addProperty("userName", Store.text(parent, "userName"));
        post.addProperty("type", 0);
        post.addProperty("childId", child.get("id").getAsInt());
        post.addProperty("info", info);
        post.addProperty("images", Store.text(given, "grdeImages"));
        post.addProperty("video", "");
        post.addProperty("videoImage", "");
        post.addProperty("createTime", System.currentTimeMillis());
        post.add("points", new JsonArray());
        post.add("comments", new JsonArray());
        db.table("posts").add(post);
        return null;
    }

    /** True if the parent is one of the child's relations. */
    private boolean related(JsonObject parent, JsonObject child) {
        for (JsonObject rel : db.findAll("relations", "parentsId", Store.text(parent, "id"))) {
            if (Store.text(rel, "childId").equals(Store.text(child, "id"))) return true;
        }
        return false;
    }

    /** FIND_SCHEDULE: gradeId, currentDate or termId → the class's timetables [{imageAddress}]. */
    Object schedule(Req q) throws Fail {
        return db.findAll("schedules", "gradeId", q.need("gradeId"));
    }

    /** GET_BYCHILD_ID: childId, searchDate → the child's health record of that day; no data when there is none. */
    Object health(Req q) throws Fail {
        String date = q.need("searchDate");
        for (JsonObject row : db.findAll("health", "childId", q.need("childId"))) {
            if (date.equals(Store.text(row, "date"))) return row;
        }
        return null;
    }

    /** GET_RECIPES_LIST: schoolId, date yyyy-MM-dd → the school's menus of that day. */
    Object recipes(Req q) throws Fail {
        return menus(q.need("schoolId"), q.need("date"), "yyyy-MM-dd");
    }

    /** FIND_ALL_BY_MONTH: schoolId, date yyyy-MM → the school's menus of that month (the days that have one). */
    Object recipesByMonth(Req q) throws Fail {
        return menus(q.need("schoolId"), q.need("date"), "yyyy-MM");
    }

    private List<JsonObject> menus(String schoolId, String date, String format) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : db.findAll("menus", "schoolId", schoolId)) {
            if (new SimpleDateFormat(format).format(row.get("date").getAsLong()).equals(date)) rows.add(row);
        }
        return rows;
    }

    /** GET_SCHOOL_GROUP_LIST: schoolId, page → the school's news, newest first (the class news shape). */
    Object schoolPosts(Req q) throws Fail {
        return new Paged(q, Home.newestFirst(db.findAll("schoolPosts", "schoolId", q.need("schoolId"))));
    }

    /** DELETE_SCHOOL_GROUP: id → deletes the session parent's own school news. */
    Object deleteSchoolPost(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject post = db.find("schoolPosts", "id", q.need("id"));
        if (post == null) throw new Fail(1, "动态不存在");
        if (!Store.text(post, "userId").equals(Store.text(parent, "id"))) throw new Fail(1, "只能删除自己的动态");
        db.table("schoolPosts").remove(post);
        return null;
    }

    /** GET_SCHOOL_ALBUM_LIST: schoolId, page → the school's albums, newest first, each with its images. */
    Object schoolAlbums(Req q) throws Fail {
        return new Paged(q, Home.newestFirst(db.findAll("schoolAlbums", "schoolId", q.need("schoolId"))));
    }

    /** GET_SCHOOL_ALBUM_BY_ID: id → one school album. */
    Object schoolAlbum(Req q) throws Fail {
        JsonObject album = db.find("schoolAlbums", "id", q.need("id"));
        if (album == null) throw new Fail(1, "相册不存在");
        return album;
    }

    /** GET_ALL_CHILD_GROWEH_BY_CHILDID: childId → the child's filled-in templates ([] when none). */
    Object childTemplates(Req q) throws Fail {
        return db.findAll("childTemplates", "childId", q.need("childId"));
    }

    /** GET_ALL_GRADE_GROWTH: gradeId → the class's growth templates with their parts. */
    Object gradeTemplates(Req q) throws Fail {
        return db.findAll("gradeTemplates", "gradeId", q.need("gradeId"));
    }

    /** GET /api/gradeGroup/downLoadVideoForPhone?gradeGroupId=N: the served path of that post's video (none for a post without one). */
    String downloadPath(String query) {
        JsonObject post = query == null || !query.startsWith("gradeGroupId=") ? null : db.find("posts", "id", query.substring(13));
        return post == null || Store.text(post, "video").isEmpty() ? "/macs_kindy/gradeGroup/video/?" : "/macs_kindy/gradeGroup/video/" + Store.text(post, "video");
    }

}
