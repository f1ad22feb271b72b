/*
 * Checks that PermissionManager gives exactly one callback per permission, from the grant state
 * and the user's answer. Each test builds a plain activity, sets which permissions are granted and
 * which show a rationale, and makes one request. It then compares the answers that the shared
 * callback recorded, in order. Granted permissions are answered during request itself. The missing
 * ones go out together in one request started for result, and they are answered only when the
 * activity receives that result.
 */
package com.example.feng.mybabyonline.support.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * PermissionManager answers each permission once: granted ones at once, the others after the user's answer
 * (allow, refuse, or refuse with "don't ask again"), as the splash screen counts on.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * These are the same three permissions that AppHarness.grantPermissions grants.
     */
    private static final String[] SPLASH_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Holds each answer in arrival order as its kind plus the permission name. JUnit makes a new
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onRequestAllow(String permissionName) {
            answers.add("allow " + permissionName);
        }

        @Override
        public void onRequestRefuse(String permissionName) {
            answers.add("refuse " + permissionName);
        }

        @Override
        public void onRequestNoAsk(String permissionName) {
            answers.add("noAsk " + permissionName);
        }
    };

    @Test
    public void grantedPermissionsAreAllowedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(SPLASH_PERMISSIONS);

        // All three permissions are granted, so every answer must arrive before request returns.
        PermissionManager.instance().with(activity).request(callback, SPLASH_PERMISSIONS);

        assertEquals(Arrays.asList("allow " + SPLASH_PERMISSIONS[0], "allow " + SPLASH_PERMISSIONS[1],
                "allow " + SPLASH_PERMISSIONS[2]), answers);
        // Null means no permission dialog was started, so the user was never asked.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theUsersAnswerGivesAllowRefuseOrNoAsk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS};
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A rationale is set only for CAMERA. In the expected answers, a denial with a rationale
        // counts as refuse, and READ_CONTACTS, denied without one, counts as noAsk.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        // The granted permission comes first, followed by the asked ones in the order that the
        // request intent must carry.
        PermissionManager.instance().with(activity)
                .request(callback, Manifest.permission.READ_EXTERNAL_STORAGE, asked[0], asked[1], asked[2]);

        // only the missing ones are asked for
        assertEquals(Arrays.asList("allow " + Manifest.permission.READ_EXTERNAL_STORAGE), answers);
        // Robolectric records the permission request as an activity started for result, with the
        // permission names in an extra.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(asked, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        // the user allows storage and refuses the others; for the contacts "don't ask again" was ticked
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Delivers the user's answer to the request that this intent started; names and results
        // line up by index.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);

        // The earlier allow stays first, and the results then follow in the asked order: granted
        // gives allow, and denied gives refuse or noAsk depending on the rationale.
        assertEquals(Arrays.asList("allow " + Manifest.permission.READ_EXTERNAL_STORAGE, "allow " + asked[0],
                "refuse " + asked[1], "noAsk " + asked[2]), answers);
    }
}
