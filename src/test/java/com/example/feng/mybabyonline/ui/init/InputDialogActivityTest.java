/*
 * Tests the reusable input dialog without the harness, by building it with Robolectric from an
 * intent that carries hint, limit, input-type and pattern extras, as a caller would. open(false)
 * sets up the name mode with a 20-character limit and a pattern; open(true) sets up a 3-character
 * number mode with an empty pattern. send types text, taps send and drains the main looper so the
 * click's effects can be seen. The name test listens on the RxBus for code 2012, and the number
 * test reads the activity result.
 */
package com.example.feng.mybabyonline.ui.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The input dialog as the baby's detail page starts it: the name (limit 20, checked by a pattern, sent on the bus)
 * and a number (limit 3, returned as the result).
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogActivityTest {

    private static InputDialogActivity open(boolean number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputDialogActivity.class);
        if (number) {
            intent.putExtra("hint", "请输入身高");
            intent.putExtra("limit", 3);
            intent.putExtra("inputTypeIsNumber", true);
            // The number mode passes an empty pattern, and the test expects digits up to the limit
            // to be accepted with it.
            intent.putExtra("pattern", "");
        } else {
            intent.putExtra("hint", RuntimeEnvironment.getApplication().getString(R.string.edit_child_name_hint));
            intent.putExtra("limit", 20);
            intent.putExtra("inputTypeIsNumber", false);
            // The pattern allows 1 to 20 characters from the ideograph range U+4E00 to U+9FA5,
            // ASCII letters and digits, so spaces and punctuation fail.
            intent.putExtra("pattern", "^[\\u4E00-\\u9FA5A-Za-z0-9]{1,20}$");
        }
        // setup() takes the activity through create, start and resume, so its views exist when the
        // helpers look them up.
        return Robolectric.buildActivity(InputDialogActivity.class, intent).setup().get();
    }

    private static void send(Activity dialog, String text) {
        ((EditText) dialog.findViewById(R.id.contentEdit)).setText(text);
        dialog.findViewById(R.id.send_btn).performClick();
        // Idling the main looper runs the work the click posted, such as toasts or finishing,
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nameIsCheckedAndSentOnTheBus() {
        final List<String> sent = new ArrayList<>();
        // The subscription is made before the dialog opens so no post is missed; each string
        // posted with code 2012 is collected in sent.
        Disposable listener = RxBus.getDefault().toObservableWithCode(2012, String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                sent.add(s);
            }
        });
        InputDialogActivity dialog = open(false);
        EditText edit = dialog.findViewById(R.id.contentEdit);
        assertEquals(dialog.getString(R.string.edit_child_name_hint), edit.getHint().toString());
        // The limit extra cuts the 26 typed letters to 20.
        edit.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        assertEquals(20, edit.getText().length());

        send(dialog, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send(dialog, "Tom Lee");
        // A space fails the pattern, so the dialog stays open and nothing is posted.
        assertFalse(dialog.isFinishing());
        send(dialog, "Tom小明123");
        // Disposing before the check stops any later code-2012 posts from reaching the list; only
        // the valid name may be in it.
        listener.dispose();
        assertEquals(Collections.singletonList("Tom小明123"), sent);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void numberIsReturnedAsTheResult() {
        InputDialogActivity dialog = open(true);
        // The 3-character limit cuts four digits, so 1056 comes back as 105 in the data extra,
        // with RESULT_OK.
        send(dialog, "1056");
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("105", shadowOf(dialog).getResultIntent().getStringExtra("data"));
    }
}
