// Stand-in for Qt for Android's QtActivity, which ships inside the Qt SDK: a plain activity.
package org.qtproject.qt.android.bindings;

public class QtActivity extends android.app.Activity {
}
