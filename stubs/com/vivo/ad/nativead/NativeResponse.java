// Stand-in for vivo's ad SDK: one native ad, whose values the caller sets.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public int materialMode;
    public int adType;
    public int appStatus;
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imgUrl = new ArrayList<>();
    public int[] imgDimensions;
    public Bitmap adLogo;
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    /** Set by VivoNativeAd when it serves this ad. */
    public NativeAdListener listener;

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams params, View clickView) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
        container.setOnClickListener(v -> listener.onClick(this));
        if (clickView != null) {
            clickView.setOnClickListener(v -> listener.onClick(this));
        }
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams params, View clickView,
                             NativeVideoView videoView) {
        registerView(container, params, clickView);
    }
}
