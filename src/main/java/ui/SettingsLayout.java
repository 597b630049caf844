/*
 * Stacks vertically a label and four size buttons; callers set the label text and the click
 * listeners through the public fields.
 */
package ui;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The settings view: the mode label over the buttons 2X2 to 5X5. */
public final class SettingsLayout extends LinearLayout {
    public final TextView modeLabel;
    public final Button[] modeButtons = new Button[4];

    public SettingsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        modeLabel = new TextView(context);
        addView(modeLabel);
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i] = new Button(context);
            // Index i stands for a board of i + 2, so index 0 reads 2X2 and index 3 reads 5X5.
            modeButtons[i].setText((i + 2) + "X" + (i + 2));
            addView(modeButtons[i]);
        }
    }
}
