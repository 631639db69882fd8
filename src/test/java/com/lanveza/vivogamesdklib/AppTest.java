/*
 * Checks that manifest settings reach AdConfig, the MainActivity accessors and
 * AdApplication.getMetaValue. Also checks that AdApplication's foreground state follows the starts
 * and stops of counted pages.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void settingsComeFromTheManifest() {
        assertEquals("105512345", AdConfig.APP_ID);
        assertEquals("e1f2a3b4c5d6e7f8a9b0c1d2e3f4a5b6", AdConfig.BANNER_ID);
        assertEquals(1, AdConfig.SPLASH_HOT_ORIENTAION);
        assertTrue(AdConfig.DEBUG);
        assertEquals("sample_analysis", MainActivity.getAnalysis());
        assertEquals("com.lanveza.feiche.taowang.vivo", MainActivity.getPredefinedPackageName());
        assertEquals("sample_bluepr", MainActivity.getPredefinedBluepr());
        assertFalse(MainActivity.isNoAds());
        assertEquals("VIVO", MainActivity.getSdkType());
        assertEquals("示例网络科技有限公司", AdApplication.getMetaValue("COMPANY_NAME"));
        // A key absent from the meta-data yields null rather than an exception.
        assertNull(AdApplication.getMetaValue("NO_SUCH_KEY"));
    }

    @Test
    public void foregroundFollowsStartedActivities() {
        AdApplication app = AdApplication.myApp;
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // A first start makes the app foreground without counting as a switch.
        assertTrue(app.isForceground());
        assertFalse(app.isProgressSwitch());

        game.pause().stop();
        assertFalse(app.isForceground());
        // Restarting after every counted page has stopped brings the app back and reports a
        // switch.
        game.restart();
        assertTrue(app.isForceground());
        assertTrue(app.isProgressSwitch());

        // The notice page counts its first start and stop only.
        ActivityController<GongGaoActivity> page = Robolectric.buildActivity(GongGaoActivity.class).setup();
        // A new start while the app is already foreground clears the switch flag.
        assertFalse(app.isProgressSwitch());
        game.pause().stop();
        page.pause().stop();
        assertFalse(app.isForceground());
        page.restart();
        // The notice page's restart is not counted and the game is stopped, so the app stays in
        // the background.
        assertFalse(app.isForceground());
    }
}
