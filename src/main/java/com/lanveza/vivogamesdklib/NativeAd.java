/*
 * Loads one native ad through the SDK and shows it as a large-image view in MainActivity's shared
 * container. load requests an ad unless one is already held, and the listener keeps the first
 * response it is given, which isAdReady reports. show uses that response up: it removes the
 * previous view, inflates and fills the layout, and sets top or bottom gravity. It can also remove
 * the view after a number of seconds. View work runs on the UI thread of MainActivity.mContext,
 * which must be set, together with MainActivity.mContainer, before any call.
 */
package com.lanveza.vivogamesdklib;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveza.vivogamesdklib.utils.Log;
import com.lanveza.vivogamesdklib.utils.TToast;
import com.lanveza.vivogamesdklib.utils.UIUtils;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * The game's big native ad, drawn with the large image layout.
 */
public class NativeAd {
    private static final String PREV = "[NativeAd] - ";
    private VivoNativeAd mVivoNativeAd;
    private NativeResponse mNativeResponse;
    /**
     * The view that show added last, which close removes; the timed removal in show leaves this
     * field as it is.
     */
    private View mAdView;
    /**
     * Seconds an ad stays up after show; 0 or less leaves it until close. load sets it, and show
     * reuses it when it has to load.
     */
    private int mDisplayTime;

    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // Only the first response of a non-empty list is kept.
            if (null != list && list.size() > 0 && list.get(0) != null) {
                Log.d(PREV, "onADLoaded");
                mNativeResponse = list.get(0);
            } else {
                Log.d(PREV, "onADLoaded, empty list");
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e(PREV, "onNoAD, error:" + adError.getErrorMsg());
            TToast.show(MainActivity.mContext, "广告加载失败：" + adError.getErrorMsg());
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.d(PREV, "onClick");
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.d(PREV, "onAdShow");
        }
    };

    public NativeAd() {
    }

    public void load(int position, int displayTime) {
        // Stored at once rather than on the UI thread, so show can pass it on to a reload.
        mDisplayTime = displayTime;
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A held ad is kept until it is shown.
                if (mNativeResponse != null)
                    return;
                NativeAdParams adParams = new NativeAdParams.Builder(AdConfig.NATIVE_ID).build();
                // Each load builds a new SDK object and replaces the one held; all of them share
                // the one listener.
                mVivoNativeAd = new VivoNativeAd(MainActivity.mContext, adParams, mNativeAdListener);
                mVivoNativeAd.loadAd();
            }
        });
    }

    public boolean isAdReady() {
        return mNativeResponse != null;
    }

    public void show(final int position) {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As InterstitialAd.show: with no ad held this starts a load and shows nothing.
                if (mNativeResponse == null) {
                    // The load posts its own task, so the ad can only appear on a later call to
                    // show.
                    load(position, mDisplayTime);
                    return;
                }
                // Removes the previous ad view first. On the UI thread runOnUiThread runs close's
                // task at once, so the old view is gone before the new one is added.
                close();
                // Inflated with no parent, so the root's layout params from the layout file are
                // dropped; they are set below instead.
                final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(MainActivity.mContext).inflate(R.layout.layout_stream_large_image, null);
                ImageView ivImage = adView.findViewById(R.id.iv_image);
                ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                TextView tvTitle = adView.findViewById(R.id.tv_title);
                Button btnInstall = adView.findViewById(R.id.btn_install);
                tvTitle.setText(mNativeResponse.getTitle());
                // Only the first image URL is drawn.
                if (!mNativeResponse.getImgUrl().isEmpty())
                    Picasso.with(MainActivity.mContext).load(mNativeResponse.getImgUrl().get(0)).into(ivImage);
                if (!TextUtils.isEmpty(mNativeResponse.getIconUrl()))
                    Picasso.with(MainActivity.mContext).load(mNativeResponse.getIconUrl()).into(ivIcon);

                // Width is the screen's shorter side and height is -2, which is wrap content. On a
                // 1080 x 2340 screen the ad is 1080 px wide in both portrait and landscape.
                adView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getBannerWidthInPx(MainActivity.mContext), -2));
                MainActivity.mContainer.addView(adView);
                // pos 1 places the ad at the bottom; any other value places it at the top.
                if (position == 1)
                    MainActivity.mContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                else
                    MainActivity.mContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                mAdView = adView;
                mNativeResponse.registerView(adView, null, btnInstall);
                // One loaded ad is shown once.
                mNativeResponse = null;
                // A displayTime of 5 removes this view 5000 ms after it was added; the long factor
                // keeps large second counts from overflowing int.
                if (mDisplayTime > 0) {
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the captured view, so an ad added in the meantime stays.
                            MainActivity.mContainer.removeView(adView);
                        }
                    }, mDisplayTime * 1000L);
                }
            }
        });
    }

    /**
     * Does nothing when no view is held.
     */
    public void close() {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    MainActivity.mContainer.removeView(mAdView);
                    mAdView = null;
                }
            }
        });
    }

    /**
     * Only drops references: a view still in the container stays there, and nothing is posted to
     * the UI thread.
     */
    public void destroy() {
        mVivoNativeAd = null;
        mNativeResponse = null;
        mAdView = null;
    }
}
