/*
 * Shows a vivo splash ad at launch, then opens MainActivity and finishes itself. doInit builds the
 * ad parameters with fetchSplashAd before loadAd uses them, and any exception there skips straight
 * to MainActivity. Listener events decide when to leave: no ad or a click leaves at once, while
 * dismissal goes through next(), which works with onPause and onResume to hold the jump until the
 * activity is in the foreground. Back key presses are consumed, so the user cannot back out of the
 * splash.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.lanveza.vivogamesdklib.utils.UIUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VOpenLog;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "VivoSdk";
    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;
    public boolean canJump = false;

    /**
     * Counts onStart calls; needStatistics compares against it.
     */
    private int mStartedCount = 0;

    @Override
    protected void doInit() {

        try {
            fetchSplashAd(this);
            loadAd(SplashActivity.this, mSplashAdListener);
        } catch (Exception e) {
            printStatusMsg("doInit catched a Exception !!!");
            e.printStackTrace();
            toNextActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount++;
    }

    protected void fetchSplashAd(Activity pActivity) {
        String codeId = AdConfig.SPLASH_ID;

        builder = new SplashAdParams.Builder(codeId);

        // Time limit for fetching the ad, in milliseconds.
        builder.setFetchTimeout(3000);
        builder.setAppTitle(AdConfig.SPLASH_TITLE);
        builder.setAppDesc(AdConfig.SPLASH_DES);
        printStatusMsg("fetchSplashAd");

        // 2: landscape, 1: portrait
        if (UIUtils.isLandscape(this)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
    }

    private static void printStatusMsg(String msg) {
        if (null != msg) {
            Log.d(TAG, msg);
        }
    }

    protected void loadAd(Activity pActivity, SplashAdListener pSplashAdListener) {
        // builder is null until fetchSplashAd has run, so this must follow it, as doInit does.
        vivoSplashAd = new VivoSplashAd(pActivity, pSplashAdListener, builder.build());
        vivoSplashAd.loadAd();
    }

    private SplashAdListener mSplashAdListener = new SplashAdListener() {
        @Override
        public void onADDismissed() {
            VOpenLog.d(TAG, "onADDismissed");
            printStatusMsg("onADDismissed");
            showTip("广告消失");
            next();
        }

        @Override
        public void onNoAD(AdError error) {
            VOpenLog.d(TAG, "onNoAD:" + error.getErrorMsg());
            printStatusMsg("onNoAd: msg:" + error.getErrorMsg() + ",code:" + error.getErrorCode());
            showTip("没有广告：" + error.getErrorMsg());

            if (vivoSplashAd != null) {
                // Closes the ad object before leaving when no ad could be shown.
                vivoSplashAd.close();
            }
            toNextActivity();

        }

        @Override
        public void onADPresent() {
            VOpenLog.d(TAG, "onADPresent");
            printStatusMsg("onADPresent");
            showTip("广告展示成功");
        }

        @Override
        public void onADClicked() {
            VOpenLog.d(TAG, "onADClicked");
            printStatusMsg("onADClicked");
            showTip("广告被点击");
            toNextActivity();
        }
    };

    /**
     * canJump is true while resumed and false while paused. Dismissed while resumed: canJump is
     * true, so MainActivity opens now. Dismissed while paused: canJump becomes true, and the next
     * onResume sees it and calls next() again, which then opens MainActivity.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        SplashActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true; // 设置可以跳转
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean needStatistics(boolean isStart) {
        // Only the first start and the first stop of this page are counted by AdApplication, as
        // in GongGaoActivity.
        if (isStart) {
            // mStartedCount is 1 after the first onStart and 2 after the second, so a start check
            // passes only at 0 and a stop check passes at 0 or 1 (1 < 2), failing from the second
            // start on.
            return mStartedCount < 1;
        }

        return mStartedCount < 2;
    }

}
