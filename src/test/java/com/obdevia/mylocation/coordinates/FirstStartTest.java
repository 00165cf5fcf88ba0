/*
 * Drives the splash screen through its consent, timer and navigation paths under Robolectric. Each
 * test starts the launcher activity, advances the main looper's clock to fire delayed work, then
 * reads the intents the activity queued. The tests check what gets started, when, and what consent
 * status and npaflag end up as.
 */
package com.obdevia.mylocation.coordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.obdevia.mylocation.coordinates.activities.DisclosurActivity1;
import com.obdevia.mylocation.coordinates.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app as its launcher does: the activity that the manifest declares MAIN/LAUNCHER,
 * found through the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<? extends Activity> launch() throws Exception {
        // Resolving through the package manager tests the manifest's launcher declaration as well
        // as the activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible in that order.
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    private Activity startFromLauncher() throws Exception {
        Activity splash = launch().get();
        // Runs tasks already posted to the main thread, but not delayed ones; later tests advance
        // the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static String nextStarted(Activity activity) {
        // Takes the next queued intent off the list, so a second call returns the following intent
        // or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentThenDisclosureThenMainScreen() throws Exception {
        Activity splash = startFromLauncher();
        assertEquals("Splash_activity", splash.getClass().getSimpleName());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The user answers after the fifteen-second timeout has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // Clicks No, which leads to NON_PERSONALIZED consent and npaflag set to true.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
        assertTrue(AdConstants.npaflag);

        // No ad fills; three seconds later the splash moves on.
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DisclosurActivity1.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // Built separately because the started intent is only recorded and not run.
        Activity disclosure = Robolectric.buildActivity(DisclosurActivity1.class).setup().get();
        disclosure.findViewById(R.id.accept).performClick();
        assertTrue(AppPref.IsTermsAccept(context));
        assertEquals(MainActivity.class.getName(), nextStarted(disclosure));
    }

    @Test
    public void returningUserGoesStraightToMainScreen() throws Exception {
        AppPref.setIsTermsAccept(context, true);
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        // Preset to true so that the false read after launch shows the splash recomputed it from
        // the stored PERSONALIZED status.
        AdConstants.npaflag = true;

        Activity splash = startFromLauncher();
        // With consent already known, no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(AdConstants.npaflag);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void backOnTheSplashStartsNoScreenLater() throws Exception {
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        // PERSONALIZED consent skips the dialog, so only the delayed start is pending.
        ActivityController<? extends Activity> splash = launch();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Twenty seconds is past any timer tested above; nothing may be started after the activity
        // is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void cancellingConsentClosesSplash() throws Exception {
        Activity splash = startFromLauncher();
        // Cancelling runs the dialog's cancel listener, the same path the back key takes.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
        // Consent stays UNKNOWN because neither answer was given.
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(context).getConsentStatus());
    }
}
