// Stand-in for vivo's ad SDK start-up: no ad service here; an empty media id is refused.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, final String mediaId, final VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mediaId)) {
                callback.failed(new VivoAdError(402, "media id is empty"));
            } else {
                callback.suceess();
            }
        });
    }

    public void enableHotSplash(Application application, String posId, int orientation) {
        Log.i("VivoAdManager", "enableHotSplash " + posId + ", orientation " + orientation);
    }
}
