package com.example.feng.mybabyonline.ui.classes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.home.KindergartenFragment;
import com.example.feng.mybabyonline.ui.home.ProxyActivity;
import com.garroto.media.MediaPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class cameras (from the home grid's 宝宝直播): the list, a tap that asks for a stream within the camera's
 * state and hours, the live view through the player and the DTC stand-in, and the membership that hides them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCameraTest extends AppHarness {

    /** Logs the parent in as the app does at start, up to the home screen. */
    private void login(String phone) throws Exception {
        assertNotNull(AppHarness.loginHome(phone));
    }

    /** Opens the class cameras as the home grid's 宝宝直播 does. */
    private Activity cameras() throws Exception {
        Activity cameras = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class)
                .putExtra("index", 1).putExtra("title", KindergartenFragment.titles[1]));
        AppHarness.run(1500);
        return cameras;
    }

    /** Taps the list item that shows the text. */
    static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private JsonObject camera(int id) {
        return server.store().find("cameras", "id", id);
    }

    /** A window as the server keeps it: weekDay 1 Monday … 7 Sunday, 0 every day. */
    private static JsonArray window(int weekDay, String start, String end) {
        return JsonParser.parseString("[{\"weekDay\":" + weekDay + ",\"startDate\":\"" + start + "\",\"endtDate\":\""
                + end + "\"}]").getAsJsonArray();
    }

    @Test
    public void listsTheClassCamerasAndATapOpensTheLiveStream() throws Exception {
        login("13800000001");
        Activity cameras = cameras();
        List<String> texts = AppHarness.texts(cameras);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("小一班教室", "走廊", "操场", "午睡室", "食堂")));
        assertFalse(texts.contains("中一班教室"));

        tap(cameras, "小一班教室");
        Intent live = AppHarness.runUntilStarted(cameras, NewVideoActivity.class, 5000);
        assertNotNull(live);
        JsonObject stream = server.store().table("streams").get(0);
        assertEquals("live://127.0.0.1:" + server.port() + "?token=" + stream.get("token").getAsString(),
                live.getSerializableExtra("url"));
        assertEquals(1, stream.get("cameraId").getAsInt());
        assertEquals("11", live.getSerializableExtra("classId"));
    }

    @Test
    public void aTapChecksTheCameraStateAndItsHoursByWeekday() throws Exception {
        login("13800000001");
        Activity cameras = cameras();
        tap(cameras, "食堂");
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        tap(cameras, "午睡室");
        assertEquals("设备未开启", ShadowToast.getTextOfLatestToast());

        int today = LocalDate.now().getDayOfWeek().getValue();
        boolean morning = LocalTime.now().getHour() < 12;
        String[] later = morning ? new String[]{"23:00:00", "23:59:59"} : new String[]{"00:00:00", "00:59:59"};
        // today's weekday, but not at this hour; then another weekday, all day: both refused
        camera(3).add("videoManagerSwitch", window(today, later[0], later[1]));
        tap(cameras(), "操场");
        assertEquals("不在开放时间段", ShadowToast.getTextOfLatestToast());
        camera(3).add("videoManagerSwitch", window(today % 7 + 1, "00:00:00", "23:59:59"));
        tap(cameras(), "操场");
        assertEquals("不在开放时间段", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("streams").isEmpty());

        // today's weekday (Sunday is 7), all day: the stream is given
        camera(3).add("videoManagerSwitch", window(today, "00:00:00", "23:59:59"));
        tap(cameras = cameras(), "操场");
        Intent live = AppHarness.runUntilStarted(cameras, NewVideoActivity.class, 5000);
        assertNotNull(live);
        assertEquals(0, live.getSerializableExtra("controlTime"));
        assertEquals(3, server.store().table("streams").get(0).get("cameraId").getAsInt());
    }

    @Test
    public void liveViewPlaysThroughThePlayerSwitchesCamerasAndStopsAfterHours() throws Exception {
        final AtomicInteger frames = new AtomicInteger();
        // the hardware decoder that VideoRenderImpl feeds: counts the camera's frames and passes them on
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // the DTC stand-in's frame after its header: 00 00 00 01 SPS (0x67) … IDR slice
                        if (in.remaining() > 5 && in.get(in.position() + 4) == 0x67) frames.incrementAndGet();
                        out.put(in);
                    }
                }));
        login("13800000001");
        Activity cameras = cameras();
        tap(cameras, "小一班教室");
        NewVideoActivity live = (NewVideoActivity) AppHarness.launch(AppHarness.runUntilStarted(cameras, NewVideoActivity.class, 5000));
        // the display's texture comes up, as on a device
        TextureView display = (TextureView) live.findViewById(R.id.tv_video_display);
        SurfaceTexture texture = new SurfaceTexture(false);
        ReflectionHelpers.setField(TextureView.class, display, "mSurface", texture);
        display.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 240);
        AppHarness.run(1500);
        assertTrue(frames.get() > 3);
        assertEquals(View.INVISIBLE, live.findViewById(R.id.waiting).getVisibility());   // rendering started
        assertEquals(View.VISIBLE, live.findViewById(R.id.render_angle_view).getVisibility());
        assertTrue(AppHarness.texts(live).contains("走廊"));

        // switch to another camera of the list: a new stream (type 1) plays
        tap(live, "走廊");
        AppHarness.run(1500);
        assertEquals("走廊", ((TextView) live.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(2, server.store().table("streams").size());
        assertEquals(2, server.store().table("streams").get(1).get("cameraId").getAsInt());
        MediaPlayer player = ReflectionHelpers.getField(live, "mediaPlayer");
        int before = frames.get();
        AppHarness.run(500);
        assertTrue(frames.get() > before);

        // the hours are over: the five-minute check (VIDEO_IS_OPEN) stops the stream
        camera(2).add("videoManagerSwitch", window(LocalDate.now().getDayOfWeek().getValue() % 7 + 1, "00:00:00", "23:59:59"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NewVideoActivity.TIME));
        AppHarness.run(1000);
        assertEquals("播放已经结束", ShadowToast.getTextOfLatestToast());
        assertNull(player.getCurrentDataThread());
        before = frames.get();
        AppHarness.run(500);
        assertEquals(before, frames.get());
        live.finish();
    }

    @Test
    public void anExpiredTrialOrPackageHidesTheCamerasBehindItsHint() throws Exception {
        login("13800000009");
        Activity cameras = cameras();
        assertEquals(View.VISIBLE, cameras.findViewById(R.id.rl_overdue).getVisibility());
        assertEquals(View.GONE, cameras.findViewById(R.id.rv).getVisibility());
        assertTrue(AppHarness.texts(cameras).contains("爱看宝宝班级直播功能试用已经到期"));
        cameras.finish();

        // a package that ran out: the other hint, from the next login on
        server.store().parentByPhone("13800000001").addProperty("endTime", System.currentTimeMillis() - 1000);
        login("13800000001");
        cameras = cameras();
        assertTrue(AppHarness.texts(cameras).contains("爱看宝宝班级直播功能套餐已经到期"));
        assertFalse(AppHarness.texts(cameras).contains("小一班教室"));
    }
}
