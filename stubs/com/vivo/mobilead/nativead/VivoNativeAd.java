// Stand-in for vivo's ad SDK native ad: no ad server here. The ads to serve are handed in with
// serve(); each load hands out the next one, once, or says onNoAD when none is left or the
// position id is empty.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;

public class VivoNativeAd {
    private static final ArrayDeque<NativeResponse> served = new ArrayDeque<>();
    private final NativeAdParams params;
    private final NativeAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Replaces the ads that the stand-in server has to serve.
     */
    public static void serve(NativeResponse... ads) {
        served.clear();
        served.addAll(Arrays.asList(ads));
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.posId)) {
                listener.onNoAD(new AdError(402, "position id is empty"));
            } else if (served.isEmpty()) {
                listener.onNoAD(new AdError(1000, "no ad"));
            } else {
                NativeResponse ad = served.poll();
                ad.listener = listener;
                listener.onADLoaded(Collections.singletonList(ad));
            }
        });
    }
}
