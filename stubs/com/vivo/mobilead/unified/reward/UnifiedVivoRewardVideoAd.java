// Stand-in for vivo's ad SDK reward video: no ad service here; the video is a plain dialog that
// "plays" for a few seconds, then completes. Closing it earlier brings no completion. An empty
// position id is refused.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private static final long PLAY_MS = 5000;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.posId)) {
            handler.post(() -> listener.onAdFailed(new VivoAdError(402, "position id is empty")));
        } else {
            handler.post(listener::onAdReady);
        }
    }

    public void showAd(Activity activity) {
        final Runnable completion = () -> {
            mediaListener.onVideoCompletion();
            listener.onRewardVerify();
        };
        TextView adView = new TextView(activity);
        adView.setText("激励视频广告");
        adView.setPadding(48, 96, 48, 96);
        adView.setOnClickListener(v -> listener.onAdClick());
        new AlertDialog.Builder(activity)
                .setView(adView)
                .setNegativeButton("关闭", (dialog, which) -> {
                    handler.removeCallbacks(completion);
                    listener.onAdClose();
                })
                .setCancelable(false)
                .show();
        handler.post(() -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
        });
        handler.postDelayed(completion, PLAY_MS);
    }
}
