/*
 * Walks the launch path and then the game's ad calls under Robolectric, printing a readable trace
 * to standard output instead of asserting. Each next page is built from the intent that the
 * previous page started, so the notice page, the splash and the game follow one another. After
 * each call, print reports only what is new since the last print: a dialog, toasts and lines
 * logged under the Unity tag. step also lists the visible texts in the game's container.
 */
package com.lanveza.vivogamesdklib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the app as the launcher does, then makes the calls that the game's scripts
 * make, printing what each brings on screen. Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * The dialog printed last, so the same latest dialog is not printed twice.
     */
    private Dialog lastDialog;
    /**
     * Toasts already printed; print starts the shown list from this index.
     */
    private int toastCount;
    private int unityMessages;

    @Test
    public void run() {
        Activity gongGao = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        print("launch GongGaoActivity", gongGao);
        // Taps the agree button of the consent dialog shown at launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_okBtn).performClick();
        print("tap 同意", gongGao);
        // Two seconds after consent the notice page starts the splash, as LauncherTest checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity splash = start(gongGao, "2 s later");
        // Three seconds lets the splash end and the game start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        start(splash, "splash ad dismissed");

        step("showBanner(1)", () -> MainActivity.showBanner(1));
        step("loadInterstitialAd", MainActivity::loadInterstitialAd);
        // The label is built before step runs, so it reports readiness as it was before the show.
        step("isInterReady() = " + MainActivity.isInterReady() + "; showInterstitialAd",
                MainActivity::showInterstitialAd);
        step("loadVideo", MainActivity::loadVideo);
        System.out.println("  isVideoReady() = " + MainActivity.isVideoReady());
        step("playVideo, 5 s of play", () -> {
            MainActivity.playVideo();
            // Idled inside the call so the play time passes before step prints; GameTest shows the
            // reward line reaching Unity after 5 seconds.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        });
        // Sets the responses VivoNativeAd hands to the native loads below. As GameTest shows, mode
        // 2 draws the large-image layout and -1 the no-image one.
        VivoNativeAd.serve(ad(2, "大图原生广告"), ad(-1, "信息流广告"));
        step("loadBigNativeAd(1, 5)", () -> MainActivity.loadBigNativeAd(1, 5));
        step("isBigNativeAdReady() = " + MainActivity.isBigNativeAdReady() + "; showBigNativeAd(1)",
                () -> MainActivity.showBigNativeAd(1));
        System.out.println("  isBigNativeAdReady() = " + MainActivity.isBigNativeAdReady());
        // Matches the display time of 5 given to loadBigNativeAd, so the timed removal runs during
        // this idle.
        step("5 s of display time", () -> ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS));
        step("loadStreamBigNativeAd", MainActivity::loadStreamBigNativeAd);
        step("showStreamBigNativeAd(5, 0)", () -> MainActivity.showStreamBigNativeAd(5, 0));
        step("showPrivacyInGame", MainActivity::showPrivacyInGame);
        step("quitGame", MainActivity::quitGame);
    }

    /**
     * Fills the public fields of a response; the image URL points at a drawable inside the app
     * package.
     */
    private static NativeResponse ad(int materialMode, String title) {
        NativeResponse ad = new NativeResponse();
        ad.materialMode = materialMode;
        ad.title = title;
        ad.desc = "原生广告描述";
        ad.imgDimensions = new int[]{1280, 720};
        ad.imgUrl = Arrays.asList("android.resource://com.lanveza.feiche.taowang.vivo/drawable/bg_open_btn");
        return ad;
    }

    private Activity start(Activity from, String what) {
        // Takes the oldest start recorded for from and removes it from that record.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(next), next).setup().get();
        print(what, activity);
        return activity;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void step(String what, Runnable call) {
        call.run();
        // Runs the tasks the call posted before anything is printed.
        ShadowLooper.idleMainLooper();
        print(what, MainActivity.mContext);
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < MainActivity.mContainer.getChildCount(); i++) {
            views.append(texts(MainActivity.mContainer.getChildAt(i)));
        }
        System.out.println("  container: " + (views.length() == 0 ? "empty" : views));
    }

    private void print(String what, Activity activity) {
        System.out.println("> " + what + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            lastDialog = dialog;
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(toastCount, toasts.size())) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        toastCount = toasts.size();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity").subList(unityMessages,
                ShadowLog.getLogsForTag("Unity").size())) {
            System.out.println("  to Unity: " + item.msg);
            unityMessages++;
        }
    }

    /**
     * Collects visible text depth first. A hidden view adds nothing and hides its whole subtree,
     * and each TextView with text, Buttons included, adds [text]. Groups join their children in
     * order, so a title A above a button B gives [A][B].
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "]";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
