/*
 * Runs one of three board updates on a GameActivity, chosen by the action code fixed at
 * construction. Action 0 resets every card button to the cover image with the activity's cover
 * animation. Action 1 shows a victory dialog whose buttons pass control to DialogClickListener
 * with action 0 (replay) or 1 (finish). Any other code covers each open card with a rotation
 * animation and pops it off the open-card stack until the stack is empty.
 */
package app.cardgame;

import android.app.AlertDialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.teapotgames.wardog.GameActivity;
import com.teapotgames.wardog.R;

import java.util.Stack;

public final class BoardRunnable implements Runnable {
    public final int action;
    public final GameActivity game;

    @Override
    public final void run() {
        // Only the action 0 branch uses this index; it walks the card buttons in order from the
        // bottom of the stack.
        int index = 0;
        switch (action) {
            default:
                // The animation is loaded once and the same instance is started on every card
                // popped below.
                Animation animation = AnimationUtils.loadAnimation(game, R.anim.rotation);
                while (true) {
                    Stack<ImageButton> stack = game.openCards;
                    if (stack.isEmpty()) {
                        return;
                    }
                    // Each card is covered and animated while still on top, then popped; the loop
                    // leaves only through the return, so this branch never falls into case 1.
                    stack.peek().setImageResource(R.drawable.cover);
                    stack.peek().startAnimation(animation);
                    stack.pop();
                }
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(game);
                builder.setTitle("Victory!");
                builder.setIcon(android.R.drawable.btn_star);
                // With a new record the message reads "New record!\nReplay?", otherwise just
                // "Replay?".
                builder.setMessage((game.newRecord ? "New record!\n" : "")
                        .concat("Replay?"));
                builder.setPositiveButton("Yes", new DialogClickListener(game, 0));
                builder.setNegativeButton("No", new DialogClickListener(game, 1));
                builder.create().show();
                break;
            case 0:
                while (true) {
                    Stack<ImageButton> cardButtons = game.cardButtons;
                    // The size is read again on each pass, and the buttons stay on the stack,
                    // unlike the open cards, which the default branch empties.
                    if (index >= cardButtons.size()) {
                        break;
                    }
                    cardButtons.elementAt(index).setImageResource(R.drawable.cover);
                    cardButtons.elementAt(index).startAnimation(game.coverAnimation);
                    index++;
                }
                break;
        }
    }

    public BoardRunnable(GameActivity game, int action) {
        this.action = action;
        this.game = game;
    }
}
