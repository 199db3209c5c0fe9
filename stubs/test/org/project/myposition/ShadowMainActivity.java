// Stand-in for the Qt application's native side: keeps the text that sendResult hands it.
package org.project.myposition;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
    public static String received;

    @Implementation
    public static void sendResult(String result) {
        received = result;
    }
}
