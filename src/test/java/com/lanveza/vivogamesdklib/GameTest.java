/*
 * Drives MainActivity's static ad, privacy and quit calls, with a fresh game set up for each test.
 * Results are read from the shared container and its gravity, the latest dialog or toast, and
 * lines logged under the Unity tag. idle only runs tasks due now, so timed steps advance the
 * looper by a duration instead.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Container gravity for position 0 (top) and position 1 (bottom).
     */
    private static final int TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private MainActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless exactly one view is in the container, then returns it. A new show must replace
     * the old view rather than add a second one.
     */
    private static View shown() {
        assertEquals(1, MainActivity.mContainer.getChildCount());
        return MainActivity.mContainer.getChildAt(0);
    }

    private static int unityMessages() {
        return ShadowLog.getLogsForTag("Unity").size();
    }

    private static NativeResponse ad(int materialMode) {
        NativeResponse ad = new NativeResponse();
        ad.materialMode = materialMode;
        ad.title = "原生广告";
        ad.imgDimensions = new int[]{1280, 720};
        String img = "android.resource://com.lanveza.feiche.taowang.vivo/drawable/bg_open_btn";
        // The same drawable three times, so layouts that read several URLs find them.
        ad.imgUrl = Arrays.asList(img, img, img);
        return ad;
    }

    @Test
    public void bannerShowsAtItsPositionAndCloses() {
        MainActivity.showBanner(1);
        idle();
        shown();
        // Position 1 puts the banner at the bottom, and the second show still leaves a single
        // view.
        assertEquals(BOTTOM, MainActivity.mContainer.getGravity());
        MainActivity.showBanner(0);
        idle();
        shown();
        assertEquals(TOP, MainActivity.mContainer.getGravity());
        // Closing takes effect at once, without idling.
        MainActivity.closeBanner();
        assertEquals(0, MainActivity.mContainer.getChildCount());

        AdConfig.BANNER_ID = "";
        // A new game is set up after the id is cleared; showBanner then adds nothing, and the
        // toast names the empty position id.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.showBanner(1);
        idle();
        assertEquals(0, MainActivity.mContainer.getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("position id is empty"));
    }

    @Test
    public void interstitialLoadsShowsOnceAndReloadsOnClose() {
        idle();
        // Neither show finds a held ad, so each only asks for a load. One task later an ad is
        // ready and still no dialog is up.
        MainActivity.showInterstitialAd();
        MainActivity.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, MainActivity.isInterReady());

        // With an ad now held, show opens it as a dialog and uses it up. Another show while it is
        // open opens no second dialog.
        MainActivity.showInterstitialAd();
        idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals(0, MainActivity.isInterReady());
        MainActivity.showInterstitialAd();
        assertEquals(ad, ShadowDialog.getLatestDialog());

        // Closing the ad with its negative button loads the next one.
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, MainActivity.isInterReady());
    }

    @Test
    public void rewardVideoRewardsOnlyAFullWatch() {
        MainActivity.playVideo();
        // With no video held, play shows a toast and starts a load.
        assertEquals("暂无广告,请稍等", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(1, MainActivity.isVideoReady());

        MainActivity.playVideo();
        assertEquals(0, MainActivity.isVideoReady());
        // Five seconds of play send one reward line to Unity, and closing afterwards reloads.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, unityMessages());
        assertEquals("SochoSdk.WatchVideoSuccess()", ShadowLog.getLogsForTag("Unity").get(0).msg);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, MainActivity.isVideoReady());

        MainActivity.playVideo();
        // Closed after 1 s, before the 5 s mark, so no second reward line is logged.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, unityMessages());
    }

    @Test
    public void bigNativeAdShowsOnceAtItsPositionAndCloses() {
        // Nothing is served, so the load ends with no ad held.
        VivoNativeAd.serve();
        MainActivity.loadBigNativeAd(0, 0);
        idle();
        assertEquals(0, MainActivity.isBigNativeAdReady());

        // Two responses are served; this test loads twice below.
        VivoNativeAd.serve(ad(2), ad(2));
        MainActivity.loadBigNativeAd(0, 0);
        idle();
        assertEquals(1, MainActivity.isBigNativeAdReady());
        // No idle is needed: the test runs on the main thread, where runOnUiThread runs the task
        // at once.
        MainActivity.showBigNativeAd(0);
        assertEquals("原生广告", ((TextView) shown().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(TOP, MainActivity.mContainer.getGravity());
        // The shown response is used up, so another show would first have to load.
        assertEquals(0, MainActivity.isBigNativeAdReady());
        MainActivity.closeBigNativeAd();
        assertEquals(0, MainActivity.mContainer.getChildCount());

        // Position 1 and 3 seconds: bottom gravity, and the view is removed once 3 s have passed.
        MainActivity.loadBigNativeAd(1, 3);
        idle();
        MainActivity.showBigNativeAd(1);
        shown();
        assertEquals(BOTTOM, MainActivity.mContainer.getGravity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    /**
     * Probes ids in this fixed order and returns the first match; a view with none of them counts
     * as tiny image.
     */
    private static String layoutOf(View ad) {
        if (ad.findViewById(R.id.nvv_video) != null) return "video";
        if (ad.findViewById(R.id.tv_desc) != null) return "no image";
        if (ad.findViewById(R.id.ll_multi_image) != null) return "multi image";
        if (ad.findViewById(R.id.ll_app_info) != null) return "large image";
        return "tiny image";
    }

    /**
     * Resource id that the button's background drawable was created from.
     */
    private static int buttonArt(View ad) {
        return shadowOf(((Button) ad.findViewById(R.id.btn_install)).getBackground()).getCreatedFromResId();
    }

    /**
     * Shows the stream ad again and reports its mark: logo when the mark image is visible,
     * otherwise the mark text.
     */
    private static String adMark(NativeResponse ad) {
        MainActivity.showStreamBigNativeAd(0, 0);
        idle();
        View mark = shown().findViewById(R.id.iv_ad_mark_logo);
        TextView text = shown().findViewById(R.id.tv_ad_mark_text);
        return mark.getVisibility() == View.VISIBLE ? "logo" : text.getText().toString();
    }

    @Test
    public void streamAdPicksItsLayoutMarkAndButton() {
        // One response is loaded once and then changed in place. The stream ad is shown again and
        // again from that single load, and each show replaces the last view.
        NativeResponse ad = ad(4);
        VivoNativeAd.serve(ad);
        MainActivity.loadStreamBigNativeAd();
        idle();
        String[] layouts = {"video", "no image", "multi image", "large image", "tiny image"};
        // Modes 4, -1, 1, 2 and 3 map in order to video, no image, multi image, large image and
        // tiny image.
        int[] modes = {4, -1, 1, 2, 3};
        for (int i = 0; i < modes.length; i++) {
            ad.materialMode = modes[i];
            MainActivity.showStreamBigNativeAd(0, 0);
            idle();
            assertEquals(layouts[i], layoutOf(shown()));
        }

        // Mark priority traced step by step: the default text comes first, adTag overrides it, and
        // adMarkText overrides adTag. A mark URL or a logo bitmap then turns on the logo.
        assertEquals("广告", adMark(ad));
        ad.adTag = "tag";
        assertEquals("tag", adMark(ad));
        ad.adMarkText = "mark";
        assertEquals("mark", adMark(ad));
        ad.adMarkUrl = "android.resource://com.lanveza.feiche.taowang.vivo/drawable/bg_open_btn";
        assertEquals("logo", adMark(ad));
        ad.adMarkUrl = null;
        ad.adLogo = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        assertEquals("logo", adMark(ad));

        ad.materialMode = 2;
        int[] art = {R.drawable.bg_install_btn, R.drawable.bg_open_btn, R.drawable.bg_detail_btn};
        // appStatus 0, 1 and 2 pick the install, open and detail button art.
        for (int status = 0; status < art.length; status++) {
            ad.appStatus = status;
            MainActivity.showStreamBigNativeAd(0, 0);
            assertEquals(art[status], buttonArt(shown()));
        }

        MainActivity.closeStreamBigNativeAd();
        MainActivity.showStreamBigNativeAd(0, 0);
        // After closing, a show adds nothing.
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    @Test
    public void privacyInGameShowsAndGoesBack() {
        MainActivity.showPrivacyInGame();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("隐私协议说明", ((TextView) notice.findViewById(R.id.uniform_dialog_title)).getText().toString());
        // The back button dismisses the notice.
        notice.findViewById(R.id.base_backBtn).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void showPrivacyConfirmsConsent() {
        Robolectric.buildActivity(GongGaoActivity.class).setup();
        game.showPrivacy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm form hides the cancel button and relabels OK; tapping it stores consent 1.
        assertEquals(View.GONE, dialog.findViewById(R.id.base_cancelBtn).getVisibility());
        Button ok = dialog.findViewById(R.id.base_okBtn);
        assertEquals("确认", ok.getText().toString());
        ok.performClick();
        // The prefs file and key are both named by AdApplication.game_package_name, and 0 means
        // unset.
        assertEquals(1, game.getSharedPreferences(AdApplication.game_package_name, Context.MODE_PRIVATE)
                .getInt(AdApplication.game_package_name, 0));
    }

    @Test
    public void quitGameFinishesOnlyOnConfirm() {
        MainActivity.quitGame();
        // Negative keeps the game running; positive finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        MainActivity.quitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }
}
