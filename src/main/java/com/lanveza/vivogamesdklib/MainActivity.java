/*
 * Hosts a Unity game on Android and gives Unity static entry points for ads, privacy dialogs and
 * quitting. onCreate stores the activity in the static mContext, lays an empty LinearLayout
 * (mContainer) over the Unity player view, initializes the vivo union SDK and builds the banner,
 * interstitial, reward video and native ad helpers. Static entry points that use mContext must
 * therefore not run before onCreate. A separate stream native ad flow keeps its own static state:
 * loadStreamBigNativeAd fills mNativeResponse through mNativeAdListener, then
 * showStreamBigNativeAd picks a layout by material mode and adds it to mContainer at a corner held
 * in native_offset. closeStreamBigNativeAd clears that state, and view work is posted to the UI
 * thread with runOnUiThread.
 */
package com.lanveza.vivogamesdklib;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    private final static String TAG = "VivoSdk";

    public final static String SPLASH_POS_ID = "23213";

    /**
     * Set in onCreate and dereferenced by the static ad, dialog and quit entry points, so calling
     * any of them before onCreate throws NullPointerException.
     */
    public static MainActivity mContext;
    /**
     * Receives messages queued by sendMessage. A message acts only if the window has focus when it
     * arrives, and only CONSENT_MSG_TYPE leads to work.
     */
    private Handler mHandler;
    /**
     * Values of Message.what used with mHandler.
     */
    private static final int PROTOCOL_MSG_TYPE = 100;
    private static final int CONSENT_MSG_TYPE = 200;
    private static final int MSG_DELAY_MS = 1000;
    private static final int FETCH_TIME_OUT = 3000;

    /**
     * Dialog that the agree callback in showPrivacy dismisses, but only when it is non-null.
     */
    private Dialog curDialog;

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private static final String APP_TITLE = "HEYTAP广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    /**
     * All four helpers are created together in init and destroyed together in onDestroy. Static
     * methods reach them through mContext.
     */
    private InterstitialAd interstitialAd;
    private RewardVideoAd rewardVideoAd;
    private BannerAd bannerAd;
    private NativeAd nativeAd;

    private static String banner_id = "";
    private static long last_loadBanner_time;

    /**
     * Video view of the latest video stream ad, assigned in showVideo.
     */
    private static NativeVideoView videoView;
    private static RelativeLayout mAdContainer;
    /**
     * Created on the first loadStreamBigNativeAd call and reused by every later load.
     */
    private static VivoNativeAd mVivoNativeAd;
    /**
     * Overlay on the Unity view that holds stream native ads. addNativeView sets its gravity to
     * choose the corner.
     */
    public static LinearLayout mContainer;
    public static FrameLayout paramFrameLayout;

    /**
     * Latest loaded stream native ad. mNativeAdListener.onADLoaded sets it and
     * closeStreamBigNativeAd clears it. The show*Ad renderers read it without a null check, which
     * is why showStreamBigNativeAd checks it first.
     */
    private static NativeResponse mNativeResponse;
    /**
     * When true, the large and multi image renderers pass the install button to registerView along
     * with the container.
     */
    private static boolean isRegister = true;
    /**
     * Corner code from showStreamBigNativeAd: 0 top right, 1 top left, 2 bottom right, 3 bottom
     * left. Any other value leaves the container's gravity as it was.
     */
    private static int native_offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全局上下文在主活动中
        mContext=MainActivity.this;

        // mUnityPlayer is the Unity view inherited from UnityPlayerActivity. A child added to this
        // FrameLayout later draws above the game.
        paramFrameLayout=mUnityPlayer;
        // addView with no params gives a FrameLayout child match-parent size. The container
        // therefore covers the whole game view, and its gravity can place an ad in any corner.
        mContainer = new LinearLayout(mContext);
        paramFrameLayout.addView(mContainer);
        // Returning false lets the message fall through to the Handler's own handleMessage, which
        // does nothing for a plain Handler. Messages that arrive while the window lacks focus are
        // dropped, not retried.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (hasWindowFocus()) {
                    Log.i(TAG, "handleMessage." + msg.what);
                    switch (msg.what) {
                        case CONSENT_MSG_TYPE:
                            checkConsentStatus();
                            break;
                        case PROTOCOL_MSG_TYPE:
                            break;
                    }
                }
                return false;
            }
        });
        Log.i(TAG, "onCreate.");
        //初始化广告
        VivoUnionSDK.initSdk(this,AdConfig.APP_ID,AdConfig.DEBUG);


        // Runs after initSdk, so the helper constructors run once the union SDK has been
        // initialized.
        init();

    }

    /**
     * 初始化
     */
    private void init() {
        // These fields are only assigned here. onDestroy calls destroy on each one.
        interstitialAd = new InterstitialAd();
        rewardVideoAd = new RewardVideoAd();
        bannerAd = new BannerAd();
        nativeAd = new NativeAd();
    }
    /**
     * Returns AdConfig constants, so Unity can read them without an activity instance.
     */
    public static String getAnalysis()
    {
        return AdConfig.ANALYSIS;
    }

    public static String getPredefinedPackageName()
    {
        return AdConfig.PACKAGE_NAME;
    }
    public static String getPredefinedBluepr()
    {
        return AdConfig.BLUEPR;
    }


    /**
     * 请求权限
     *
     */
    private void requestPermission() {
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // Only reached on API 23 and later while write storage is not granted, because earlier
            // versions grant permissions at install. The answer comes back to
            // onRequestPermissionsResult with request code 1.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, code 1 with {GRANTED} does nothing. Code 1 with {DENIED}, or any other
        // request code, shows the toast and opens settings.
        if (requestCode == 1 && hasAllPermissionsGranted(grantResults)) {
        } else { //用户不同意，向用户展示该权限作用
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens this app's system
            // details screen, where the user can grant the permission by hand.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * 检测所有所需权限是否已经被授权
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array returns true, so an interrupted request, which Android reports with empty
        // results, counts as granted and opens no settings.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNoAds()
    {
        return AdConfig.NO_ADS;
    }
    /**
     * Passes the Unity position code unchanged to BannerAd.show.
     */
    public static void showBanner(final int UMGPOSITION)
    {
        mContext.bannerAd.show(UMGPOSITION);
    }
    public static void closeBanner()
    {
        mContext.bannerAd.close();
    }

    /**
     * Passes both the position and display-time values straight to NativeAd.load.
     */
    public static void loadBigNativeAd(final int UMGPOSITION,final int DISPLAYTIME)
    {
        mContext.nativeAd.load(UMGPOSITION,DISPLAYTIME);

    }

    public static void showBigNativeAd(final int UMGPOSITION)
    {
        mContext.nativeAd.show(UMGPOSITION);
    }
    public static void closeBigNativeAd()
    {
        mContext.nativeAd.close();
    }
    /**
     * Returns 1 or 0 rather than a boolean, as isVideoReady and isInterReady do, so the Unity side
     * receives an int.
     */
    public static int isBigNativeAdReady()
    {
        return mContext.nativeAd.isAdReady()?1:0;
    }

    /**
     * Loading is asynchronous; the result arrives in mNativeAdListener, which replaces
     * mNativeResponse only on success.
     */
    public static void loadStreamBigNativeAd()
    {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                NativeAdParams adParams = new NativeAdParams.Builder(AdConfig.NATIVE_ID)
                        .build();
                // The params built above are used only when the ad object is first created. Later
                // calls reuse that object and its original params.
                if (mVivoNativeAd == null) {
                    mVivoNativeAd = new VivoNativeAd(mContext, adParams, mNativeAdListener);
                }

                mVivoNativeAd.loadAd();
            }
        });

    }

    public static void showStreamBigNativeAd(final int DISPLAYTIME,final int UMGPOSITION)
    {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Without a successful load there is nothing to render, so the call returns
                // quietly.
                if (mNativeResponse == null) {
                    return;
                }
                // Stored statically because addNativeView reads it when it sets the container
                // gravity.
                native_offset = UMGPOSITION;
                // Clearing first keeps at most one stream ad in the container.
                mContainer.removeAllViews();
                // Material mode picks the layout: 4 is video, -1 is no image, 1 is three images, 2
                // is a large image, and any other value is a tiny image.
                if (mNativeResponse.getMaterialMode() == 4) {
                    showVideo();
                } else if (mNativeResponse.getMaterialMode() == -1) {
                    showNoneImageAd();
                } else if (mNativeResponse.getMaterialMode() == 1) {
                    showMultiImageAd();
                } else if (mNativeResponse.getMaterialMode() == 2) {
                    showLargeImageAd();
                } else {
                    showTinyImageAd();
                }
            }});

    }

    public static void closeStreamBigNativeAd()
    {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mContainer.removeAllViews();
                // Dropping the response means another load is needed before the next show.
                mNativeResponse = null;
            }});
    }

    /**
     * 初始化插屏广告
     */
    public static void initInterAd() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * 加载插屏广告
     */
    public static void loadInterstitialAd() {
        // Forwards to the InterstitialAd helper, as showInterstitialAd does below.
        mContext.interstitialAd.load();
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd() {
        mContext.interstitialAd.show();
    }

    /**
     * 视频广告初始化
     */
    public static void initVideo(String videoId) {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Logged only in debug builds, through printStatusMsg.
        printStatusMsg("onCreate initVideoinitVideo.");
    }

    /**
     * 加载视频广告
     */
    public static void loadVideo() {
        mContext.rewardVideoAd.loadVideo();
    }

    public static void playVideo() {
        mContext.rewardVideoAd.playVideo();
    }

    public static int isVideoReady() {
        return mContext.rewardVideoAd.isVideoReady() ? 1 : 0;
    }

    public static int isInterReady() {
        return mContext.interstitialAd.isAdReady() ? 1 : 0;
    }

    // 关闭 Android P 的隐藏 API 警告弹窗
    private void closeAndroidPDialog() {
        // Uses reflection to fetch the current ActivityThread and set its mHiddenApiWarningShown
        // flag to true, so the platform treats the warning as already shown. Any failure, such as
        // the field being absent on a given Android version, is printed and otherwise ignored.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void printStatusMsg(String msg) {
        // Drops null messages, and drops every message when AdConfig.DEBUG is false.
        if ((null == msg) || !AdConfig.DEBUG) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void showPrivacyInGame() {
        // Builds and shows a new ProtocolDialogInGame on each call, on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProtocolDialogInGame protocolDialogInGame = new ProtocolDialogInGame(mContext);
                protocolDialogInGame.show();

            }
        });
    }

    //退出游戏
    public static void quitGame() {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The union SDK's exit prompt decides the outcome. Confirm finishes the activity,
                // which leads to onDestroy; cancel leaves the game running.
                VivoUnionSDK.exit(mContext, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        mContext.finish();
                    }

                    @Override
                    public void onExitCancel() {

                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases each ad helper before super.onDestroy tears down the Unity player.
        interstitialAd.destroy();
        rewardVideoAd.destory();
        bannerAd.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    protected static void showTip(String tip) {
        // Debug builds only. showTip2 below shows its toast in every build.
        if (AdConfig.DEBUG) {
            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
        }
    }

    protected static void showTip2(String tip) {
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
    }

    public void showPrivacy() {
        Log.i(TAG, "showPrivacyDialog.");
        Log.i(TAG, "Show protocol dialog.");
        // Shows the protocol dialog with a single confirm button. Touches outside the dialog do
        // not cancel it.
        ProtocolDialog protocolDialog = new ProtocolDialog(this);
        // The buttons are set in onCreate, which create() runs.
        protocolDialog.create();
        // The buttons exist only after create(), so this must follow that call.
        protocolDialog.getCancelBtn().setVisibility(View.GONE);
        protocolDialog.getOkBtn().setText("确认");
        protocolDialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
            @Override
            public void agree() {
                // Acts on curDialog, a field separate from protocolDialog, and only when it is
                // set.
                if (null != curDialog) {
                    curDialog.dismiss();
                }
            }

            @Override
            public void cancel() {

            }
        });
        protocolDialog.setCanceledOnTouchOutside(false);
        protocolDialog.show();
    }

    private void showConsentDialog() {
        Log.i(TAG, "Show consent dialog.");
    }

    private void checkConsentStatus() {
    }






    private int getPreferences(String key, int defaultValue) {
        // Reads from the preferences file named by AdApplication.game_package_name. It returns
        // defaultValue when the key is absent, and getInt throws ClassCastException if the key
        // holds a non-int value.
        SharedPreferences sp = getSharedPreferences(AdApplication.game_package_name, Context.MODE_PRIVATE);
        int value = sp.getInt(key, defaultValue);
        Log.i(TAG, "Key:" + key + ", Preference value is: " + value);
        return value;
    }

    private void sendMessage(int msgType, int delayMs) {
        // Message.obtain reuses a pooled Message. The handler acts on it after delayMs, and only
        // if the window has focus at that moment.
        Message msg = Message.obtain();
        msg.what = msgType;
        mHandler.sendMessageDelayed(msg, delayMs);
    }

    /**
     * Uses system display metrics, so no context is needed. The result is rounded: 10.5 dp at
     * densityDpi 240 gives 10.5 × 1.5 = 15.75, returned as 16.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        Log.d("VivoSdk","metrics.densityDpi=="+metrics.densityDpi+",,px=="+px+",,,dp==========="+dp+metrics.widthPixels);
        return Math.round(px);
    }


    private static void showNoneImageAd() {
        // Inflating with a null root discards the layout's root params, so addNativeView sets
        // wrap-content params itself.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mContext).inflate(R.layout.layout_stream_no_image, null);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        TextView tvDesc = adView.findViewById(R.id.tv_desc);
        tvTitle.setText(mNativeResponse.getTitle());
        tvDesc.setText(mNativeResponse.getDesc());

        Picasso.with(mContext).load(mNativeResponse.getIconUrl()).into(ivIcon);
        renderAdLogoAndTag(adView);
        addNativeView(adView);
        // Registration happens after the view has been added to mContainer. The same order holds
        // in every renderer.
        mNativeResponse.registerView(adView, null, null);
    }

    private static void showTinyImageAd() {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mContext).inflate(R.layout.layout_stream_tiny_image, null);
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        // Requires at least one image URL; an empty list throws IndexOutOfBoundsException.
        Picasso.with(mContext).load(mNativeResponse.getImgUrl().get(0)).into(ivImage);
        tvTitle.setText(mNativeResponse.getTitle());
        renderAdLogoAndTag(adView);
        addNativeView(adView);
        mNativeResponse.registerView(adView, null, null);
    }

    private static void showVideo() {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mContext).inflate(R.layout.layout_stream_video, null);
        videoView = adView.findViewById(R.id.nvv_video);
        Button btnInstall = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        tvTitle.setText(mNativeResponse.getTitle());
        renderAdLogoAndTag(adView);
        addNativeView(adView);

        // For video ads, the video view is passed to registerView along with the install button.
        // Playback starts right after.
        mNativeResponse.registerView(adView, null, btnInstall, videoView);
        videoView.start();
        // Every media callback only logs.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");

            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
            }
        });
    }

    private static void showLargeImageAd() {
        // The image height depends on the view's width, which is known only after layout. The
        // sizing therefore runs inside a global layout listener.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mContext).inflate(R.layout.layout_stream_large_image, null);


        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        Button btnInstall = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass, so sizing runs once. Below API 16 only
                // the older method name exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }


                int materialHeight;
                int materialWidth;
                int offsetHeight;

                materialWidth = mNativeResponse.getImgDimensions()[0];
                materialHeight = mNativeResponse.getImgDimensions()[1];

                // Keeps the material aspect ratio. With a measured width of 1080 and material of
                // 1280×720: 1080 / 1280 × 720 = 607.5, which rounds to 608.
                offsetHeight = Math.round((float) ivImage.getMeasuredWidth() / (float) materialWidth * materialHeight);

                RelativeLayout.LayoutParams richContentImgLP = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                richContentImgLP.height = offsetHeight;

                ivImage.setLayoutParams(richContentImgLP);

                // The image loads only after the view has been resized. An empty URL list leaves
                // the view blank.
                if (!mNativeResponse.getImgUrl().isEmpty()) {
                    Picasso.with(mContext)
                            .load(mNativeResponse.getImgUrl().get(0))
                            .noFade()
                            .into(ivImage);
                }
            }
        });

        // The icon is optional and is skipped when no URL is given.
        if (!TextUtils.isEmpty(mNativeResponse.getIconUrl())) {
            Picasso.with(mContext)
                    .load(mNativeResponse.getIconUrl())
                    .into(ivIcon);
        }

        // Ad type 1 hides the app info row and uses the plain title. Other types show the title in
        // the app info row. Type 8 also hides the install button, and the rest get a background
        // from setButton.
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(mNativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(mNativeResponse.getTitle());
            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }

        renderAdLogoAndTag(adView);
        addNativeView(adView);
        // With isRegister false, only the container is registered, not the install button.
        if (isRegister) {
            mNativeResponse.registerView(adView, null, btnInstall);
        } else {
            mNativeResponse.registerView(adView, null, null);
        }
    }

    private static void showMultiImageAd() {
        final VivoNativeAdContainer adView=
                (VivoNativeAdContainer)    LayoutInflater.from(MainActivity.mContext).inflate(R.layout.layout_stream_multi_image, null);
        final LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);
        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        final ImageView ivImage1 =adView.findViewById(R.id.iv_image1);
        final ImageView ivImage2  = adView.findViewById(R.id.iv_image2);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        Button btnInstall =adView.findViewById(R.id.btn_install);

        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int itemWidth;
                int materialHeight;
                int materialWidth;
                int offsetHeight;

                materialWidth = mNativeResponse.getImgDimensions()[0];
                materialHeight = mNativeResponse.getImgDimensions()[1];
                // The measured row width, less 2 dp, is split into three equal widths using
                // integer division. At density 2, a width of 900 gives (900 − 4) / 3 = 298. A
                // 228×150 material then gives a height of 298 / 228 × 150 ≈ 196.05, which rounds
                // to 196.
                itemWidth = (llMultiImage.getMeasuredWidth() -
                        dp2px(MainActivity.mContext, 2f)) / 3;
                offsetHeight = Math.round((float) itemWidth / (float) materialWidth * materialHeight);

                LinearLayout.LayoutParams richContentImgLP = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                richContentImgLP.width = itemWidth;
                richContentImgLP.height = offsetHeight;
                ivImage.setLayoutParams(richContentImgLP);

                LinearLayout.LayoutParams richContentImgLP1 = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                richContentImgLP1.width = itemWidth;
                richContentImgLP1.height = offsetHeight;
                ivImage1.setLayoutParams(richContentImgLP1);

                LinearLayout.LayoutParams richImgLP2 = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                richImgLP2.width = itemWidth;
                richImgLP2.height = offsetHeight;
                ivImage2.setLayoutParams(richImgLP2);

                // Needs at least three image URLs; fewer throw IndexOutOfBoundsException during
                // layout.
                Picasso.with(MainActivity.mContext)
                        .load(mNativeResponse.getImgUrl().get(0))
                        .noFade()
                        .into(ivImage);
                Picasso.with(MainActivity.mContext)
                        .load(mNativeResponse.getImgUrl().get(1))
                        .noFade()
                        .into(ivImage1);
                Picasso.with(MainActivity.mContext)
                        .load(mNativeResponse.getImgUrl().get(2))
                        .noFade()
                        .into(ivImage2);
            }
        });
        // Same ad type rules as the large image layout, except that type 1 sets no title here.
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(mNativeResponse.getTitle());
            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }
        renderAdLogoAndTag(adView);
        addNativeView(adView);
        if (isRegister) {
            mNativeResponse.registerView(adView, null, btnInstall);
        } else {
            mNativeResponse.registerView(adView, null, null);
        }
    }

    public static String getSdkType() {
        return "VIVO";
    }


    /**
     * Keeps only the first response of a load. A null or empty list, or onNoAD, leaves the
     * previous mNativeResponse in place.
     */
    private static NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            if (null != list && list.size() > 0 && list.get(0) != null) {
                mNativeResponse = list.get(0);
            } else {
                Log.i(TAG, "NOADReturn");
                showTip("返回广告列表为空");
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "onNoAD:" + adError);
            showTip("广告加载失败：" + adError);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            showTip("广告被点击了！");
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.i(TAG, "onNativeAdShow");
            showTip("onNativeAdShow");
        }
    };
    private static void addNativeView(View adView) {
        // Wrap-content size lets the full-size container's gravity place the ad in a corner.
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (native_offset == 0) {
            mContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
        } else if (native_offset == 1) {
            mContainer.setGravity(Gravity.TOP | Gravity.LEFT);
        } else if (native_offset == 2) {
            mContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        } else if (native_offset == 3) {
            mContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }
        mContainer.addView(adView);
    }

    /**
     * Truncates instead of rounding: 2 dp at density 2.625 gives 5.25, returned as 5.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    private static void setButton(Button btnInstall) {
        // App status 1 gets the open background, 0 the install background, and any other value the
        // detail background.
        switch (mNativeResponse.getAPPStatus()) {
            case 1:
                btnInstall.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            case 0:
                btnInstall.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            default:
                btnInstall.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }
    private static void renderAdLogoAndTag(View adView) {
        final ImageView ivAdMarkLogo = adView.findViewById(R.id.iv_ad_mark_logo);
        final TextView tvAdMarkText = adView.findViewById(R.id.tv_ad_mark_text);
        // Chooses one ad mark in priority order: the logo bitmap, then the mark image URL, then
        // text. The text is the mark text, else the ad tag, else the fixed default. Only one of
        // the two mark views is left visible.
        if (null != mNativeResponse.getAdLogo()) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            ivAdMarkLogo.setImageBitmap(mNativeResponse.getAdLogo());
        } else if (!TextUtils.isEmpty(mNativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(mContext).load(mNativeResponse.getAdMarkUrl())
                    .into(ivAdMarkLogo);
        } else {
            final String adMarkText;
            if (!TextUtils.isEmpty(mNativeResponse.getAdMarkText())) {
                adMarkText = mNativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(mNativeResponse.getAdTag())) {
                adMarkText = mNativeResponse.getAdTag();
            } else {
                adMarkText = "广告";
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }
}
