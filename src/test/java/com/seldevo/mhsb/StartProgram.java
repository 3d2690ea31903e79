/*
 * Launches the app through its splash screen against the stub server and prints the visible text
 * of the splash and home screens to standard output. start waits for the splash screen to finish
 * and builds whatever activity the splash launched. It then waits until the home screen's text
 * includes the mall's title label before printing.
 */
package com.seldevo.mhsb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.mhsb.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches SplashActivity as Android would, against the stub shop
 * server, follows it to the home screen and prints what each screen shows.
 */
public class StartProgram extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        waitFor(() -> {
            idleFor(500);
            return splash.isFinishing();
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen's class comes from the splash screen's intent rather than being fixed,
        // so the printout follows whatever the app chooses.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("一元云购"));
        // Gives delayed posts another second to fill in the home screen before its text is dumped.
        idleFor(1000);
        show(home);
    }

    private static void show(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        System.out.println(texts(activity.getWindow().getDecorView()));
    }

    /**
     * Walks the tree depth first and drops invisible views with their whole subtree. Each TextView
     * subclass with text, buttons and edit fields included, adds one line.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
