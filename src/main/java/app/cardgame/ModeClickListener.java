/*
 * Handles a grid-size button on the settings screen. It saves the size as an int under key "mode"
 * in the private "mode" preferences and updates the owner's label to match. Mode 0 stores 2, mode
 * 1 stores 3, mode 2 stores 4, and any other mode stores 5.
 */
package app.cardgame;

import android.content.Context;
import android.view.View;

import com.teapotgames.wardog.SettingsActivity;
import ui.SettingsLayout;
import util.Intrinsics;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity context;
    public final SettingsLayout modeLabelOwner;

    @Override
    public final void onClick(View view) {
        SettingsLayout owner = this.modeLabelOwner;

        // For example, a listener built with mode 1 stores 3 and sets the label to "Current mode:
        // 3X3".
        switch (mode) {
            case 0: {
                // These checks throw on a null activity or layout before the preferences are
                // touched.
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(owner, "$this_apply");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the label can change before the write completes.
                context.getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putInt("mode", 2).apply();
                owner.modeLabel.setText("Current mode: 2X2");
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(owner, "$this_apply");
                context.getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putInt("mode", 3).apply();
                owner.modeLabel.setText("Current mode: 3X3");
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(owner, "$this_apply");
                context.getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putInt("mode", 4).apply();
                owner.modeLabel.setText("Current mode: 4X4");
                break;
            }
            // Every mode outside 0 to 2, negatives included, lands here and stores 5.
            default: {
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(owner, "$this_apply");
                context.getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putInt("mode", 5).apply();
                owner.modeLabel.setText("Current mode: 5X5");
                break;
            }
        }
    }

    /**
     * Mode comes last here, although it is the first field assigned.
     */
    public ModeClickListener(SettingsActivity activity, SettingsLayout layout, int mode) {
        this.mode = mode;
        context = activity;
        modeLabelOwner = layout;
    }
}
