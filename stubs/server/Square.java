// Stand-in of the app's backend (macs_kindy): the video square (types, videos, likes, comments, uploads).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import server.Server.Fail;
import server.Server.Paged;
import server.Server.Req;

/**
 * Handlers of the video square (types, videos, likes, comments, uploads); result = result_data. Tables: videoTypes
 * {id, name}; videos {id, videoTypeId, typeName, schoolId, gradeId, userId, userType, channelName, address (file name
 * under /macs_kindy/video/), frameAddress (cover, same folder), status (2 shown), pointsNumber, watchNumber,
 * createTime}; videoComments {id, videoId, userId, userName, userIcon, content, createTime}; videoPoints {videoId,
 * userId}.
 */
class Square {
    static final String VIDEO_FOLDER = "/macs_kindy/video/";
    private final Store db;
    private final Accounts accounts;

    Square(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }

    /** GET_VIDEOTYPES_LIST: all video types [{id, name}]. */
    Object types(Req q) {
        return db.table("videoTypes");
    }

    /** GET_VIDEO_PAGE: page, status, videoTypeId, optional schoolId → that page of the type's videos, newest first. */
    Object videoPage(Req q) throws Fail {
        String school = q.str("schoolId"), status = q.str("status") == null ? "2" : q.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : Home.newestFirst(db.findAll("videos", "videoTypeId", q.need("videoTypeId")))) {
            if (!status.equals(Store.text(v, "status")) || school != null && !school.equals(Store.text(v, "schoolId"))) continue;
            JsonObject row = v.deepCopy();
            JsonArray comments = new JsonArray();
            for (JsonObject c : comments(v.get("id").getAsInt())) comments.add(c);
            row.add("videoComments", comments);
            rows.add(row);
        }
        return new Paged(q, rows);
    }

    /** GET_COMMENTS_LIST: page, videoId → that page of the video's comments, newest first. */
    Object commentList(Req q) throws Fail {
        return new Paged(q, comments(video(q.str("videoId")).get("id").getAsInt()));
    }

    /** POINT: object {userId, videoId} → "EXIST" when the parent liked it before, else stores the like: "OK". */
    Object point(Req q) throws Fail {
        int parentId = accounts.sessionParent(q).get("id").getAsInt();
        JsonObject video = video(Store.text(object(q), "videoId"));
        for (JsonObject p : db.findAll("videoPoints", "videoId", video.get("id").getAsInt())) {
            if (String.valueOf(parentId).equals(Store.text(p, "userId"))) return "EXIST";
        }
        JsonObject like = new JsonObject();
        like.addProperty("videoId", video.get("id").getAsInt());
        like.addProperty("userId", parentId);
        db.table("videoPoints").add(like);
        video.addProperty("pointsNumber", video.get("pointsNumber").getAsInt() + 1);
        return "OK";
    }

    /** ADD_COMMENT: object {userId, userName, userIcon, videoId, content} → stores the comment. */
    Object addComment(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q), given = object(q);
        JsonObject video = video(Store.text(given, "videoId"));
        if (Store.text(given, "content").trim().isEmpty()) throw new Fail(1, "缺少参数: content");
        JsonObject c = new JsonObject();
        c.addProperty("id", db.nextId("videoComments"));
        c.addProperty("videoId", video.get("id").getAsInt());
        c.addProperty("userId", parent.get("id").getAsInt());
        c.addProperty("userName", Store.text(parent, "userName"));
        c.addProperty("userIcon", Store.text(parent, "userIcon"));
        c.addProperty("content", Store.text(given, "content"));
        c.addProperty("createTime", System.currentTimeMillis());
        db.table("videoComments").add(c);
        return "OK";
    }

    /** WATCH_NUMBER: videoId → one more view. */
    Object watch(Req q) throws Fail {
        JsonObject video = video(q.str("videoId"));
        video.addProperty("watchNumber", video.has("watchNumber") ? video.get("watchNumber").getAsInt() + 1 : 1);
        return null;
    }

    /** ADD_VIDEO: object {gradeId, typeId, typeName, address, frameAddress, content, schoolId, userId, userType}. */
    Object addVideo(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q), given = object(q);
        JsonObject type = db.find("videoTypes", "id", Store.text(given, "typeId"));
        if (type == null) throw new Fail(1, "视频类型不存在");
        for (String f : new String[]{"address", "content"}) {
            if (Store.text(given, f).trim().isEmpty()) throw new Fail(1, "缺少参数: " + f);
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", db.nextId("videos"));
        v.addProperty("videoTypeId", type.get("id").getAsInt());
        v.addProperty("typeName", Store.text(type, "name"));
        v.addProperty("schoolId", Store.text(given, "schoolId"));
        v.addProperty("gradeId", Store.text(given, "gradeId"));
        v.addProperty("userId", parent.get("id").getAsInt());
        v.addProperty("userType", Store.text(given, "userType"));
        v.addProperty("channelName", Store.text(given, "content"));
        v.addProperty("address", Store.text(given, "address"));
        v.addProperty("frameAddress", Store.text(given, "frameAddress"));
        v.addProperty("status", 2);
        v.addProperty("pointsNumber", 0);
        v.addProperty("watchNumber", 0);
        v.addProperty("createTime", System.currentTimeMillis());
        db.table("videos").add(v);
        return null;
    }

    /** GET /api/square/downLoadVideoForPhone?videoId=N: the served path of that video's file (none for an unknown id). */
    String downloadPath(String query) {
        JsonObject v = query == null || !query.startsWith("videoId=") ? null : db.find("videos", "id", query.substring(8));
        return v == null ? VIDEO_FOLDER + "?" : VIDEO_FOLDER + Store.text(v, "address");
    }

    private JsonObject video(String id) throws Fail {
        JsonObject v = db.find("videos", "id", id);
        if (v == null) throw new Fail(1, "视频不存在");
        return v;
    }

    private List<JsonObject> comments(int videoId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Home.newestFirst(db.findAll("videoComments", "videoId", videoId))) rows.add(c.deepCopy());
        return rows;
    }

    private static JsonObject object(Req q) throws Fail {
        return JsonParser.parseString(q.need("object")).getAsJsonObject();
    }
}
