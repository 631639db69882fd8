// Stand-in for vivo's older video API: no ad service here; showing the video starts and completes
// it. An empty position id is refused.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.posId)) {
            handler.post(() -> listener.onAdFailed("position id is empty"));
        } else {
            handler.post(listener::onAdLoad);
        }
    }

    public void showAd(Activity activity) {
        handler.post(listener::onVideoStart);
        handler.post(listener::onVideoCompletion);
    }
}
