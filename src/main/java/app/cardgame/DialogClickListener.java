/*
 * Handles the buttons of the game's dialog. Action 0 resets the board and starts a new game; any
 * other action finishes the activity. The reset clears the card values, hides and pops every card
 * button and table row, and then restarts the chronometer from the current time before calling
 * startGame.
 */
package app.cardgame;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;

import com.teapotgames.wardog.GameActivity;

import java.util.Stack;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final GameActivity game;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            default: {
                game.finish();
                break;
            }
            case 0: {
                game.cardValues.clear();

                // Each button is hidden before it is popped, so nothing left on screen belongs to
                // the finished game.
                Stack<ImageButton> cardButtons = game.cardButtons;
                while (true) {
                    if (cardButtons.isEmpty()) {
                        break;
                    }
                    cardButtons.peek().setVisibility(View.GONE);
                    cardButtons.pop();
                }

                Stack<TableRow> stack = game.tableRows;
                while (true) {
                    if (stack.isEmpty()) {
                        break;
                    }
                    stack.peek().setVisibility(View.GONE);
                    stack.pop();
                }

                // Setting the base to the current elapsed time makes the chronometer count from
                // zero again.
                game.chronometer.setBase(SystemClock.elapsedRealtime());
                // This is called only after the values, buttons and rows are emptied, so the new
                // game begins with empty collections.
                game.startGame();
                break;
            }
        }
    }

    public DialogClickListener(GameActivity game, int action) {
        this.action = action;
        this.game = game;
    }
}
