/*
 * Hosts a bottom navigation bar that swaps one of three fragments into R.id.screen, and asks for a
 * second back press within two seconds before leaving. The listener records the chosen tab index
 * in currentTab, then showFragment runs applyTabTransition, which compares it with previousTab to
 * pick a slide direction. The static PokemonRegistry lives here and is refilled on every onCreate;
 * PotCalculator reads its stats map through Calculator.registry.
 */
package com.dratemex.questiv;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Calculator extends AppCompatActivity {
    /**
     * Static, so one registry outlives activity recreation and is shared with every other reader;
     * onCreate calls loadPokemon each time.
     */
    public static PokemonRegistry registry = new PokemonRegistry();

    private Handler handler = new Handler();
    private boolean backPressedOnce;
    private Toast exitToast;

    /**
     * Runs 2000 ms after a first back press so that a later press starts the two-step exit over.
     */
    private final Runnable resetBackPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };

    @Override
    public void onBackPressed() {
        // Second press inside the window: the toast is cancelled so it does not stay on screen
        // after the activity finishes.
        if (backPressedOnce) {
            exitToast.cancel();
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            exitToast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
            exitToast.show();
            // The same runnable is removed in onDestroy, so a pending reset cannot fire after the
            // activity is gone.
            handler.postDelayed(resetBackPressRunnable, 2000);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Indices 0, 1 and 2 follow the bar's left-to-right order, which applyTabTransition
            // relies on; returning true lets the bar mark the item selected, and an unknown id
            // returns false.
            switch (item.getItemId()) {
                case R.id.navigation_about: {
                    currentTab = 0;
                    showFragment(aboutFragment);
                    return true;
                }
                case R.id.navigation_calculator: {
                    currentTab = 1;
                    showFragment(calculatorFragment);
                    return true;
                }
                case R.id.navigation_settings: {
                    currentTab = 2;
                    showFragment(settingsFragment);
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Both start at 1, so when onCreate selects the calculator tab, the first replace runs with no
     * animation.
     */
    private int previousTab = 1;
    private int currentTab = 1;

    /**
     * Each fragment is created once per activity and reused; replace swaps these same instances
     * back in.
     */
    private Fragment aboutFragment = new AboutFragment();
    private Fragment calculatorFragment = new IvCalculatorFragment();
    private Fragment settingsFragment = new SettingsFragment();

    /**
     * Lower index means further left. From 1 to 0 or from 2 to 0 the new screen enters from the
     * left; from 1 to 2 or from 0 to 2 it enters from the right. Reselecting the current tab
     * returns the transaction untouched.
     */
    private FragmentTransaction applyTabTransition(FragmentTransaction transaction) {
        if (previousTab == currentTab) {
            return transaction;
        }

        // check for slide animations
        if (previousTab == 1) {
            if (currentTab == 0) {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            } else if (currentTab == 2) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        } else if (previousTab == 0)
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        else if (previousTab == 2)
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);

        // Only updated when the tab changed, so the next comparison is against the tab now on
        // screen.
        previousTab = currentTab;
        return transaction;
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = applyTabTransition(getSupportFragmentManager().beginTransaction());
        // Removes whatever fragment currently fills R.id.screen before adding this one.
        transaction.replace(R.id.screen, fragment);
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // Selecting the item goes through navigationListener, which puts the calculator fragment
        // on screen without animation.
        navigation.setSelectedItemId(R.id.navigation_calculator);

        registry.loadPokemon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending back-press reset so it does not run after the activity is
            // destroyed.
            handler.removeCallbacks(resetBackPressRunnable);
        }
    }
}
