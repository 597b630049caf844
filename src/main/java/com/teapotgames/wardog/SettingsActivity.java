/*
 * Builds the settings screen, labels it with the board size saved in the "mode" preferences, and
 * gives each size button a ModeClickListener that holds the activity, the layout and that button's
 * index.
 */
package com.teapotgames.wardog;

import android.app.Activity;
import android.os.Bundle;

import app.cardgame.ModeClickListener;
import ui.SettingsLayout;

/** Shows the saved board size and saves the one chosen. */
public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsLayout layout = new SettingsLayout(this);
        int mode = GameActivity.savedMode(this);
        layout.modeLabel.setText("Current mode: " + mode + "X" + mode);
        for (int i = 0; i < layout.modeButtons.length; i++) {
            layout.modeButtons[i].setOnClickListener(new ModeClickListener(this, layout, i));
        }
        setContentView(layout);
    }
}
