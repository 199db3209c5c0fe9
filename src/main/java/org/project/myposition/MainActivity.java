/*
 * Extends the Qt Android activity with helpers to colour and style the system bars, start the
 * platform speech recognizer, and request permissions that are not yet granted. A speech request
 * is launched with request code 10. When it completes successfully, onActivityResult passes the
 * first recognized phrase to the native sendResult method.
 */
package org.project.myposition;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.qtproject.qt.android.bindings.QtActivity;

public class MainActivity extends QtActivity {

/**
 * Created on the first speech request and reused afterwards; only the language extra is replaced
 * on each call.
 */
private Intent speechIntent = null;
/**
 * Implemented in native code; it receives the top transcription result.
 */
public static native void sendResult(String result);

public void setStatusBarColor(final int color, final int navColor, final boolean translucentStatus, final boolean darkIcons)
{
    // All window changes are posted to the UI thread, so this method can be called from any
    // thread.
    runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Window window = MainActivity.this.getWindow();
            // Bar colours apply only when the window draws the system bar backgrounds itself and
            // the status bar is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(navColor);
            if (darkIcons)
            {
                if (translucentStatus){
                    View decorView = window.getDecorView();
                    // This clears the light status bar flag, but the next line then replaces every
                    // visibility flag with the light navigation flag alone. The status icons stay
                    // light and the navigation icons turn dark.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }

            }
            else {
                View decorView = window.getDecorView();
                // Both light flags are cleared and the other visibility bits are kept, so the
                // icons on both bars are light.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR &
                        ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }   
        }
    }
    );
}

public void getSpeechInput(String language)
{
    if (speechIntent == null) {
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    }

    // A locale written like "en_US" becomes the tag "en-US".
    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language.replace("_", "-"));
    // The result comes back through onActivityResult under this code.
    try { startActivityForResult(speechIntent, 10); }
    //activated if ACTION_RECOGNIZE_SPEECH is not found
    catch (ActivityNotFoundException e) {
        Toast.makeText(this, "Speech recognition not supported",
                              Toast.LENGTH_SHORT).show();
    }
}
public void checkPermissions() {
        List<String> permissions  = new ArrayList<>();

        Iterator<String> it = permissions.iterator();
        // The iterator's remove deletes each permission that is already granted. Only missing
        // permissions are left to request under code 101.
        while (it.hasNext()){
            String perm = it.next();
            int permCheck = ContextCompat.checkSelfPermission(this, perm);
            if (permCheck == PackageManager.PERMISSION_GRANTED)
            {
                it.remove();
            }
        }

        if (permissions.size()>0){
            String[] arrPerm = new String[permissions.size()];
            permissions.toArray(arrPerm);
            ActivityCompat.requestPermissions(this, arrPerm, 101);
        }
    }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
    // A result is passed on only for the speech request, and only on success with returned data.
    if (requestCode == 10 && resultCode == RESULT_OK && null != data) {
       ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
       sendResult(result.get(0));
    }
    // The superclass is called for every result, so other request codes still reach the Qt
    // activity.
    super.onActivityResult(requestCode, resultCode, data);
}
}
