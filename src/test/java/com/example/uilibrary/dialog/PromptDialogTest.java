package com.example.uilibrary.dialog;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PromptDialog lists the dialogs that may be showing (the back key of BaseActivity closes them), drops closed
 * ones, tells its listener when closed (BaseActivity cancels the requests then), and a success closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    @Test
    public void showingDialogsAreListedAndClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog.dialogList.clear();
        final int[] dismissed = {0};
        PromptDialog loading = new PromptDialog(activity);
        loading.setOnDialogDissmissListener(new OnDialogDissmissListener() {
            @Override
            public void onDissmissListener() {
                dismissed[0]++;
            }
        });

        loading.showLoading("上传中");
        assertTrue(loading.isShowing());
        assertTrue(PromptDialog.dialogList.contains(loading));

        loading.dismissImmediately();
        assertFalse(loading.isShowing());
        assertEquals(1, dismissed[0]);

        PromptDialog success = new PromptDialog(activity);
        success.showSuccess("保存成功");
        assertFalse(PromptDialog.dialogList.contains(loading));
        assertTrue(PromptDialog.dialogList.contains(success));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(success.isShowing());

        // The back key walks the list and closes each showing dialog; a closed one leaves the list.
        loading.showLoading("");
        for (PromptDialog dialog : PromptDialog.dialogList) {
            dialog.dismissImmediately();
        }
        assertFalse(PromptDialog.dialogList.contains(loading));
    }
}
