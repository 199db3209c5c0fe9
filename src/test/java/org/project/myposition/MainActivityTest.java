/*
 * Drives MainActivity under Robolectric and checks what the Qt side calls on it: the bar colours
 * and flags, the permission check and the speech recognizer round trip. Each test gets a freshly
 * set-up activity. Text the activity forwards is read from ShadowMainActivity.received, which
 * holds what sendResult was last given.
 */
package org.project.myposition;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // received is static, so it is cleared here; otherwise text forwarded in one test would
        // still be there in the next and hide a missing send.
        ShadowMainActivity.received = null;
    }

    @Test
    public void launches() {
        assertTrue(activity.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void setStatusBarColorAppliesEachBranch() {
        // Sets the translucent flag first, so each later check that it has been cleared actually
        // tests something.
        activity.getWindow().addFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Dark icons on an opaque bar expect both light-bar bits. With translucent true only the
        // navigation bit is expected, and without dark icons no bits at all.
        assertBars(1, 2, false, true, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        assertBars(3, 4, true, true, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        assertBars(5, 6, false, false, 0);
    }

    private void assertBars(int color, int navColor, boolean translucent, boolean darkIcons, int visibility) {
        activity.setStatusBarColor(color, navColor, translucent, darkIcons);
        Window window = activity.getWindow();
        assertEquals(color, window.getStatusBarColor());
        assertEquals(navColor, window.getNavigationBarColor());
        int barFlags = LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Masks to the two bar flags: in every branch, drawing the bar backgrounds must be on and
        // translucent status must be off.
        assertEquals(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, window.getAttributes().flags & barFlags);
        assertEquals(visibility, window.getDecorView().getSystemUiVisibility());
    }

    @Test
    public void checkPermissionsRequestsNothing() {
        activity.checkPermissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void getSpeechInputWithoutRecognizerShowsToast() {
        // Makes intent resolution strict, so no recognizer activity is found and the not-supported
        // toast is expected instead of a started activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.getSpeechInput("en_US");
        assertEquals("Speech recognition not supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void getSpeechInputStartsRecognizerWhoseOkResultReachesQtSide() {
        activity.getSpeechInput("en_US");
        IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        Intent started = forResult.intent;
        assertEquals(10, forResult.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        assertEquals("free_form", started.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // The Java locale form en_US is expected to arrive as the language tag en-US.
        assertEquals("en-US", started.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("first", "second")));
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, data);
        // A cancelled result, and an OK result under request code 11 instead of 10, must both
        // leave received null. Only an OK result for the started request forwards the first entry.
        activity.onActivityResult(11, Activity.RESULT_OK, data);
        assertNull(ShadowMainActivity.received);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        assertEquals("first", ShadowMainActivity.received);
    }
}
