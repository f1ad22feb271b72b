// Stand-in of the app's backend (macs_kindy): the account requests (log in, register, recover the password, default child).
package server;

import com.google.gson.JsonObject;

import server.Server.Fail;
import server.Server.Req;

/** Handlers of the account jobs: each takes the request and works on the stored data; result = result_data. */
class Accounts {
    private final Store db;

    Accounts(Store db) {
        this.db = db;
    }

    /** /api/parents/login: phone, password, macImei, optional messageCode (the code sent when the device changed). */
    Object login(Req q) throws Fail {
        String phone = q.str("phone");
        JsonObject p = db.parentByPhone(phone);
        if (p == null) throw new Fail(102, "账号不存在");
        if (p.has("frozen") && p.get("frozen").getAsBoolean()) throw new Fail(103, "账号无效被冻结");
        if (!Store.text(p, "password").equals(q.str("password"))) throw new Fail(104, "用户名或密码错误");
        String device = q.str("macImei") == null ? "" : q.str("macImei");
        String known = Store.text(p, "macImei");
        if (!known.isEmpty() && !known.equals(device)) {
            String code = q.str("messageCode");
            if (code == null || code.isEmpty()) throw new Fail(107, db.sendCode("login", phone));   // desc = the code
            if (!db.takeCode("login", phone, code)) throw new Fail(105, "验证码错误");
        }
        p.addProperty("macImei", device);   // the first device, or the new one just verified
        q.startSession(p.get("id").getAsInt());
        return user(p);
    }

    /** SAVE_CLIENT_ID: userId, userType, phoneType, clientId (the push client id of the parent's phone). */
    Object saveClientId(Req q) throws Fail {
        JsonObject p = db.find("parents", "id", q.need("userId"));
        if (p == null) throw new Fail(102, "账号不存在");
        p.addProperty("clientId", q.need("clientId"));
        p.addProperty("phoneType", q.str("phoneType"));
        return null;
    }

    /** DEFAULT_CHILD: the session parent's default child as {"child": BabyInfo, relation fields…}; none → empty. */
    Object defaultChild(Req q) throws Fail {
        JsonObject rel = defaultRelation(sessionParent(q).get("id").getAsInt());
        if (rel == null) return null;
        JsonObject child = db.find("children", "id", Store.text(rel, "childId"));
        if (child == null) return null;
        JsonObject answer = rel.deepCopy();
        answer.add("child", child.deepCopy());
        return answer;
    }

    /** GET_SCHOOL_BY_CHILDID: childId → the school the child is in (SchoolInfo). */
    Object schoolByChildId(Req q) throws Fail {
        JsonObject child = db.find("children", "id", q.num("childId"));
        if (child == null) throw new Fail(1, "宝宝不存在");
        JsonObject school = db.find("schools", "id", Store.text(child, "schoolId"));
        if (school == null) throw new Fail(1, "该宝宝还没有加入幼儿园");
        return school;
    }

    /** /api/parents/onlyForPhone: phone free → success; registered → 101 with the parent. */
    Object onlyForPhone(Req q) throws Fail {
        JsonObject p = db.parentByPhone(q.need("phone"));
        if (p != null) throw new Fail(101, "该手机号已注册", user(p));
        return null;
    }

    /** /api/phoneMessage/sendMessageForPhone: phone, type "0" sign-up / "1" recover → sends a code; result = the code. */
    Object sendMessage(Req q) throws Fail {
        String phone = q.need("phone"), type = q.need("type");
        boolean registered = db.parentByPhone(phone) != null;
        if ("0".equals(type) && registered) throw new Fail(101, "该手机号已注册");
        if ("1".equals(type) && !registered) throw new Fail(102, "账号不存在");
        if (!"0".equals(type) && !"1".equals(type)) throw new Fail(1, "参数错误: type");
        return db.sendCode(type, phone);
    }

    /** /api/phoneMessage/validateCodeForPhone: type, phone, code; for "1" a right code resets the password, sent by SMS. */
    Object validateCode(Req q) throws Fail {
        String type = q.need("type"), phone = q.need("phone");
        if (!db.takeCode(type, phone, q.need("code"))) throw new Fail(105, "验证码错误");
        if ("1".equals(type)) {
            JsonObject p = db.parentByPhone(phone);
            if (p == null) throw new Fail(102, "账号不存在");
            String password = db.newPassword();
            p.addProperty("password", password);
            db.sendSms(phone, password);
        }
        return null;
    }

    /** /api/parents/addForPhone: phone, password, userName, sex, icon → stores the parent; result = the new id. */
    Object addForPhone(Req q) throws Fail {
        String phone = q.need("phone");
        if (db.parentByPhone(phone) != null) throw new Fail(101, "该手机号已注册");
        JsonObject p = new JsonObject();
        int id = db.nextId("parents");
        p.addProperty("id", id);
        p.addProperty("phone", phone);
        p.addProperty("password", q.need("password"));
        p.addProperty("userName", q.str("userName") == null ? "" : q.str("userName"));
        p.addProperty("sex", q.str("sex") == null ? 0 : q.num("sex"));
        p.addProperty("userIcon", q.str("icon") == null ? "" : q.str("icon"));
        p.addProperty("macImei", "");
        p.addProperty("frozen", false);
        db.table("parents").add(p);
        return String.valueOf(id);
    }

    /** The parent of the login session. */
    JsonObject sessionParent(Req q) throws Fail {
        JsonObject p = q.parentId == null ? null : db.find("parents", "id", q.parentId);
        if (p == null) throw new Fail(2, "未登录或登录已过期");
        return p;
    }

    /** The parent's relation to the default child (statue 0), else the first; null when the parent has no child. */
    JsonObject defaultRelation(int parentId) {
        JsonObject first = null;
        for (JsonObject rel : db.findAll("relations", "parentsId", parentId)) {
            if ("0".equals(Store.text(rel, "statue"))) return rel;
            if (first == null) first = rel;
        }
        return first;
    }

    /** The parent as the app's User: id (text), phone, userName, userIcon, and the default child's school and class. */
    JsonObject user(JsonObject p) {
        JsonObject u = new JsonObject();
        int id = p.get("id").getAsInt();
        u.addProperty("id", String.valueOf(id));
        for (String f : new String[]{"phone", "userName", "userIcon"}) u.addProperty(f, Store.text(p, f));
        StringBuilder gradeIds = new StringBuilder();
        for (JsonObject rel : db.findAll("relations", "parentsId", id)) {
            JsonObject child = db.find("children", "id", Store.text(rel, "childId"));
            if (child != null && "1".equals(Store.text(child, "isOpen"))) {
                gradeIds.append(gradeIds.length() > 0 ? "," : "").append(Store.text(child, "gradeId"));
            }
        }
        u.addProperty("gradeIds", gradeIds.toString());
        u.addProperty("permissionStat", Cameras.permissionStat(p));   // the class cameras' membership: 0, 1 trial over, 2 package over
        JsonObject rel = defaultRelation(id);
        JsonObject child = rel == null ? null : db.find("children", "id", Store.text(rel, "childId"));
        JsonObject school = child == null || !"1".equals(Store.text(child, "isOpen")) ? null
                : db.find("schools", "id", Store.text(child, "schoolId"));
        if (school != null) {
            u.addProperty("defaultGradeId", Store.text(child, "gradeId"));
            u.addProperty("schoolId", school.get("id").getAsInt());
            u.addProperty("schoolType", school.get("schoolType").getAsInt());
            u.addProperty("schoolLogo", Store.text(school, "logo"));
        }
        return u;
    }
}
