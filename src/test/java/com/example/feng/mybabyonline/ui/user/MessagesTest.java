/*
 * Robolectric tests for the message and information pages under the Me tab, run as parent 1, who
 * is logged in before each test. Tests act on the screens and then check the server's
 * "userMessages", "mails", "feedback" and "notices" tables. Web pages are checked by fetching the
 * URL that a screen's WebView last loaded. When a message list closes, its result is passed back
 * to the hub with receiveResult so the hub refreshes its unread badges.
 */
package com.example.feng.mybabyonline.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.home.ProxyActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages and pages under the Me tab: the message hub, application and attendance messages, the mailbox, help and
 * feedback, the privacy statement, a notice's detail. Parent 1 (张妈妈) has one unread message of each kind and a mail
 * from 王老师 (teacher 21 of class 11).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppHarness {

    /**
     * Intent returned by loginHome; the hub test launches the home screen from it.
     */
    private Intent home;

    @Before
    public void setUp() throws Exception {
        home = AppHarness.loginHome("13800000001");
        assertNotNull(home);
    }

    /**
     * Assumes the latest dialog is an AlertDialog; the cast fails for any other kind of dialog.
     */
    private void confirmDialog() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.run(100);
    }

    /** What the stand-in serves at the URL that a screen's web view loaded. */
    private String page(Activity activity, int webView) throws Exception {
        // Reads the URL last loaded into the given WebView, requests it again, and fails with that
        // URL in the message when the status is not 200.
        String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        // With \A as the delimiter, Scanner returns the whole body as one token; an empty body
        // throws NoSuchElementException.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * A user's mails in one box, box 0 being the inbox and box 1 the outbox, as the reply test
     * shows.
     */
    private List<JsonObject> mails(int userId, int box) {
        List<JsonObject> rows = server.store().findAll("mails", "userId", userId);
        // findAll's result is filtered in place, removing mails from the other box.
        rows.removeIf(m -> m.get("box").getAsInt() != box);
        return rows;
    }

    @Test
    public void hubShowsBothBadgesClearsOneWhenReadAndKeepsTheLogin() throws Exception {
        Activity homeScreen = AppHarness.launch(home);
        homeScreen.findViewById(R.id.notice_btn).performClick();
        // The notice button starts the hub, which is waited for and then launched.
        final Activity hub = AppHarness.launch(AppHarness.runUntilStarted(homeScreen, NotifactionActivity.class, 3000));
        final TextView applications = (TextView) hub.findViewById(R.id.tv_user_messsage_number);
        final TextView attendance = (TextView) hub.findViewById(R.id.tv_user_messsage_number_kaoqin);
        // The unread counts load asynchronously; once the attendance badge reads 1, both badges
        // are checked.
        assertTrue(AppHarness.until(5000, new Callable<Boolean>() {
            public Boolean call() {
                return "1".contentEquals(attendance.getText());
            }
        }));
        assertEquals(View.VISIBLE, attendance.getVisibility());
        assertEquals(View.VISIBLE, applications.getVisibility());
        assertEquals("1", applications.getText().toString());

        // the application message read: its badge goes, the attendance one stays
        Intent list = tap(hub, "入园申请结果", UserMessageActivity.class);
        Activity messages = AppHarness.launch(list);
        AppHarness.clickText(messages, "小明的入园申请已通过，欢迎加入小一班");
        AppHarness.run(500);
        messages.onBackPressed();
        // The message list's result code is handed to the hub with an empty intent, and the hub
        // then reloads its counts.
        shadowOf(hub).receiveResult(list, shadowOf(messages).getResultCode(), new Intent());
        assertTrue(AppHarness.until(5000, new Callable<Boolean>() {
            public Boolean call() {
                return applications.getVisibility() == View.GONE;
            }
        }));
        assertEquals(View.VISIBLE, attendance.getVisibility());

        // the attendance message read too: nothing is pending
        list = tap(hub, "考勤推送结果", AttendanceMessageActivity.class);
        messages = AppHarness.launch(list);
        AppHarness.clickText(messages, "小明 08:05 已入园");
        AppHarness.run(500);
        messages.onBackPressed();
        shadowOf(hub).receiveResult(list, shadowOf(messages).getResultCode(), new Intent());
        assertTrue(AppHarness.until(5000, new Callable<Boolean>() {
            public Boolean call() {
                return attendance.getVisibility() == View.GONE;
            }
        }));

        // visiting the hub leaves the auto-login on: the next start goes home again
        assertTrue(PreferencesUtil.getLoginStatus());
        // A fresh login still reaches the home screen, so the login state kept in PreferencesUtil
        // survived the visit.
        assertNotNull(AppHarness.loginHome("13800000001"));
    }

    @Test
    public void applicationMessageIsReadAndDeleted() throws Exception {
        Activity messages = open(UserMessageActivity.class);
        assertTrue(shows(messages, "小明的入园申请已通过，欢迎加入小一班"));
        assertFalse(AppHarness.texts(messages).contains("小明 08:05 已入园"));   // attendance is listed elsewhere
        AppHarness.clickText(messages, "小明的入园申请已通过，欢迎加入小一班");
        AppHarness.run(800);
        // Opening the message marks it read on the server (stat 1) before it is deleted.
        assertEquals(1, server.store().find("userMessages", "id", 1).get("stat").getAsInt());
        AppHarness.clickText(messages, "删除");
        AppHarness.run(800);
        assertNull(server.store().find("userMessages", "id", 1));
        assertFalse(AppHarness.texts(messages).contains("小明的入园申请已通过，欢迎加入小一班"));
    }

    @Test
    public void attendanceMessageOpensItsPhoto() throws Exception {
        Activity messages = open(AttendanceMessageActivity.class);
        assertTrue(shows(messages, "小明 08:05 已入园"));
        Activity photo = AppHarness.launch(tap(messages, "小明 08:05 已入园", ImageActivity.class));
        assertTrue(AppHarness.texts(photo).contains("小明 08:05 已入园"));
        // Opening the photo also marks the attendance message read.
        assertEquals(1, server.store().find("userMessages", "id", 2).get("stat").getAsInt());
        // The photo's address is requested directly and must answer with a JPEG image.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:9012/face/xiaoming_0805.jpg").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
    }

    @Test
    public void mailIsReadAndTheReplyGoesToItsSender() throws Exception {
        Activity box = open(MessageControlActivity.class);
        assertTrue(shows(box, "小明的午睡"));
        assertTrue(AppHarness.texts(box).containsAll(Arrays.asList("未读", "王老师", "请假")));   // inbox and outbox
        Activity mail = AppHarness.launch(tap(box, "小明的午睡", MessageShowActivity.class));
        // Opening the mail sets its state to 1 on the server.
        assertEquals(1, server.store().find("mails", "id", 1).get("state").getAsInt());
        assertTrue(AppHarness.texts(mail).contains("小明这几天午睡很好，请家长放心。"));

        Activity reply = AppHarness.launch(tap(mail, "回复", MessageSendActivity.class));
        assertEquals("王老师", ((TextView) reply.findViewById(R.id.person_tv)).getText().toString());
        ((EditText) reply.findViewById(R.id.title_edit)).setText("回复：小明的午睡");
        ((EditText) reply.findViewById(R.id.content_edit)).setText("谢谢王老师。");
        AppHarness.clickText(reply, "发送");
        AppHarness.run(1500);
        assertTrue(reply.isFinishing());
        // The teacher's newest inbox mail is the reply, and it carries parent 1 as its sender.
        JsonObject received = mails(21, 0).get(mails(21, 0).size() - 1);
        assertEquals("回复：小明的午睡", received.get("title").getAsString());
        assertEquals(1, received.get("sendUserId").getAsInt());
        // The outbox holds the mail that was already there plus this reply.
        assertEquals(2, mails(1, 1).size());   // the parent's outbox

        // deleting the mail from the inbox
        AppHarness.clickText(box, "删除");
        confirmDialog();
        AppHarness.run(1000);
        assertTrue(mails(1, 0).isEmpty());
        assertFalse(AppHarness.texts(box).contains("小明的午睡"));
    }

    @Test
    public void newMailGoesToTheTeacherPickedFromTheClass() throws Exception {
        Activity write = open(MessageSendActivity.class);
        ((EditText) write.findViewById(R.id.title_edit)).setText("接送");
        ((EditText) write.findViewById(R.id.content_edit)).setText("今天爷爷来接小明。");
        AppHarness.clickText(write, "发送");   // no recipient yet: nothing is sent
        AppHarness.run(500);
        // The teacher's inbox still holds only the mail that was there before.
        assertEquals(1, mails(21, 0).size());

        write.findViewById(R.id.select_btn).performClick();
        // The recipient button opens the address book; picking the teacher fills the recipient
        // field on the compose screen.
        Activity book = AppHarness.launch(AppHarness.runUntilStarted(write, AddressBookActivity.class, 3000));
        assertTrue(shows(book, "王老师"));
        AppHarness.clickText(book, "王老师");
        AppHarness.run(300);
        assertEquals("王老师", ((TextView) write.findViewById(R.id.person_tv)).getText().toString());
        AppHarness.clickText(write, "发送");
        AppHarness.run(1500);
        assertEquals(2, mails(21, 0).size());
        // The new mail is the second one in the teacher's inbox.
        assertEquals("今天爷爷来接小明。", mails(21, 0).get(1).get("content").getAsString());
        assertTrue(write.isFinishing());
    }

    @Test
    public void helpPageCallsTheHelpLineAndFeedbackIsSent() throws Exception {
        Activity help = open(HelpAndFeedbackActivity.class);
        assertTrue(page(help, R.id.webview).contains("帮助中心"));
        // Reads the permissions the app's manifest requests; calling and reading contacts must
        // both be among them.
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS)));
        // With CALL_PHONE granted and the dialog confirmed, the page starts a call intent for its
        // help line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.phoneTokefu).performClick();
        confirmDialog();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-00000000", call.getDataString());

        Activity feedback = AppHarness.launch(tap(help, "反馈", FeedbackActivity.class));
        // Submitting with empty content stores nothing.
        AppHarness.clickText(feedback, "提交");   // empty: not sent
        AppHarness.run(500);
        assertTrue(server.store().table("feedback").isEmpty());
        EditText content = (EditText) feedback.findViewById(R.id.content_edit);
        // A string of 230 identical characters, made by replacing the NULs of a new char array;
        // the field keeps 200 and the counter reads 200/200.
        content.setText(new String(new char[230]).replace('\0', '好'));   // cut to 200
        assertEquals(200, content.getText().length());
        assertEquals("200/200", ((TextView) feedback.findViewById(R.id.content_number_edit)).getText().toString());
        content.setText("希望能看到宝宝每天的午餐照片。");
        AppHarness.clickText(feedback, "提交");
        AppHarness.run(1000);
        JsonObject stored = server.store().table("feedback").get(0);
        assertEquals("希望能看到宝宝每天的午餐照片。", stored.get("content").getAsString());
        // The server stores the user id as the string "1".
        assertEquals("1", stored.get("userId").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyStatementPageIsServed() throws Exception {
        assertTrue(page(open(PrivacyStatementActivity.class), R.id.privacy_statement).contains("隐私声明"));
    }

    @Test
    public void noticeOpensFromTheListAndIsMarkedRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class);
        // ProxyActivity is opened with index and title extras; the page it shows must list the
        // notices.
        intent.putExtra("index", 6);
        intent.putExtra("title", "通知公告");
        Activity notices = AppHarness.launch(intent);
        assertTrue(shows(notices, "家长会"));
        Activity detail = AppHarness.launch(tap(notices, "家长会", NoticeXiangqing.class));
        assertTrue(AppHarness.texts(detail).contains("下周三下午四点在小一班教室开家长会。"));
        AppHarness.run(800);
        // readBy is compared as JSON text, so parent 1's id must appear as the quoted string "1"
        // once the detail page has marked the notice read.
        assertTrue(server.store().find("notices", "id", 2).get("readBy").toString().contains("\"1\""));
    }
}
