// Stand-in of the app's backend (macs_kindy): messages (the message hub, application and attendance messages, the mailbox, feedback).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import server.Server.Fail;
import server.Server.Paged;
import server.Server.Req;

/** Handlers of messages (the message hub, application and attendance messages, the mailbox, feedback); result = result_data. */
class Messages {
    private final Store db;
    private final Accounts accounts;

    Messages(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }

    /**
     * GET_USER_MESSAGED: userId, userType → the user's messages, newest first: UserMessage {id, messageType 0 application
     * / 1 attendance, stat 0 unread / 1 read, info, imageAddress, createTime}.
     */
    Object userMessages(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Home.newestFirst(db.findAll("userMessages", "userId", q.num("userId")))) {
            if (Store.text(m, "userType").equals(String.valueOf(q.num("userType")))) rows.add(m);
        }
        return rows;
    }

    /** UPDATE_USER_MESSAGED: messageId → the session parent's message is read (stat 1). */
    Object readUserMessage(Req q) throws Fail {
        userMessage(q).addProperty("stat", 1);
        return null;
    }

    /** DELETE_USER_MESSAGED: messageId → the session parent's message is deleted. */
    Object deleteUserMessage(Req q) throws Fail {
        db.table("userMessages").remove(userMessage(q));
        return null;
    }

    private JsonObject userMessage(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject m = db.find("userMessages", "id", q.num("messageId"));
        if (m == null || !Store.text(m, "userId").equals(Store.text(parent, "id")) || !"0".equals(Store.text(m, "userType"))) {
            throw new Fail(1, "消息不存在");
        }
        return m;
    }

    /**
     * GET_ALL_MAILBOX: page, type (0 inbox / 1 outbox), userType, userId → one page of that box, newest first, as
     * MessageInfo {id, sendUserId, sendUserName, title, content, createTime, state 0 unread}. Each stored mail is one
     * copy in one box: {id, box, userId, userType (the owner), sendUserId, sendUserName, title, content, createTime, state}.
     */
    Object mailbox(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Home.newestFirst(box(q.num("userId"), q.num("userType"), q.num("type")))) rows.add(m);
        return new Paged(q, rows);
    }

    private List<JsonObject> box(int userId, int userType, int box) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : db.findAll("mails", "userId", userId)) {
            if (Store.text(m, "userType").equals(String.valueOf(userType)) && Store.text(m, "box").equals(String.valueOf(box))) rows.add(m);
        }
        return rows;
    }

    /** READ_MAILBOX: mailboxId, type (the reader's user type), userId → that mail is read (state 1). */
    Object readMail(Req q) throws Fail {
        mail(q, q.num("type"), 0).addProperty("state", 1);
        return null;
    }

    /** DELETE_MAILBOX: mailboxId, type (the user type), state (the box), userId → that copy is deleted. */
    Object deleteMail(Req q) throws Fail {
        db.table("mails").remove(mail(q, q.num("type"), q.num("state")));
        return null;
    }

    private JsonObject mail(Req q, int userType, int box) throws Fail {
        int mailId = q.num("mailboxId");
        if (userType == 0 && !String.valueOf(q.num("userId")).equals(Store.text(accounts.sessionParent(q), "id"))) {
            throw new Fail(2, "未登录或登录已过期");
        }
        for (JsonObject m : box(q.num("userId"), userType, box)) {
            if (m.get("id").getAsInt() == mailId) return m;
        }
        throw new Fail(1, "邮件不存在");
    }

    /**
     * SEND_MAILBOX: title, content, userType, sendUserId, sendUserName, receiveUserIds (teacher ids, comma separated) →
     * a copy in the sender's outbox and one in each teacher's inbox (unread).
     */
    Object sendMail(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        if (!Store.text(parent, "id").equals(q.need("sendUserId"))) throw new Fail(1, "发件人错误");
        String title = q.need("title"), content = q.need("content");
        List<Integer> teachers = new ArrayList<>();
        for (String id : q.need("receiveUserIds").split(",")) {
            if (db.find("teachers", "id", id.trim()) == null) throw new Fail(1, "收件人不存在: " + id);
            teachers.add(Integer.parseInt(id.trim()));
        }
        long now = System.currentTimeMillis();
        JsonObject sent = mail(q.num("userType"), 1, Integer.parseInt(q.need("sendUserId")), title, content, now);
        sent.addProperty("sendUserName", q.str("sendUserName") == null ? "" : q.str("sendUserName"));
        sent.addProperty("sendUserType", q.num("userType"));
        sent.addProperty("receiveUserIds", q.need("receiveUserIds"));
        for (int teacher : teachers) {
            JsonObject copy = sent.deepCopy();
            copy.addProperty("id", db.nextId("mails"));
            copy.addProperty("box", 0);
            copy.addProperty("userId", teacher);
            copy.addProperty("userType", 1);
            copy.addProperty("state", 0);
            db.table("mails").add(copy);
        }
        return null;
    }

    private JsonObject mail(int userType, int box, int userId, String title, String content, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", db.nextId("mails"));
        m.addProperty("box", box);
        m.addProperty("userId", userId);
        m.addProperty("userType", userType);
        m.addProperty("sendUserId", userId);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", time);
        m.addProperty("state", 1);
        db.table("mails").add(m);
        return m;
    }

    /** FEED_BACK_ADD: object {userId, type, name, phone, content} → stored; the content is required, at most 200 characters. */
    Object addFeedback(Req q) throws Fail {
        accounts.sessionParent(q);
        JsonObject given = JsonParser.parseString(q.need("object")).getAsJsonObject();
        String content = given.has("content") ? Store.text(given, "content").trim() : "";
        if (content.isEmpty()) throw new Fail(1, "缺少参数: content");
        if (content.length() > 200) throw new Fail(1, "反馈内容不能超过200字");
        JsonObject row = given.deepCopy();
        row.addProperty("id", db.nextId("feedback"));
        row.addProperty("createTime", System.currentTimeMillis());
        db.table("feedback").add(row);
        return null;
    }

    /** UPDATE_NOTICE_STATUS: id, parentId, status (1 = read) → the parent is among the notice's readers ("readBy"). */
    Object readNotice(Req q) throws Fail {
        JsonObject notice = db.find("notices", "id", q.num("id"));
        if (notice == null) throw new Fail(1, "公告不存在");
        String reader = String.valueOf(q.num("parentId"));
        if (!notice.has("readBy")) notice.add("readBy", new JsonArray());
        if (q.num("status") == 1 && !Home.readBy(notice).contains(reader)) notice.getAsJsonArray("readBy").add(reader);
        return null;
    }
}
