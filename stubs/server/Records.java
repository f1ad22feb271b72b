// Stand-in of the app's backend (macs_kindy): records and albums (the child's growth record, the parent's albums).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import server.Server.Fail;
import server.Server.Paged;
import server.Server.Req;

/**
 * Handlers of records and albums (the child's growth record, the parent's albums); result = result_data.
 * Tables: "growths" {id, childId, type (1 = a class post), isOpen (0 private / 1 public), createTime, info,
 * images [{imageAddress}]}, "albums" {id, parentsId, createTime, info, images [{imageAddress}] (the cover first)},
 * "growthDownloads" (the archive requests, as sent, with the asking parent and the time).
 */
class Records {
    private final Store db;
    private final Accounts accounts;

    Records(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }

    /**
     * GET_CHILD_GROWTHIS_LIST: type, childId, page → the child's records, newest first, each with the child's
     * birthDate: all of them for the child's own parents, the public ones for anyone else.
     */
    Object growthList(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject child = db.find("children", "id", q.num("childId"));
        if (child == null) throw new Fail(1, "宝宝不存在");
        boolean own = related(parent, child.get("id").getAsInt());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : Home.newestFirst(db.findAll("growths", "childId", child.get("id").getAsInt()))) {
            if (!own && !"1".equals(Store.text(g, "isOpen"))) continue;
            JsonObject row = g.deepCopy();
            row.addProperty("birthDate", Store.text(child, "birthDate"));
            rows.add(row);
        }
        return new Paged(q, rows);
    }

    /** ADD_OR_UPDATE_CHILD_GROWTH: object {info, isOpen, childId[, id]}, imageUrl "n1,n2" (optional) → stores the record. */
    Object addGrowth(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject given = JsonParser.parseString(q.need("object")).getAsJsonObject();
        int childId = given.has("childId") ? given.get("childId").getAsInt() : 0;
        if (db.find("children", "id", childId) == null) throw new Fail(1, "宝宝不存在");
        if (!related(parent, childId)) throw new Fail(1, "没有权限为该宝宝发布成长记录");
        JsonObject g = given.has("id") ? growth(parent, given.get("id").getAsInt()) : null;
        if (g == null) {
            g = new JsonObject();
            g.addProperty("id", db.nextId("growths"));
            g.addProperty("childId", childId);
            g.addProperty("type", 0);
            g.addProperty("createTime", System.currentTimeMillis());
            g.add("images", new JsonArray());
            db.table("growths").add(g);
        }
        g.addProperty("info", given.has("info") ? Store.text(given, "info") : "");
        g.addProperty("isOpen", given.has("isOpen") ? given.get("isOpen").getAsInt() : 0);
        if (q.str("imageUrl") != null) g.add("images", images(q.str("imageUrl")));
        return null;
    }

    /** DELETE_CHILD_GROWTHS: childGrowthId → deletes the record of one of the session parent's children. */
    Object deleteGrowth(Req q) throws Fail {
        JsonObject g = growth(accounts.sessionParent(q), q.num("childGrowthId"));
        if (g == null) throw new Fail(1, "成长记录不存在");
        db.table("growths").remove(g);
        return null;
    }

    /** UPDATE_IS_OPEN: id, childId, isOpen "0"/"1" → makes the record private or public. */
    Object updateIsOpen(Req q) throws Fail {
        JsonObject g = growth(accounts.sessionParent(q), q.num("id"));
        if (g == null) throw new Fail(1, "成长记录不存在");
        String isOpen = q.need("isOpen");
        if (!"0".equals(isOpen) && !"1".equals(isOpen)) throw new Fail(1, "参数错误: isOpen");
        g.addProperty("isOpen", Integer.parseInt(isOpen));
        return null;
    }

    /** CHILD_GROWTH_DOWNLOAD_SAVE: object {childGrowthIds, parentsId, gradeId, parentsName, childId, childName} → kept. */
    Object downloadSave(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject given = JsonParser.parseString(q.need("object")).getAsJsonObject();
        String ids = Store.text(given, "childGrowthIds");
        if (ids.isEmpty()) throw new Fail(1, "缺少参数: childGrowthIds");
        for (String id : ids.split(",")) {
            JsonObject g = db.find("growths", "id", id.trim());
            if (g == null || !Store.text(g, "childId").equals(Store.text(given, "childId"))) {
                throw new Fail(1, "成长记录不存在: " + id);
            }
        }
        JsonObject row = given.deepCopy();
        row.addProperty("id", db.nextId("growthDownloads"));
        row.addProperty("askedBy", parent.get("id").getAsInt());
        row.addProperty("createTime", System.currentTimeMillis());
        db.table("growthDownloads").add(row);
        return null;
    }

    /** GET_CHILD_ALBUMS_LIST: page → the session parent's albums, newest first. */
    Object albumList(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        return new Paged(q, Home.newestFirst(db.findAll("albums", "parentsId", parent.get("id").getAsInt())));
    }

    /**
     * ADD_OR_UPDATE_CHILD_ALBUM: object {info[, imageAddress][, id]}. Without an id it creates an album; with one it
     * renames it and, when imageAddress is given, replaces its pictures: "a,b" ("" = none), or a JSON array
     * [{imageAddress, type, info}] whose type "1" entry (the chosen cover) is stored first.
     */
    Object addOrUpdateAlbum(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject given = JsonParser.parseString(q.need("object")).getAsJsonObject();
        JsonObject album;
        if (given.has("id") && !given.get("id").isJsonNull()) {
            album = album(parent, given.get("id").getAsInt());
            if (album == null) throw new Fail(1, "相册不存在");
        } else {
            album = new JsonObject();
            album.addProperty("id", db.nextId("albums"));
            album.addProperty("parentsId", parent.get("id").getAsInt());
            album.addProperty("createTime", System.currentTimeMillis());
            album.add("images", new JsonArray());
        }
        String info = Store.text(given, "info").trim();
        if (info.isEmpty()) throw new Fail(1, "相册名称不能为空");
        album.addProperty("info", info);
        if (given.has("imageAddress")) {
            String addresses = Store.text(given, "imageAddress").trim();
            if (!addresses.startsWith("[")) {
                album.add("images", images(addresses));
            } else {
                JsonArray cover = new JsonArray(), rest = new JsonArray();
                for (JsonElement e : JsonParser.parseString(addresses).getAsJsonArray()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imageAddress", Store.text(e.getAsJsonObject(), "imageAddress"));
                    ("1".equals(Store.text(e.getAsJsonObject(), "type")) ? cover : rest).add(image);
                }
                cover.addAll(rest);
                album.add("images", cover);
            }
        }
        if (!db.table("albums").contains(album)) db.table("albums").add(album);
        return null;
    }

    /** DELETE_CHILD_ALBUMS: childAlbumIds "a,b" → deletes those albums of the session parent. */
    Object deleteAlbums(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        List<JsonObject> found = new ArrayList<>();
        for (String id : q.need("childAlbumIds").split(",")) {
            JsonObject album = album(parent, Integer.parseInt(id.trim()));
            if (album == null) throw new Fail(1, "相册不存在");
            found.add(album);
        }
        db.table("albums").removeAll(found);
        return null;
    }

    /** GET_CHILD_ALBUM_BY_ID: childAlbumId → the album (AlbumInfo). */
    Object albumById(Req q) throws Fail {
        JsonObject album = album(accounts.sessionParent(q), q.num("childAlbumId"));
        if (album == null) throw new Fail(1, "相册不存在");
        return album;
    }

    /** True when the parent has a relation to the child. */
    private boolean related(JsonObject parent, int childId) {
        for (JsonObject rel : db.findAll("relations", "parentsId", parent.get("id").getAsInt())) {
            if (String.valueOf(childId).equals(Store.text(rel, "childId"))) return true;
        }
        return false;
    }

    /** A record of one of the parent's children, or null. */
    private JsonObject growth(JsonObject parent, int id) {
        JsonObject g = db.find("growths", "id", id);
        return g != null && related(parent, g.get("childId").getAsInt()) ? g : null;
    }

    /** An album of the parent, or null. */
    private JsonObject album(JsonObject parent, int id) {
        JsonObject album = db.find("albums", "id", id);
        return album != null && Store.text(album, "parentsId").equals(Store.text(parent, "id")) ? album : null;
    }

    /** "a,b" → [{imageAddress:a}, {imageAddress:b}] ("" → []). */
    private static JsonArray images(String names) {
        JsonArray images = new JsonArray();
        for (String name : names.split(",")) {
            if (name.trim().isEmpty()) continue;
            JsonObject image = new JsonObject();
            image.addProperty("imageAddress", name.trim());
            images.add(image);
        }
        return images;
    }
}
