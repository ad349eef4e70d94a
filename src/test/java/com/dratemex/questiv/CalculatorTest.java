/*
 * Robolectric tests of the launcher activity, Calculator. They cover its start through the
 * manifest's launch intent, the bottom navigation that swaps the fragment in R.id.screen, and the
 * back press that exits only when pressed twice. The static launch() and shown() helpers are
 * package-visible, and the other test classes call launch() to get a started activity. After each
 * click the tests idle the main looper, so that posted fragment transactions commit before
 * anything is asserted.
 */
package com.dratemex.questiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity. */
    static ActivityController<Calculator> launch() {
        // Going through the package manager checks the manifest itself: if another activity held
        // MAIN/LAUNCHER, the class-name assertion fails before any test body runs.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dratemex.questiv");
        assertEquals(Calculator.class.getName(), start.getComponent().getClassName());
        ActivityController<Calculator> controller = Robolectric.buildActivity(Calculator.class, start).setup();
        // setup() leaves work posted to the main looper, so it is drained here so that callers see
        // the first fragment already in place.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static Fragment shown(Calculator activity) {
        // The container R.id.screen holds whichever tab's fragment is visible.
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen);
    }

    @Test
    public void launchShowsTheCalculatorTab() {
        Calculator activity = launch().get();

        assertTrue(shown(activity) instanceof IvCalculatorFragment);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_calculator, navigation.getSelectedItemId());
        assertEquals(3, navigation.getMenu().size());
        // The calculator tests depend on launch having filled the registry's name list.
        assertFalse(Calculator.registry.names.isEmpty());
    }

    @Test
    public void tappingATabShowsItsFragment() {
        Calculator activity = launch().get();

        activity.findViewById(R.id.navigation_about).performClick();
        // The click only posts the fragment swap, so the looper must idle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof AboutFragment);

        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SettingsFragment);

        activity.findViewById(R.id.navigation_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof IvCalculatorFragment);
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        Calculator activity = launch().get();

        // The first press only shows the toast and keeps the activity open; a second press with no
        // looper time in between finishes it.
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = launch().get();
        activity.onBackPressed();
        // Advancing the looper 2000 ms closes the window, and resetting the toasts ensures the
        // next assertion sees a newly shown toast rather than the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
