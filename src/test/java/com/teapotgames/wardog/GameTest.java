/*
 * Robolectric tests that start the game from the package's launch intent, play it by clicking the
 * cards grouped by their face tags, and advance the main looper to run the delayed cover,
 * flip-back and victory tasks. The board size is set by writing the "mode" preference before
 * launch, which startGame reads.
 */
package com.teapotgames.wardog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import app.cardgame.ModeClickListener;
import ui.SettingsLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences modes = app.getSharedPreferences("mode", Context.MODE_PRIVATE);

    GameActivity launch() throws Exception {
        // The launch intent names the manifest's launcher activity, which is then cast to
        // GameActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (GameActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    static int shown(ImageButton card) {
        // The resource id the shown drawable was created from: a face image or the cover.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    static List<ImageButton> cards(GameActivity game, int face) {
        // Tags hold Integer face values, so the int argument is boxed for the equals check.
        return game.cardButtons.stream().filter(card -> card.getTag().equals(face)).collect(Collectors.toList());
    }

    AlertDialog win(GameActivity game, int seconds) {
        // Waiting also passes the opening reveal, and the seconds waited add to the winning time.
        looper.idleFor(Duration.ofSeconds(seconds));
        // face * face < N*N holds while face < N, so with 4 cards faces 0 and 1 are played.
        for (int face = 0; face * face < game.cardButtons.size(); face++) {
            // Clicking every card of one face in turn never opens a mismatch, so each face
            // completes.
            cards(game, face).forEach(ImageButton::performClick);
        }
        // Runs the victory task that win() posted.
        looper.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Victory!", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void startShowsTheFacesThenCoversEveryCard() throws Exception {
        // commit writes the size before launch reads it.
        modes.edit().putInt("mode", 2).commit();
        GameActivity game = launch();
        assertEquals(2, game.tableRows.size());
        ImageButton card = game.cardButtons.get(0);
        assertEquals(GameActivity.FACES[(Integer) card.getTag()], shown(card));
        // The tap comes during the opening reveal, so no card opens.
        card.performClick();
        assertTrue(game.openCards.isEmpty());
        looper.idleFor(Duration.ofMillis(GameActivity.DELAY));
        for (ImageButton covered : game.cardButtons) {
            assertEquals(R.drawable.cover, shown(covered));
        }
    }

    @Test
    public void aWrongFaceFlipsTheOpenCardsBackWhileAFoundFaceStays() throws Exception {
        modes.edit().putInt("mode", 3).commit();
        GameActivity game = launch();
        looper.idleFor(Duration.ofMillis(GameActivity.DELAY));
        // All three cards of face 0 are opened, so they stay face up and become disabled.
        cards(game, 0).forEach(ImageButton::performClick);
        ImageButton first = cards(game, 1).get(0);
        ImageButton wrong = cards(game, 2).get(0);
        first.performClick();
        // The repeated tap is refused because the card is already open.
        first.performClick();
        wrong.performClick();
        // This tap is refused while the flip-back is pending, so only first and wrong are open.
        cards(game, 1).get(1).performClick();
        assertEquals(List.of(first, wrong), game.openCards);
        looper.idleFor(Duration.ofMillis(GameActivity.DELAY));
        // After DELAY the mismatched cards show the cover again.
        assertEquals(R.drawable.cover, shown(wrong));
        for (ImageButton found : cards(game, 0)) {
            // Disabled cards keep their face and open nothing when tapped.
            found.performClick();
            assertEquals(R.drawable.face1, shown(found));
        }
        assertTrue(game.openCards.isEmpty());
        win(game, 1);
    }

    @Test
    public void aWinShowsNewRecordOnlyWhenFasterAndTheDialogReplaysOrQuits() throws Exception {
        modes.edit().putInt("mode", 2).commit();
        GameActivity game = launch();
        // No "best2" time exists yet, so this first win is a new record.
        AlertDialog dialog = win(game, 2);
        assertEquals("New record!\nReplay?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        // Four cards, not eight, so the replay builds a fresh board instead of adding to the old
        // one.
        assertEquals(4, game.cardButtons.size());
        // Waiting 3 seconds instead of 2 makes this win slower than the stored record, so no
        // record.
        dialog = win(game, 3);
        assertEquals("Replay?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        // The negative button closes the game.
        assertTrue(game.isFinishing());
    }

    @Test
    public void settingsFromTheGameScreenSizeTheNextGame() throws Exception {
        GameActivity game = launch();
        ((ViewGroup) game.chronometer.getParent()).getChildAt(2).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The first child of the content frame is the layout passed to setContentView.
        SettingsLayout layout = (SettingsLayout) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // No mode has been saved yet, so the default 4 is shown.
        assertEquals("Current mode: 4X4", layout.modeLabel.getText().toString());
        // Index 1 stands for 3, which updates the label and saves the size.
        layout.modeButtons[1].performClick();
        assertEquals("Current mode: 3X3", layout.modeLabel.getText().toString());
        // A new launch reads the saved 3 and deals 3 × 3 = 9 cards.
        assertEquals(9, launch().cardButtons.size());
        // Any other index saves 5; a null layout throws before anything is written.
        new ModeClickListener(settings, layout, -1).onClick(null);
        assertEquals("Current mode: 5X5", layout.modeLabel.getText().toString());
        assertThrows(NullPointerException.class, () -> new ModeClickListener(settings, null, 0).onClick(null));
        assertEquals(5, modes.getInt("mode", 0));
    }
}
