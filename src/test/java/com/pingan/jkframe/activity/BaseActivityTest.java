package com.pingan.jkframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.pingan.gamecenter.activity.RegistrationRuleActivity;
import com.pingan.gamecenter.activity.ResultActivity;

import com.pingan.gamecenter.GameCenterSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void deliversAddedActionsAndFinishesOnAppExit() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        // Only actions registered with addAction reach onBroadcastReceived; "notAdded" must be
        // dropped.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("mscResult").putExtra("text", "你好"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("notAdded"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.received.size());
        assertEquals("你好", activity.received.get(0).getStringExtra("text"));
        assertFalse(activity.isFinishing());

        // The exit broadcast finishes the activity even though it never added that action.
        GameCenterSdk.sendExitBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarItemClicksReachOnItemClick() {
        RegistrationRuleActivity rules = Robolectric.buildActivity(RegistrationRuleActivity.class).setup().get();
        // Child 1 of the title bar is the item whose click must reach onItemClick; here that sets
        // RESULT_OK and finishes.
        titleBar(rules).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());
        assertTrue(rules.isFinishing());

        TestActivity caller = Robolectric.buildActivity(TestActivity.class).setup().get();
        ResultActivity.start(caller, "充值结果", "成功", "", true);
        // Built from the Intent the caller started, so its extras reach ResultActivity.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        titleBar(result).getChildAt(1).performClick();
        assertTrue(result.isFinishing());
    }

    /**
     * Expects the content root's first child to hold the title bar as its own first child.
     */
    private static ViewGroup titleBar(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(0);
    }

    public static class TestActivity extends BaseActivity {
        final List<Intent> received = new ArrayList<Intent>();

        @Override
        protected void onCreateContent(Bundle savedInstanceState) {
            // Registers only "mscResult" for onBroadcastReceived.
            addAction("mscResult");
        }

        @Override
        protected void onBroadcastReceived(Context context, Intent intent) {
            received.add(intent);
        }
    }
}
