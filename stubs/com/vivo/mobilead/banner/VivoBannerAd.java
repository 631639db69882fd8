// Stand-in for vivo's ad SDK banner: no ad service here; the ad is a plain coloured strip. An empty
// position id is refused: getAdView gives null and onAdFailed follows.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final Activity activity;
    private final BannerAdParams params;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public View getAdView() {
        if (TextUtils.isEmpty(params.posId)) {
            handler.post(() -> listener.onAdFailed(new VivoAdError("position id is empty")));
            return null;
        }
        if (adView == null) {
            adView = new TextView(activity);
            adView.setText("Banner 广告");
            adView.setGravity(Gravity.CENTER);
            adView.setHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            adView.setTextColor(Color.BLACK);
            adView.setBackgroundColor(Color.rgb(0xff, 0xd5, 0x4f));
            adView.setOnClickListener(v -> listener.onAdClick());
            handler.post(listener::onAdReady);
            handler.post(listener::onAdShow);
        }
        return adView;
    }

    public void destroy() {
        adView = null;
    }
}
