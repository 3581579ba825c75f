/*
 * Checks the splash screen: it fades in its layout, saves the server address and the seller_msisdn
 * entry in preferences, starts the form-sync service, and about five seconds after creation opens
 * MainActivity and finishes. The second test covers deleteafter7day, which removes files last
 * changed more than seven days ago but leaves folders in place.
 */
package com.cybedex.acg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.cybedex.acg.service.Service_formulaires_db;
import com.cybedex.acg.utils.Class_static;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Gives the age test its own folder, which is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void splashSavesPrefsStartsTheServiceAndOpensMainAfterFiveSeconds() throws Exception {
        // Taken before setup because the delay to MainActivity counts from creation, not from the
        // end of the fade-in.
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertTrue(shadowOf((RelativeLayout) splash.findViewById(R.id.lin_lay)).getAnimations().get(0) instanceof AlphaAnimation);
        SharedPreferences prefs = splash.getSharedPreferences(Class_static.TAG_APP_PREF, 0);
        assertEquals("app-server.example", prefs.getString("adresse_ip", null));
        assertEquals("client", prefs.getString("seller_msisdn", null));

        Intent service = null;
        // The service intent appears only after a short wait, so this polls every 20 ms for up to
        // 5 s.
        for (int i = 0; i < 250 && service == null; i++) {
            Thread.sleep(20);
            service = shadowOf(splash).getNextStartedService();
        }
        assertEquals(Service_formulaires_db.class.getName(), service.getComponent().getClassName());

        // the fade-in has already moved the clock on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4900 - SystemClock.uptimeMillis()));
        // At 4.9 s after creation no activity has started yet. For example, if the fade-in already
        // moved the clock 1 s, the idle above runs for 3.9 s.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms takes the clock past 5 s, when MainActivity must start and the splash
        // must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deleteafter7dayRemovesOnlyFilesOlderThanSevenDays() throws Exception {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        File old = aged(folder.newFile("old.txt"), now - 8 * day);
        File recent = aged(folder.newFile("recent.txt"), now - 5 * day);
        File oldDir = folder.newFolder("oldDir");
        // The inner file is aged before its folder because creating it would reset the folder's
        // modification time.
        File inside = aged(new File(oldDir, "inside.txt"), now - 9 * day);
        aged(oldDir, now - 8 * day);

        // The 8- and 9-day-old files go, while the 5-day-old file and the 8-day-old folder stay,
        // so only files are removed, including those inside subfolders.
        SplashScreen.deleteafter7day(folder.getRoot());

        assertFalse(old.exists());
        assertFalse(inside.exists());
        assertTrue(oldDir.exists());
        assertTrue(recent.exists());
    }

    private static File aged(File file, long time) throws Exception {
        // On an existing folder this returns false and changes nothing, so the helper also works
        // for oldDir.
        file.createNewFile();
        assertTrue(file.setLastModified(time));
        return file;
    }
}
