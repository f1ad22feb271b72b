// Stand-in of the app's backend (macs_kindy): home and children (the child's class and school, notices, the parent's children).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.Server.Fail;
import server.Server.Paged;
import server.Server.Req;

/** Handlers of the home screen and of the parent's children; result = result_data. */
class Home {
    private final Store db;
    private final Accounts accounts;

    Home(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }

    /** GET_GRADE_BY_CHILDID: childId → the class id as text for a child in a class; no data otherwise. */
    Object gradeByChildId(Req q) throws Fail {
        JsonObject child = db.find("children", "id", q.str("childId"));
        return child == null || !"1".equals(Store.text(child, "isOpen")) ? null : Store.text(child, "gradeId");
    }

    /** GET_GRADE_BY_ID: gradeId → the class (ClassInfo) with its teachers and the children in it. */
    Object gradeById(Req q) throws Fail {
        JsonObject grade = db.find("classes", "id", q.num("gradeId"));
        if (grade == null) throw new Fail(1, "班级不存在");
        JsonObject answer = grade.deepCopy();
        JsonArray teachers = new JsonArray();
        for (JsonObject t : db.findAll("teachers", "gradeId", grade.get("id").getAsInt())) teachers.add(t.deepCopy());
        JsonArray childs = new JsonArray();
        for (JsonObject c : db.findAll("children", "gradeId", grade.get("id").getAsInt())) {
            if ("1".equals(Store.text(c, "isOpen"))) childs.add(c.deepCopy());
        }
        answer.add("teachers", teachers);
        answer.add("childs", childs);
        answer.addProperty("number", childs.size());
        return answer;
    }

    /** GET_SCHOOL_BY_ID: schoolId → the school (SchoolInfo). */
    Object schoolById(Req q) throws Fail {
        JsonObject school = db.find("schools", "id", q.num("schoolId"));
        if (school == null) throw new Fail(1, "幼儿园不存在");
        return school;
    }

    /** GET_NOTICE_LIST: gradeId, page, parentId → the class's notices, newest first, status "1" when that parent read one. */
    Object noticeList(Req q) throws Fail {
        String reader = q.str("parentId") != null ? q.str("parentId") : q.parentId == null ? "" : String.valueOf(q.parentId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : newestFirst(db.findAll("notices", "gradeId", q.str("gradeId")))) {
            JsonObject row = n.deepCopy();
            row.remove("readBy");
            row.addProperty("status", readBy(n).contains(reader) ? "1" : "0");
            rows.add(row);
        }
        return new Paged(q, rows);
    }

    /** The ids (as text) of the parents who read a notice. */
    static List<String> readBy(JsonObject notice) {
        List<String> ids = new ArrayList<>();
        if (notice.has("readBy")) for (JsonElement e : notice.getAsJsonArray("readBy")) ids.add(e.getAsString());
        return ids;
    }

    /** GET_CHILD: parentsId → the parent's relations to children, each with the whole child. */
    Object children(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rel : db.findAll("relations", "parentsId", q.num("parentsId"))) {
            JsonObject child = db.find("children", "id", Store.text(rel, "childId"));
            if (child == null) continue;
            JsonObject row = rel.deepCopy();
            row.add("child", child.deepCopy());
            rows.add(row);
        }
        return rows;
    }

    /**
     * ADD_CHILD: object = the child as JSON text. Without an id it adds the child and the session parent's relation to
     * it (the default one when the parent had none); with an id it updates the given fields of that child and, with a
     * type, the parent's relation type.
     */
    Object addChild(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        int parentId = parent.get("id").getAsInt();
        JsonObject given = JsonParser.parseString(q.need("object")).getAsJsonObject();
        int id = given.has("id") && !given.get("id").isJsonNull() ? given.get("id").getAsInt() : 0;
        JsonObject child;
        if (id > 0) {
            child = db.find("children", "id", id);
            if (child == null) throw new Fail(1, "宝宝不存在");
            JsonObject rel = relation(parentId, id);
            if (rel == null) throw new Fail(1, "没有权限修改该宝宝");
            if (given.has("type")) rel.addProperty("parentsType", given.get("type").getAsInt());
        } else {
            if (!given.has("babyName") || Store.text(given, "babyName").trim().isEmpty()) throw new Fail(1, "缺少参数: babyName");
            child = new JsonObject();
            id = db.nextId("children");
            child.addProperty("id", id);
            child.addProperty("parentsId", parentId);
            child.addProperty("isOpen", 0);
            child.addProperty("gradeId", "");
            child.addProperty("growthBackground", "");
            child.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            db.table("children").add(child);
            JsonObject rel = new JsonObject();
            rel.addProperty("id", db.nextId("relations"));
            rel.addProperty("parentsId", parentId);
            rel.addProperty("childId", id);
            rel.addProperty("type", 1);
            rel.addProperty("parentsType", given.has("type") ? given.get("type").getAsInt() : 1);
            rel.addProperty("statue", accounts.defaultRelation(parentId) == null ? 0 : 1);
            db.table("relations").add(rel);
        }
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("parentsId") && !e.getValue().isJsonNull()) {
                child.add(e.getKey(), e.getValue());
            }
        }
        return null;
    }

    // Settings, joining a class, invitations received

    // Family: the default child, deleting a child, members, invitations sent

    /** The parent's relation to a child, or null. */
    JsonObject relation(int parentId, int childId) {
        for (JsonObject rel : db.findAll("relations", "parentsId", parentId)) {
            if (String.valueOf(childId).equals(Store.text(rel, "childId"))) return rel;
        }
        return null;
    }

    /** Rows sorted by createTime, newest first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
            }
        });
        return sorted;
    }
}
