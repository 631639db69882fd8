/*
 * Loads and shows rewarded video ads through the vivo ad SDK and sends the Unity object SochoSdk
 * the message WatchVideoSuccess when a video finishes. Loads and shows both run on the UI thread
 * of MainActivity.mContext; loadVideo builds a request for one of two ad APIs chosen by
 * mVideoType, and the listeners below set the ready and loading flags that loadVideo, playVideo
 * and isVideoReady read. playVideo shows a ready ad and clears its flag, or else asks the user to
 * wait and starts a load. Completion and close callbacks start the next load, so a new ad is
 * requested without waiting for playVideo.
 */
package com.lanveza.vivogamesdklib;

import android.view.WindowManager;

import com.lanveza.vivogamesdklib.utils.Log;
import com.lanveza.vivogamesdklib.utils.TToast;
import com.unity3d.player.UnityPlayer;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class RewardVideoAd {
    private static final String PREV = "[RewardVideoAd] - ";

    private VivoVideoAd mVivoVideoAd;
    private UnifiedVivoRewardVideoAd mUnifiedVivoVideoAd;
    /**
     * Set by the matching load callback and cleared when the ad is shown or fails; they are
     * public, so outside code can read them directly as well as through isVideoReady().
     */
    public boolean isVideoReady = false;
    public boolean isUnifiedVideoReady = false;
    private boolean isVideoAdLoading = false;
    /**
     * 0 selects the VivoVideoAd API and any other value the unified API; init sets 1.
     */
    private int mVideoType = 1;

    public RewardVideoAd() {
        init();
    }

    public void init() {
        mVideoType = 1;
    }

    /**
     * Set just before either kind of request is made in loadVideo, so a second call before any
     * callback returns early instead of starting a parallel request.
     */
    private boolean isUnifiedVideoLoading = false;

    public void loadVideo() {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A ready ad is kept rather than replaced: after onAdReady, loadVideo does nothing
                // until playVideo has shown the ad and cleared isUnifiedVideoReady.
                if (isUnifiedVideoLoading) {
                    Log.d(PREV, "isUnifiedVideoLoading.");
                    return;
                } else if (mUnifiedVivoVideoAd != null && isUnifiedVideoReady) {
                    Log.d(PREV, "isUnifiedVideoReady.mUnifiedVivoVideoAd != null");
                    return;
                }

                isUnifiedVideoLoading = true;

                // Passing the same value as flags and mask sets only the hardware-acceleration bit
                // on the activity window and leaves its other flags unchanged.
                MainActivity.mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                if (mVideoType == 0) {
                    VideoAdParams.Builder adParamsBuilder = new VideoAdParams.Builder(AdConfig.REWARD_VIDEO_ID);
                    mVivoVideoAd = new VivoVideoAd(MainActivity.mContext, adParamsBuilder.build(), mVideoAdListener);
                    mVivoVideoAd.loadAd();
                } else {
                    AdParams.Builder adParamsBuilder = new AdParams.Builder(AdConfig.REWARD_VIDEO_ID);
                    // Each load builds a new ad object and drops the previous one; the media
                    // listener is attached before loadAd so playback events of this ad reach
                    // mediaListener.
                    mUnifiedVivoVideoAd = new UnifiedVivoRewardVideoAd(MainActivity.mContext, adParamsBuilder.build(), mUnifiedVideoAdListener);
                    mUnifiedVivoVideoAd.setMediaListener(mediaListener);
                    mUnifiedVivoVideoAd.loadAd();
                }

                Log.d(PREV, "onCreate initVideo" + "initVideo.rewarded_video_id" + AdConfig.REWARD_VIDEO_ID + "," + ",interstitial_id=" + AdConfig.INTERSTITIAL_ID);
                Log.d(PREV, "请求加载视频广告.");
            }
        });
    }

    public void playVideo() {
        MainActivity.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mVideoType == 0) {
                    if (mVivoVideoAd != null && isVideoReady) {
                        mVivoVideoAd.showAd(MainActivity.mContext);
                        // The flag is cleared at once so a second playVideo cannot show the same
                        // ad again, and so the reload after playback passes loadVideo's ready
                        // check.
                        isVideoReady = false;
                    } else {
                        // With no ready ad the user is told to wait and a load is started;
                        // repeated taps during a load hit loadVideo's early return instead of
                        // stacking requests.
                        TToast.show(MainActivity.mContext, "暂无广告,请稍等");
                        loadVideo();
                    }
                } else {
                    if (mUnifiedVivoVideoAd != null && isUnifiedVideoReady) {
                        mUnifiedVivoVideoAd.showAd(MainActivity.mContext);
                        isUnifiedVideoReady = false;
                    } else {
                        TToast.show(MainActivity.mContext, "暂无广告,请稍等");
                        loadVideo();
                    }
                }

            }
        });
    }

    /**
     * Reports the path that mVideoType selects.
     */
    public boolean isVideoReady() {
        if (mVideoType != 0) {
            return mUnifiedVivoVideoAd != null && isUnifiedVideoReady;
        }
        if (mVivoVideoAd != null && isVideoReady) {
            return true;
        }
        return false;
    }

    /**
     * Only drops the references: no SDK release call is made and the flags keep their values, so
     * isVideoReady() then returns false and playVideo calls loadVideo.
     */
    public void destory() {

        if (mUnifiedVivoVideoAd != null) {
            mUnifiedVivoVideoAd = null;
        }

        if (mVivoVideoAd != null) {
            mVivoVideoAd = null;
        }
    }

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d(PREV, "onVideoStart");
            TToast.show(MainActivity.mContext, "开始播放视频广告");
        }

        @Override
        public void onVideoPause() {
            Log.d(PREV, "onVideoPause....");
        }

        @Override
        public void onVideoPlay() {
            Log.d(PREV, "onVideoPlay....");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.e(PREV, "onVideoError:" + vivoAdError.toString());
            TToast.show(MainActivity.mContext, "视频播放错误");
        }

        @Override
        public void onVideoCompletion() {
            Log.d(PREV, "onVideoCompletion");
            // On the unified path this is the only place the reward message goes to Unity; closing
            // before the end reaches onAdClose, which sends none. The reload can proceed because
            // playVideo has already cleared the ready flag.
            loadVideo();
            TToast.show(MainActivity.mContext, "视频播放完成");
            UnityPlayer.UnitySendMessage("SochoSdk", "WatchVideoSuccess", "");
        }

        @Override
        public void onVideoCached() {
            Log.d(PREV, "onVideoCached");
            TToast.show(MainActivity.mContext, "onVideoCached");
        }
    };

    /**
     * Listener for the VivoVideoAd API: the reward is sent from onVideoCompletion, and both close
     * callbacks clear the flags and start the next load.
     */
    private VideoAdListener mVideoAdListener = new VideoAdListener() {

        @Override
        public void onAdLoad() {
            TToast.show(MainActivity.mContext, "广告请求成功");
            Log.d(PREV, "normal onAdLoad");
            isVideoReady = true;
            isVideoAdLoading = false;
        }

        @Override
        public void onAdFailed(String errMsg) {
            isVideoReady = false;
            isVideoAdLoading = false;
            TToast.show(MainActivity.mContext, "广告请求失败：" + errMsg);
            Log.e(PREV, "normal onAdFailed");
        }

        @Override
        public void onVideoStart() {
            Log.d(PREV, "normal onVideoStart");
        }

        @Override
        public void onVideoCompletion() {
            UnityPlayer.UnitySendMessage("SochoSdk", "WatchVideoSuccess", "");
            isVideoAdLoading = false;
            isVideoReady = false;
            TToast.show(MainActivity.mContext, "视频播放完成，奖励发放成功");
            Log.d(PREV, "normal onVideoCompletion");
        }

        @Override
        public void onVideoClose(int type) {//关闭广告
            isVideoAdLoading = false;
            isVideoReady = false;
            loadVideo();
            TToast.show(MainActivity.mContext, "视频播放被用户中断");
            Log.d(PREV, "onVideoClose");
        }

        @Override
        public void onVideoCloseAfterComplete() {//关闭广告
            isVideoAdLoading = false;
            isVideoReady = false;
            loadVideo();
            TToast.show(MainActivity.mContext, "视频播放完成，回到游戏界面");
            Log.d(PREV, "onVideoCloseAfterComplete");
        }

        @Override
        public void onVideoError(String s) {
            // Clears only the ready flag and starts no reload; the next playVideo finds no ready
            // ad and loads one.
            isVideoReady = false;
            Log.e(PREV, "onVideoError");
            TToast.show(MainActivity.mContext, "视频播放错误：" + s);
        }

        @Override
        public void onFrequency() {
            isVideoReady = false;
            isVideoAdLoading = false;
            TToast.show(MainActivity.mContext, "广告请求过于频繁");
            Log.d(PREV, "onFrequency");
        }

        @Override
        public void onNetError(String s) {
            isVideoReady = false;
            isVideoAdLoading = false;
            TToast.show(MainActivity.mContext, s);
            Log.e(PREV, "onNetError");
        }

        @Override
        public void onRequestLimit() {
            Log.d(PREV, "onRequestLimit");
        }

        @Override
        public void onVideoCached() {
            Log.d(PREV, "onVideoCached");
            TToast.show(MainActivity.mContext, "onVideoCached");
        }

        @Override
        public void onRewardVerify() {
            Log.d(PREV, "onRewardVerify");
        }
    };

    /**
     * Every unified callback that ends a request clears isUnifiedVideoLoading, so loadVideo is not
     * blocked afterwards.
     */
    private UnifiedVivoRewardVideoAdListener mUnifiedVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            Log.d(PREV, "onAdReady");
            isUnifiedVideoReady = true;
            isUnifiedVideoLoading = false;
            TToast.show(MainActivity.mContext, "广告加载成功");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(PREV, "onAdFailed:" + vivoAdError.toString());
            // No reload here; the cleared flags let the next loadVideo or playVideo try again.
            isUnifiedVideoReady = false;
            isUnifiedVideoLoading = false;
        }

        @Override
        public void onAdClick() {
            Log.d(PREV, "onAdClick");
            isUnifiedVideoLoading = false;
            TToast.show(MainActivity.mContext, "广告被点击");
        }

        @Override
        public void onAdShow() {
            Log.d(PREV, "onAdShow");
            // The flag is cleared here too, which lets the reload started from onVideoCompletion
            // pass loadVideo's first check.
            isUnifiedVideoLoading = false;
            TToast.show(MainActivity.mContext, "广告展示成功");
        }

        // Closing the ad starts a reload right away, unless completion already started one: then
        // loadVideo returns early and keeps that load or its ready ad.
        @Override
        public void onAdClose() {
            Log.d(PREV, "onAdClose");
            loadVideo();
            TToast.show(MainActivity.mContext, "广告被关闭");
        }

        @Override
        public void onRewardVerify() {
            Log.d(PREV, "onRewardVerify");
        }

    };
}
