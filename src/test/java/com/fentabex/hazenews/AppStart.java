/*
 * Drives one full launch under Robolectric and prints the outcome instead of asserting. It
 * launches the splash screen through AppHost and waits until it starts another activity, shows a
 * toast or shows a dialog. If no activity was started, it prints that message and stops. Otherwise
 * it opens MainActivity from the started intent and prints each tab title, the selected station's
 * name and four text fields, each labelled by its view id's name.
 */
package com.fentabex.hazenews;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fentabex.hazenews.models.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app from its splash screen against the web service at hazenews.domain and
 * prints what it shows. Not a test; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        final ActivityController<SplashScreen> splash = AppHost.launch();
        // Any of the three signals ends the wait; if none arrives, idleUntil gives up after its
        // rounds and the code below still runs.
        AppHost.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        // No started activity means the splash screen stopped on an error; a dialog is reported in
        // preference to a toast when both exist.
        if (intent == null) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println(dialog != null ? "Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()
                    : "Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = AppHost.openMain(intent).get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_title)).getText());
        }
        System.out.println("Station: " + ((Station) ((Spinner) main.findViewById(R.id.sp_location)).getSelectedItem()).getStationName());
        // getResourceEntryName labels each value with its view id's name so the printed lines can
        // be told apart.
        for (int id : new int[] {R.id.tv_index_value, R.id.tv_title, R.id.tv_date, R.id.pm_value}) {
            System.out.println(main.getResources().getResourceEntryName(id) + ": " + ((TextView) main.findViewById(id)).getText());
        }
    }
}
