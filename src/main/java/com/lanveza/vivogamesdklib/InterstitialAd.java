/*
 * Keeps at most one interstitial ad ready for MainActivity, driven by a ready flag and a loading
 * flag. load, on the UI thread, builds a fresh ad object and requests an ad unless one is already
 * ready or loading. The listener sets the ready flag on success, clears it on failure, and loads
 * again after an ad closes. show plays a ready ad once, clearing the flag first, or else starts a
 * load so that a later show can succeed.
 */
package com.lanveza.vivogamesdklib;

import com.lanveza.vivogamesdklib.utils.Log;
import com.lanveza.vivogamesdklib.utils.TToast;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;

public class InterstitialAd {

    private static final String PREV = "[InterstitialAd] - ";
    private VivoInterstitialAd mVivoInterstitialAd;
    private int interAdCnt = 0;
    /**
     * Set by load and cleared by every listener callback, so only one request is in flight at a
     * time.
     */
    private boolean isInterAdLoading = false;
    /**
     * Set only in onAdReady and cleared on failure or when show consumes the ad.
     */
    public boolean isInterstitialAdReady = false;

    private IAdListener mInterstitialAdListener = new IAdListener() {

        @Override
        public void onAdShow() {
            Log.d(PREV, "onAdShow");
            // Every callback clears the loading flag that load() sets; interAdCnt is only ever
            // reset.
            isInterAdLoading = false;
            TToast.show(MainActivity.mContext , "广告展示成功");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(PREV, "reason: " + vivoAdError);
            TToast.show(MainActivity.mContext , "广告加载失败：" + vivoAdError.getErrorMsg());

            // After a failure nothing reloads automatically; the next show or load call starts a
            // new request.
            isInterstitialAdReady = false;
            isInterAdLoading = false;
        }

        @Override
        public void onAdReady() {
            Log.d(PREV, "onAdReady");
            isInterstitialAdReady = true;
            isInterAdLoading = false;
            interAdCnt = 0;

        }

        @Override
        public void onAdClick() {
            Log.d(PREV, "onAdClick");
            isInterAdLoading = false;
            TToast.show(MainActivity.mContext , "广告被点击" );
        }

        @Override
        public void onAdClosed() {
            Log.d(PREV, "onAdClosed");
            TToast.show(MainActivity.mContext , "广告关闭" );
            isInterAdLoading = false;
            // Reloads straight after close so that the next show usually finds an ad ready.
            load();
        }
    };

    public void load() {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips loading when an ad is already waiting or still loading, so repeated calls
                // do not replace a ready or pending ad.
                if (isInterstitialAdReady || isInterAdLoading)
                    return;
                isInterAdLoading = true;
                Log.d(PREV, "onCreate initVideoinitVideo.rewarded_video_id" + AdConfig.REWARD_VIDEO_ID + ",,interstitial_id=" + AdConfig.INTERSTITIAL_ID);
                //设置广告位 ID
                InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(AdConfig.INTERSTITIAL_ID);
                //弹窗回传信息
                BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com",
                        "testabcdteststststststtsst");
                builder.setBackUrlInfo(backUrlInfo);
                // Each load replaces the previous ad object, and show and isAdReady use whichever
                // object was made last.
                mVivoInterstitialAd = new VivoInterstitialAd(MainActivity.mContext, builder.build(), mInterstitialAdListener);
                mVivoInterstitialAd.load();
            }
        });
    }

    public void show() {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInterstitialAdReady) {
                    TToast.show(MainActivity.mContext , "showInterstitialAd");
                    // The flag is cleared before showAd, so a second show call starts a load
                    // instead of replaying the same ad.
                    isInterstitialAdReady = false;
                    if (mVivoInterstitialAd != null)
                        mVivoInterstitialAd.showAd();  //展示广告

                } else {
                    // A show with no ready ad only starts a load; the caller must call show again
                    // once onAdReady has fired.
                    load();
                }
            }
        });
    }

    public boolean isAdReady() {
        // Both the object and the flag are required, so after destroy this reports false even if
        // the ready flag was set.
        if (mVivoInterstitialAd != null && isInterstitialAdReady) {
            return true;
        } else {
            return false;
        }
    }

    public void destroy() {
        // This only drops the reference so that show skips showAd; no SDK release call is made
        // here.
        if (mVivoInterstitialAd != null)
            mVivoInterstitialAd = null;
    }
}
