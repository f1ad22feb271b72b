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

    /** UPDATE_PARENTS: type 0 + icon (an uploaded file name) or type 1 + name, for the session parent. */
    Object updateParents(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        String type = q.need("type");
        if ("0".equals(type)) parent.addProperty("userIcon", q.need("icon"));
        else if ("1".equals(type)) parent.addProperty("userName", q.need("name"));
        else throw new Fail(1, "参数错误: type");
        return null;
    }

    /** UPDATE_PASSWD: phone, password → the session parent's new password (only for the parent's own phone). */
    Object updatePassword(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        if (!Store.text(parent, "phone").equals(q.need("phone"))) throw new Fail(1, "只能修改自己账号的密码");
        parent.addProperty("password", q.need("password"));
        return null;
    }

    /** GET_VALIDATE_CHILD: childId → {gradeName, gradeId, schoolId} of the child's pending application; none → no data. */
    Object validatingChild(Req q) throws Fail {
        JsonObject child = db.find("children", "id", q.num("childId"));
        if (child == null) throw new Fail(1, "宝宝不存在");
        JsonObject grade = db.find("classes", "id", Store.text(child, "gradeId"));
        if (!"2".equals(Store.text(child, "isOpen")) || grade == null) return null;
        JsonObject answer = new JsonObject();
        answer.addProperty("childId", child.get("id").getAsInt());
        answer.addProperty("gradeId", grade.get("id").getAsInt());
        answer.addProperty("schoolId", grade.get("schoolId").getAsInt());
        answer.addProperty("gradeName", Store.text(grade, "name"));
        return answer;
    }

    /** GET_SCHOOLS_LIST: page, city ("包头" and "包头市" alike), schoolName (part of the name, "" = all) → schools. */
    Object schoolsList(Req q) throws Fail {
        String city = q.need("city").replaceAll("市$", "");
        String name = q.str("schoolName") == null ? "" : q.str("schoolName").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject school : db.table("schools")) {
            if (Store.text(school, "city").replaceAll("市$", "").equals(city) && Store.text(school, "schoolName").contains(name)) {
                rows.add(school);
            }
        }
        return new Paged(q, rows);
    }

    /** GET_GRADES_LIST: page, schoolId, gradeName (part of the class name, "" = all) → the school's classes with their size. */
    Object gradesList(Req q) throws Fail {
        String name = q.str("gradeName") == null ? "" : q.str("gradeName").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject grade : db.findAll("classes", "schoolId", q.num("schoolId"))) {
            if (!Store.text(grade, "name").contains(name) && !Store.text(grade, "gradeName").contains(name)) continue;
            JsonObject row = grade.deepCopy();
            int number = 0;
            for (JsonObject c : db.findAll("children", "gradeId", Store.text(grade, "id"))) {
                if ("1".equals(Store.text(c, "isOpen"))) number++;
            }
            row.addProperty("number", number);
            rows.add(row);
        }
        return new Paged(q, rows);
    }

    /**
     * VALIDATE_CHILD: childId, gradeId (a number, or the text of a scanned class code), phone → records the session
     * parent's application for the child to join that class (isOpen 2, the class and school pending the school's approval).
     */
    Object applyToClass(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject child = db.find("children", "id", q.num("childId"));
        if (child == null) throw new Fail(1, "宝宝不存在");
        if (relation(parent.get("id").getAsInt(), child.get("id").getAsInt()) == null) throw new Fail(1, "没有权限操作该宝宝");
        JsonObject grade = db.find("classes", "id", q.need("gradeId"));
        if (grade == null) throw new Fail(1, "班级不存在");
        q.need("phone");
        if ("1".equals(Store.text(child, "isOpen"))) throw new Fail(1, "宝宝已经加入班级");
        child.addProperty("isOpen", 2);
        child.addProperty("gradeId", Store.text(grade, "id"));
        child.addProperty("schoolId", grade.get("schoolId").getAsInt());
        return null;
    }

    /** GET_RELATION_MESSAGE: parentsId → the family invitations to that parent, newest first. */
    Object relationMessages(Req q) throws Fail {
        return newestFirst(db.findAll("invitations", "parentsId", q.num("parentsId")));
    }

    /**
     * ADD_RELATION: messageId, state 1 (agree) or 2 (refuse) → the session parent answers an invitation to them; on 1
     * they become a member of the child's family (the default child when they had none).
     */
    Object answerInvitation(Req q) throws Fail {
        int parentId = accounts.sessionParent(q).get("id").getAsInt();
        JsonObject message = db.find("invitations", "id", q.num("messageId"));
        if (message == null || message.get("parentsId").getAsInt() != parentId) throw new Fail(1, "邀请不存在");
        if (!"0".equals(Store.text(message, "type"))) throw new Fail(1, "该邀请已处理");
        int state = q.num("state");
        if (state != 1 && state != 2) throw new Fail(1, "参数错误: state");
        message.addProperty("type", 1);
        message.addProperty("statue", state);
        int childId = message.get("childId").getAsInt();
        if (state == 1 && relation(parentId, childId) == null && db.find("children", "id", childId) != null) {
            JsonObject rel = new JsonObject();
            rel.addProperty("id", db.nextId("relations"));
            rel.addProperty("parentsId", parentId);
            rel.addProperty("childId", childId);
            rel.addProperty("type", 0);
            rel.addProperty("parentsType", message.get("parentsType").getAsInt());
            rel.addProperty("statue", accounts.defaultRelation(parentId) == null ? 0 : 1);
            db.table("relations").add(rel);
        }
        return null;
    }

    // Family: the default child, deleting a child, members, invitations sent

    /** SWITCH_CHILD: childId → that relation of the session parent becomes the default (statue 0), the others 1. */
    Object switchChild(Req q) throws Fail {
        int parentId = accounts.sessionParent(q).get("id").getAsInt();
        if (relation(parentId, q.num("childId")) == null) throw new Fail(1, "没有该宝宝");
        for (JsonObject rel : db.findAll("relations", "parentsId", parentId)) {
            rel.addProperty("statue", Store.text(rel, "childId").equals(String.valueOf(q.num("childId"))) ? 0 : 1);
        }
        return null;
    }

    /**
     * DELETE_CHILD: childId → drops the session parent's relation to the child (the child too, with its invitations,
     * when no relation is left); when it was the default, the parent's next child becomes the default.
     */
    Object deleteChild(Req q) throws Fail {
        int parentId = accounts.sessionParent(q).get("id").getAsInt();
        int childId = q.num("childId");
        JsonObject rel = relation(parentId, childId);
        if (rel == null) throw new Fail(1, "没有该宝宝");
        db.table("relations").remove(rel);
        if (db.findAll("relations", "childId", childId).isEmpty()) {
            db.table("children").remove(db.find("children", "id", childId));
            db.table("invitations").removeAll(db.findAll("invitations", "childId", childId));
        }
        promoteDefault(parentId);
        return null;
    }

    /** GET_BY_CHILDID: childId → the child's relations, each with the parent (User) as `parents`. */
    Object relationsOfChild(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rel : db.findAll("relations", "childId", q.num("childId"))) {
            JsonObject parent = db.find("parents", "id", Store.text(rel, "parentsId"));
            if (parent == null) continue;
            JsonObject row = rel.deepCopy();
            row.add("parents", accounts.user(parent));
            rows.add(row);
        }
        return rows;
    }

    /** GET_RELATION_MESSAGE_CHILD: childId → the child's pending invitations {id, childId, parentsId (invitee), parentsType, statue}. */
    Object invitationsOfChild(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject inv : db.findAll("invitations", "childId", q.num("childId"))) {
            if ("0".equals(Store.text(inv, "statue"))) rows.add(inv.deepCopy());
        }
        return rows;
    }

    /** ADD_RELATION_MESSAGE: object {parentsId (invitee), childId, parentsType} → a pending invitation from the session parent. */
    Object addInvitation(Req q) throws Fail {
        JsonObject from = accounts.sessionParent(q);
        JsonObject given = JsonParser.parseString(q.need("object")).getAsJsonObject();
        int childId = given.get("childId").getAsInt(), invitee = given.get("parentsId").getAsInt();
        int type = given.get("parentsType").getAsInt();
        JsonObject child = db.find("children", "id", childId);
        if (child == null || relation(from.get("id").getAsInt(), childId) == null) throw new Fail(1, "没有该宝宝");
        JsonObject to = db.find("parents", "id", invitee);
        if (to == null) throw new Fail(102, "账号不存在");
        if (relation(invitee, childId) != null) throw new Fail(1, "对方已经是宝宝的家人");
        if (type < 1 || type > RELATIONS.length) throw new Fail(1, "参数错误: parentsType");
        for (JsonObject inv : db.findAll("invitations", "childId", childId)) {
            if ("0".equals(Store.text(inv, "statue")) && (Store.text(inv, "parentsType").equals(String.valueOf(type))
                    || Store.text(inv, "parentsId").equals(String.valueOf(invitee)))) throw new Fail(1, "正在邀请中");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("id", db.nextId("invitations"));
        inv.addProperty("childId", childId);
        inv.addProperty("parentsId", invitee);
        inv.addProperty("fromParentsId", from.get("id").getAsInt());
        inv.addProperty("parentsType", type);
        inv.addProperty("info", Store.text(from, "userName") + "邀请您成为" + Store.text(child, "babyName") + "的" + RELATIONS[type - 1]);
        inv.addProperty("createTime", System.currentTimeMillis());
        inv.addProperty("type", 0);
        inv.addProperty("statue", 0);
        db.table("invitations").add(inv);
        return null;
    }

    /** REPEAL_RELATION_MESSAGE: childId, relationMessageId → the pending invitation is withdrawn (deleted). */
    Object repealInvitation(Req q) throws Fail {
        accounts.sessionParent(q);
        JsonObject inv = db.find("invitations", "id", q.num("relationMessageId"));
        if (inv == null || !Store.text(inv, "childId").equals(String.valueOf(q.num("childId")))
                || !"0".equals(Store.text(inv, "statue"))) throw new Fail(1, "邀请不存在或已处理");
        db.table("invitations").remove(inv);
        return null;
    }

    /** DELETE_RELATION: parentsId, childId → removes that relation; the child's master, or the parent himself, may. */
    Object deleteRelation(Req q) throws Fail {
        int me = accounts.sessionParent(q).get("id").getAsInt();
        int parentId = q.num("parentsId"), childId = q.num("childId");
        JsonObject rel = relation(parentId, childId), mine = relation(me, childId);
        if (rel == null) throw new Fail(1, "关系不存在");
        if (me != parentId && (mine == null || !"1".equals(Store.text(mine, "type")))) throw new Fail(1, "没有权限解除该关系");
        db.table("relations").remove(rel);
        promoteDefault(parentId);
        return null;
    }

    /** The labels of the relation types 1..7 (the app's R.array.Relation). */
    static final String[] RELATIONS = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};

    /** When a parent has children but no default one left, the first becomes the default. */
    private void promoteDefault(int parentId) {
        List<JsonObject> rels = db.findAll("relations", "parentsId", parentId);
        for (JsonObject r : rels) if ("0".equals(Store.text(r, "statue"))) return;
        if (!rels.isEmpty()) rels.get(0).addProperty("statue", 0);
    }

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
