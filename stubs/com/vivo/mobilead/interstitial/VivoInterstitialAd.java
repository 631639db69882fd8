// Stand-in for vivo's ad SDK interstitial: no ad service here; the ad is a plain dialog with a close
// button. An empty position id is refused, and so is showing an ad whose load has not finished.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(params.posId)) {
            handler.post(() -> listener.onAdFailed(new VivoAdError("position id is empty")));
        } else {
            handler.post(() -> {
                loaded = true;
                listener.onAdReady();
            });
        }
    }

    public void showAd() {
        if (!loaded) {
            handler.post(() -> listener.onAdFailed(new VivoAdError("ad not loaded")));
            return;
        }
        TextView adView = new TextView(activity);
        adView.setText("插屏广告");
        adView.setPadding(48, 96, 48, 96);
        adView.setOnClickListener(v -> listener.onAdClick());
        new AlertDialog.Builder(activity)
                .setView(adView)
                .setNegativeButton("关闭", (dialog, which) -> listener.onAdClosed())
                .setCancelable(false)
                .show();
        handler.post(listener::onAdShow);
    }
}
