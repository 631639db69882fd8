/*
 * Runs the notice screen shown before the splash screen. It lays out the company name and
 * registration number for the current orientation, then either asks for privacy consent through
 * ProtocolDialog or, when the stored value is non-zero, goes straight on. Agreeing, or skipping
 * the dialog, initializes the ad SDK and posts a delayed message whose handler opens
 * SplashActivity and finishes this screen; declining only finishes it. Through needStatistics it
 * also limits AdApplication's foreground tracking to this screen's first start and stop.
 */
package com.lanveza.vivogamesdklib;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanveza.vivogamesdklib.utils.Log;
import com.lanveza.vivogamesdklib.utils.UIUtils;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公告页：展示公司信息与隐私协议，随后进入开屏页
 */
public class GongGaoActivity extends BaseActivity {

    private LayoutInflater inflater;
    private static final int CONSENT_MSG_TYPE = 200;
    private final String PREV = "[GongGao] - ";

    /**
     * 进入下一页面前的延迟（毫秒）
     */
    private static final int MSG_DELAY_MS = 2000;
    private static final int CONSENT_DELAY_MS = 2000;

    private static final int PROTOCOL_MSG_TYPE = 100;
    public static Context mContext;
    public boolean canJump = false;
    /**
     * Counts onStart calls and is read by needStatistics to decide which lifecycle events
     * AdApplication should count.
     */
    private int mStartedCount = 0;

    /**
     * Only CONSENT_MSG_TYPE messages are handled; each one moves on to the splash screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CONSENT_MSG_TYPE) {
                Log.d(PREV, "CONSENT_MSG_TYPE+++++++++++");
                toNextActivity();
            }
        }
    };

    @Override
    protected void doInit() {
        try {
            mContext = this;
            if (UIUtils.isLandscape(this))
                setContentView(R.layout.gonggao_landscape_activity);
            else
                setContentView(R.layout.gonggao_activity);


            TextView compName = findViewById(R.id.comp_name);
            TextView ruanzhuno = findViewById(R.id.ruanzhu_no);
            // The views are looked up without assuming that both layouts contain them, so a
            // missing view is skipped instead of failing.
            if (compName != null)
                compName.setText(AdConfig.COMPANY_NAME);
            if (ruanzhuno != null)
                ruanzhuno.setText("软著号: " + AdConfig.RUAN_ZHU_NO);

            showPrivacyDialog();

        } catch (Exception e) {
            Log.d(PREV, "doInit catched Exception !");
            e.printStackTrace();
            // Any failure while building the screen still moves on to the splash screen instead of
            // stopping here.
            toNextActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The count is raised after super.onStart(), during which the lifecycle callbacks run. The
        // first needStatistics(true) therefore sees 0, and later starts see 1 or more.
        mStartedCount++;
    }

    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        android.util.Log.e("TT", "toNextActivity:SplashActivity");
        Intent intent = new Intent(GongGaoActivity.this, SplashActivity.class);
        startActivity(intent);
        // Finishing keeps this screen off the back stack once the splash screen is open.
        this.finish();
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
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和HOME键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean needStatistics(boolean isStart) {
        // Tracing the first run: the start check sees 0 < 1 and is counted, and the first stop
        // sees 1 < 2 and is counted. After a second start the count is 2, so later starts and
        // stops all return false.
        if (isStart)
            return mStartedCount < 1;
        else
            return mStartedCount < 2;
    }

    private void showPrivacyDialog() {
        // The dialog appears whenever the int stored under the package name is missing (default 0)
        // or 0; any other value goes straight to SDK init and the delayed jump.
        if (getPreferences(AdApplication.game_package_name, 0) == 0) {
            ProtocolDialog protocolDialog = new ProtocolDialog(GongGaoActivity.this);

            protocolDialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                @Override
                public void agree() {
                    sdkInit();
                    sendMessage(CONSENT_MSG_TYPE, CONSENT_DELAY_MS);
                }

                @Override
                public void cancel() {
                    // Declining closes this screen without scheduling the jump to SplashActivity.
                    finish();
                }
            });
            // Touching outside the dialog does not dismiss it, so the user must choose agree or
            // cancel.
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.show();

        } else {
            sdkInit();
            sendMessage(CONSENT_MSG_TYPE, CONSENT_DELAY_MS);
        }
    }

    private void requestPermissions() {
        List<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int target = 0;
        try {
            target = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo
                    .targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(PREV, e.getMessage());
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && target >= Build.VERSION_CODES.M) {

            SharedPreferences sp = getSharedPreferences(AdConfig.PACKAGE_NAME, MODE_PRIVATE);
            for (int i = permissions.size() - 1; i >= 0; i--) {
                if (checkSelfPermission(permissions.get(i)) == PackageManager.PERMISSION_GRANTED
                        || sp.getBoolean(permissions.get(i) + "Denied", false)) {
                    permissions.remove(i);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[0]), 1);
            } else {
                sendMessage(CONSENT_MSG_TYPE, MSG_DELAY_MS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                getSharedPreferences(AdConfig.PACKAGE_NAME, MODE_PRIVATE).edit().putBoolean(
                        permissions[i] + "Denied", grantResults[i] == PackageManager.PERMISSION_DENIED).apply();
            }
            sendMessage(CONSENT_MSG_TYPE, MSG_DELAY_MS);
        }
    }

    private void sdkInit() {

        // The ad manager is initialized only with a non-empty media id; init results are only
        // logged.
        if (AdConfig.APP_MEDIA != null && !AdConfig.APP_MEDIA.isEmpty()) {
            VivoAdManager.getInstance().init(getApplication(), AdConfig.APP_MEDIA,
                    new VInitCallback() {
                        @Override
                        public void suceess() {
                            Log.d(PREV, "VivoAd Init Success !");
                        }
                        @Override
                        public void failed(VivoAdError vivoAdError) {
                            Log.e(PREV, "VivoAd Init Failed ! code:" + vivoAdError.getCode() +
                                    " , err:" + vivoAdError.getMsg());
                        }
                    });
        }

        BaseLib.init(this, "");

        // Hot splash is enabled only for a positive orientation value from the
        // SPLASH_HOT_ORIENTATION meta-data, which defaults to 0 (off).
        if (AdConfig.SPLASH_HOT_ORIENTAION > 0)
            VivoAdManager.getInstance().enableHotSplash(getApplication(), AdConfig.SPLASH_ID, AdConfig.SPLASH_HOT_ORIENTAION);

        VOpenLog.setEnableLog(AdConfig.DEBUG);
    }

    /**
     * 获取存储的值，不存在时返回默认值
     */
    private int getPreferences(String key, int default_val) {
        // Reads from the preferences file named after the package, which AdApplication.onCreate
        // must have set.
        SharedPreferences sharedPreferences = getSharedPreferences(AdApplication.game_package_name, MODE_PRIVATE);
        int value = sharedPreferences.getInt(key, default_val);
        Log.d(PREV, "Key:" + key + ", Preference value is: " + value);
        return value;
    }

    private void sendMessage(int what, int deplay) {
        // Message.obtain reuses a pooled Message instead of allocating a new one for each call.
        Message message = Message.obtain();
        message.what = what;
        mHandler.sendMessageDelayed(message, deplay);
    }
}
