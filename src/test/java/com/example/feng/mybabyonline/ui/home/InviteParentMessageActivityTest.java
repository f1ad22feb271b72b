/*
 * Follows a parent from the home bell through the message hub to the family-invitation list, then
 * answers the first invitation through its dialog. The outcome is checked on screen and in the
 * server store's invitations and relations tables. The helper openInvitations must run first,
 * because answer expects its list to be on screen.
 */
package com.example.feng.mybabyonline.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parent answers a family invitation from the message hub.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteParentMessageActivityTest extends AppHarness {

    /** Parent 4 opens the invitations from the bell and the hub; returns the invitations screen. */
    private InviteParentMessageActivity openInvitations() throws Exception {
        // Parent 4 logs in, the bell opens the hub, and the hub's rl_content row starts the
        // invitations screen, which is given time to load.
        HomeActivity home = AppHarness.logInHome("13800000004");
        home.findViewById(R.id.notice_btn).performClick();
        Activity hub = AppHarness.launch(shadowOf(home).getNextStartedActivity());
        AppHarness.run(500);
        hub.findViewById(R.id.rl_content).performClick();
        Intent invitations = shadowOf(hub).getNextStartedActivity();
        InviteParentMessageActivity shown = (InviteParentMessageActivity) AppHarness.launch(invitations);
        AppHarness.run(1000);
        return shown;
    }

    /**
     * Searches depth first for the first RecyclerView at or below the given view. Returns null
     * when there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void answer(InviteParentMessageActivity activity, String choice) throws Exception {
        RecyclerView list = list(activity.findViewById(R.id.frl_invite_message));
        // Clicking the first invitation opens a dialog. The answer is chosen by clicking the
        // button whose text matches choice.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        AppHarness.run(1000);
    }

    @Test
    public void acceptedInvitationMakesTheParentFamilyOfTheChild() throws Exception {
        InviteParentMessageActivity activity = openInvitations();
        assertTrue(AppHarness.texts(activity).contains("张妈妈邀请您成为小刚的外婆"));
        assertTrue(AppHarness.texts(activity).contains("待处理"));

        answer(activity, "同意");
        assertTrue(AppHarness.texts(activity).contains("已同意"));
        // After acceptance, the invitation's type and statue are both 1. A relation row links
        // parent 4 to child 2 with parentsType 6 and statue 0.
        JsonObject invitation = server.store().find("invitations", "id", 1);
        assertEquals(1, invitation.get("type").getAsInt());
        assertEquals(1, invitation.get("statue").getAsInt());
        JsonObject relation = server.store().find("relations", "parentsId", 4);
        assertEquals(2, relation.get("childId").getAsInt());
        assertEquals(6, relation.get("parentsType").getAsInt());
        assertEquals(0, relation.get("statue").getAsInt());

        // the hub behind is told to reload
        activity.findViewById(R.id.back_btn).performClick();
        AppHarness.run(100);
        // Going back sets RESULT_OK, which is how the hub behind is told to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedInvitationAddsNoRelation() throws Exception {
        InviteParentMessageActivity activity = openInvitations();
        answer(activity, "拒绝");
        assertTrue(AppHarness.texts(activity).contains("已拒绝"));
        // A refusal sets the invitation's statue to 2 and creates no relation row for parent 4.
        assertEquals(2, server.store().find("invitations", "id", 1).get("statue").getAsInt());
        assertTrue(server.store().findAll("relations", "parentsId", 4).isEmpty());
    }
}
