package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of the launcher pages: onCreate hands over to doInit, and needStatistics tells AdApplication
 * whether a start or stop of the page counts towards the foreground state.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doInit();
    }

    protected abstract void doInit();

    /**
     * Returning false for a start or stop keeps it out of AdApplication's foreground count; this
     * default counts every one.
     */
    public boolean needStatistics(boolean isStart) {
        return true;
    }

    /**
     * Shown only in debug builds, as MainActivity.showTip.
     */
    protected void showTip(String tip) {
        if (AdConfig.DEBUG) {
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
