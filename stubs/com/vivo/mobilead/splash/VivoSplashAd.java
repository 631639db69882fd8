// Stand-in for vivo's ad SDK splash ad: no ad service here; it shows a plain full-screen view with
// the app's title and description, dismissed after a few seconds. An empty position id is refused.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private static final long SHOW_MS = 3000;
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            close();
            listener.onADDismissed();
        }
    };
    private TextView view;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.posId)) {
            handler.post(() -> listener.onNoAD(new AdError(402, "position id is empty")));
            return;
        }
        view = new TextView(activity);
        view.setText(params.appTitle + "\n" + params.appDesc);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x41, 0x5f, 0xff));
        view.setOnClickListener(v -> {
            handler.removeCallbacks(dismiss);
            listener.onADClicked();
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        handler.post(listener::onADPresent);
        handler.postDelayed(dismiss, SHOW_MS);
    }

    public void close() {
        handler.removeCallbacks(dismiss);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
