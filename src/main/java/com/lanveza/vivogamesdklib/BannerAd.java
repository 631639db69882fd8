/*
 * Shows one banner ad at a time in MainActivity's shared container. The constructor builds the ad
 * parameters once. Each show(pos) then, on the UI thread, destroys the previous banner, creates a
 * new one from those parameters, empties the container, and adds the new banner's view at the
 * bottom or top. close only empties the container. A single static listener serves every instance
 * and reports results by log and toast.
 */
package com.lanveza.vivogamesdklib;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanveza.vivogamesdklib.utils.Log;
import com.lanveza.vivogamesdklib.utils.TToast;
import com.lanveza.vivogamesdklib.utils.UIUtils;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;

public class BannerAd {
    private static final String PREV = "[BannerAd] - ";
    private VivoBannerAd vivoBannerAd;
    private BannerAdParams adParams;
    /**
     * Shared by all BannerAd instances. Its toasts go to MainActivity.mContext, so that context
     * must be set before any banner callback fires.
     */
    private static IAdListener bannerAdListener = new IAdListener() {
        @Override
        public void onAdShow() {
            Log.d(PREV, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.e(PREV, "onAdFailed, error:" + error);
            TToast.show(MainActivity.mContext, error.toString());
        }

        @Override
        public void onAdReady() {
            TToast.show(MainActivity.mContext, "Banner准备就绪");
            Log.d(PREV, "onAdReady");
        }

        @Override
        public void onAdClick() {
            Log.d(PREV, "onAdClick");
        }

        @Override
        public void onAdClosed() {
            Log.d(PREV, "onAdClosed");
        }
    };

    public BannerAd() {
        init();
    }

    private void init() {
        BannerAdParams.Builder adparamsbuilder = new BannerAdParams.Builder(AdConfig.BANNER_ID);
        // Asks the SDK to refresh the banner content every 31 seconds.
        adparamsbuilder.setRefreshIntervalSeconds(31);
        BackUrlInfo backUrlInfo = new BackUrlInfo("", "Banner");
        adparamsbuilder.setBackUrlInfo(backUrlInfo);
        adParams = adparamsbuilder.build();
    }

    public void show(int pos) {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new VivoBannerAd is made on every show, after the previous instance is
                // destroyed.
                destroy();
                vivoBannerAd = new VivoBannerAd(MainActivity.mContext, adParams, bannerAdListener);
                //绘制banner广告前，清空所有广告信息
                close();
                if (vivoBannerAd == null) {
                    return;
                }
                View adView = vivoBannerAd.getAdView();
                // With no view, the method returns after close, leaving the container empty.
                if (adView == null) {
                    return;
                }
                if (adView != null) {
                    //设置banner广告样式，处理相应布局
                    LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams(UIUtils.getBannerWidthInPx(MainActivity.mContext), LinearLayout.LayoutParams.WRAP_CONTENT);
                    adView.setLayoutParams(adViewParams);
                }
                //将获取的adView添加到容器上
                MainActivity.mContainer.addView(adView);
                // A pos of 1 places the banner at the bottom; any other value places it at the
                // top.
                if (pos==1)
                    MainActivity.mContainer.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                else
                    MainActivity.mContainer.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
            }
        });

    }

    public void close() {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container may not exist yet, in which case there is nothing to clear.
                if (MainActivity.mContainer != null) {
                    MainActivity.mContainer.removeAllViews();
                }
            }
        });
    }

    /**
     * Destroys the current instance; show destroys each earlier one before making the next.
     */
    public void destroy() {
        // Before the first show there is no banner, so there is nothing to destroy.
        if (this.vivoBannerAd != null)
            this.vivoBannerAd.destroy();
    }
}
