/*
 * Runs the activity's whole flow once as a manual check and prints what happens. System properties
 * choose the inputs: the bar colours and flags, whether a recognizer can be found, the locale and
 * the recognized phrases. It stops after printing the toast when no recognizer activity is
 * started.
 */
package org.project.myposition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Launches MainActivity as Android would and plays the Qt side.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.checkPermissions();
        System.out.println("permissions requested: " + shadowOf(activity).getLastRequestedPermission());
        // Long.getLong parses the property as a long and intValue keeps its low 32 bits, so the
        // default 0xff2196f3 becomes the negative ARGB int that window colours use.
        activity.setStatusBarColor(Long.getLong("color", 0xff2196f3L).intValue(), Long.getLong("navColor", 0xff000000L).intValue(),
                Boolean.getBoolean("translucent"), Boolean.getBoolean("darkIcons"));
        Window window = activity.getWindow();
        System.out.printf("status bar %08x, navigation bar %08x, system UI visibility %#x%n", window.getStatusBarColor(),
                window.getNavigationBarColor(), window.getDecorView().getSystemUiVisibility());
        shadowOf(activity.getApplication()).checkActivities(Boolean.getBoolean("noRecognizer"));
        activity.getSpeechInput(System.getProperty("language", "en_US"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("started " + started.getAction() + " " + started.getExtras());
        // The results property is split on commas, so -Dresults=a,b hands back the result list a
        // and b.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(System.getProperty("results", "where am I").split(",")))));
        System.out.println("Qt side received: " + ShadowMainActivity.received);
    }
}
