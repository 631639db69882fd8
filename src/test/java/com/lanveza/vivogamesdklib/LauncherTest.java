/*
 * Tests the launch path from the notice page through the splash to the game. Consent is an int in
 * shared preferences, 1 after agreeing and read as 0 while unset. The consent dialog appears only
 * while consent is unset, and two seconds after consent the splash starts. Each page finishes as
 * it starts the next.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Reads consent, 0 when nothing is stored.
     */
    private static int consent(Context context) {
        return context.getSharedPreferences(AdApplication.game_package_name, Context.MODE_PRIVATE)
                .getInt(AdApplication.game_package_name, 0);
    }

    /**
     * Pops the oldest recorded start, then checks its class and that the page being left is
     * finishing.
     */
    private static void assertStarted(Activity from, Class<?> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void firstLaunchAsksAndAgreeMovesOnAfterTwoSeconds() {
        GongGaoActivity page = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        // Both labels come from the configured settings, the number with a fixed prefix.
        assertEquals("示例网络科技有限公司", ((TextView) page.findViewById(R.id.comp_name)).getText().toString());
        assertEquals("软著号: 2024SR0000001", ((TextView) page.findViewById(R.id.ruanzhu_no)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        // Back is consumed while consent is pending, and the page stays.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());

        dialog.findViewById(R.id.base_okBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, consent(page));
        // Checks the edges of the 2 s delay: nothing has started at 1900 ms, and the splash starts
        // at 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(page).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertStarted(page, SplashActivity.class);
    }

    @Test
    public void refuseFinishesWithoutSplash() {
        GongGaoActivity page = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        // Refusing finishes the page, starts nothing and leaves consent unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_cancelBtn).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, consent(page));
    }

    @Test
    public void launchAfterConsentSkipsTheDialog() {
        Context app = AdApplication.myApp;
        app.getSharedPreferences(AdApplication.game_package_name, Context.MODE_PRIVATE).edit()
                .putInt(AdApplication.game_package_name, 1).commit();
        GongGaoActivity page = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        // With consent stored, no dialog is shown and the splash follows after the same 2 s delay.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertStarted(page, SplashActivity.class);
    }

    @Test
    public void oaidLinkOpensTheSettingOrExplains() {
        GongGaoActivity page = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.protocol_center_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span, covering the protocol_oaid_setting text.
        assertEquals(1, spans.length);
        assertEquals(page.getString(R.string.protocol_oaid_setting),
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // While no activity resolves the setting intent, the click shows an explaining alert
        // instead.
        spans[0].onClick(content);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(page.getString(R.string.alert_title), shadowOf(alert).getTitle().toString());
        assertEquals(page.getString(R.string.alert_content), shadowOf(alert).getMessage().toString());

        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.huawei.hwid";
        handler.activityInfo.name = "OaidSetting";
        Intent setting = new Intent("com.huawei.hms.action.OAID_SETTING");
        // Once a handler resolves the setting action, the click starts that action aimed at the
        // handler's package.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(setting, handler);
        spans[0].onClick(content);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(setting.getAction(), started.getAction());
        assertEquals("com.huawei.hwid", started.getPackage());
    }

    @Test
    public void dismissedSplashOpensTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The game starts between 2 and 3 s after the splash is set up, and nothing is started
        // before that.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertStarted(splash, MainActivity.class);
    }

    @Test
    public void noSplashAdOpensTheGameAtOnce() {
        // With an empty splash id the game starts without any delay.
        AdConfig.SPLASH_ID = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertStarted(splash, MainActivity.class);
    }
}
