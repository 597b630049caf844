/*
 * Runs a memory game on a square board whose size comes from the saved mode. startGame deals each
 * face size times, shows every face, then posts a task that covers them all after DELAY. Each tap
 * goes through open, which collects cards of one face in openCards: a different face posts a
 * flip-back, and a full set of one face is disabled and counted. After size complete faces, win
 * stops the chronometer, keeps a best time for each board size and posts the victory task. Every
 * BoardRunnable is handed the activity itself.
 */
package com.teapotgames.wardog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.cardgame.BoardRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * An N×N board holding N faces N times each: all N cards of a face must be opened in a row.
 */
public class GameActivity extends Activity {
    /**
     * A face value indexes this array, so the board size must not exceed its five entries; the
     * settings buttons offer 2 to 5.
     */
    static final int[] FACES = {R.drawable.face1, R.drawable.face2, R.drawable.face3,
            R.drawable.face4, R.drawable.face5};
    /**
     * Milliseconds both for the opening look at the faces and for showing a mismatched card before
     * the flip-back.
     */
    static final long DELAY = 1000;

    /**
     * Cards in dealing order, so a card's position here matches its position in cardValues.
     */
    public final Stack<ImageButton> cardButtons = new Stack<>();
    /**
     * Cards opened in the current attempt; the bottom card's face is the one being collected.
     */
    public final Stack<ImageButton> openCards = new Stack<>();
    public final Stack<TableRow> tableRows = new Stack<>();
    public final List<Integer> cardValues = new ArrayList<>();
    public boolean newRecord;
    public Animation coverAnimation;
    public Chronometer chronometer;
    TableLayout board;
    int size;
    int facesFound;
    /**
     * Uptime at which the opening reveal ends; open ignores taps before it.
     */
    long coveredAt;

    /** The board size saved by the settings, 4 when none is. */
    public static int savedMode(Context context) {
        // Read from the "mode" preferences file under the key "mode".
        return context.getSharedPreferences("mode", Context.MODE_PRIVATE).getInt("mode", 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        chronometer = new Chronometer(this);
        board = new TableLayout(this);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        screen.addView(chronometer);
        screen.addView(board);
        screen.addView(settings);
        setContentView(screen);
        // win() measures the game time as the elapsed time since this base.
        chronometer.setBase(SystemClock.elapsedRealtime());
        startGame();
    }

    /** Deals a new board on the empty stacks, shows every face, then covers them all. */
    public void startGame() {
        size = savedMode(this);
        facesFound = 0;
        // For size 3 this adds 0,1,2,0,1,2,0,1,2, so each face appears exactly three times before
        // the shuffle.
        for (int face = 0; face < size * size; face++) {
            cardValues.add(face % size);
        }
        Collections.shuffle(cardValues);
        for (int row = 0; row < size; row++) {
            TableRow tableRow = new TableRow(this);
            for (int column = 0; column < size; column++) {
                ImageButton card = new ImageButton(this);
                // cardButtons.size() is the number of cards dealt so far, so each card takes the
                // next shuffled value.
                int face = cardValues.get(cardButtons.size());
                card.setTag(face);
                card.setImageResource(FACES[face]);
                card.setOnClickListener(v -> open(card));
                tableRow.addView(card);
                cardButtons.push(card);
            }
            board.addView(tableRow);
            tableRows.push(tableRow);
        }
        chronometer.start();
        // Uses the same uptime clock as postDelayed, so taps are refused until the covering task
        // is due.
        coveredAt = SystemClock.uptimeMillis() + DELAY;
        // Task code 0 runs once the reveal is over; after DELAY every card shows the cover image.
        board.postDelayed(new BoardRunnable(this, 0), DELAY);
    }

    void open(ImageButton card) {
        // Found and open cards, the first look at the faces and a pending flip-back ignore taps.
        if (!card.isEnabled() || openCards.contains(card) || SystemClock.uptimeMillis() < coveredAt
                || !openCards.isEmpty() && mismatched()) {
            return;
        }
        // The tag holds the face value set when dealing, so the face can be shown again after
        // covering.
        card.setImageResource(FACES[(Integer) card.getTag()]);
        openCards.push(card);
        // With faces 1 then 2 open, the top tag 2 differs from the bottom tag 1, so the flip-back
        // is scheduled; the first check in open then refuses taps until it runs.
        if (mismatched()) {
            // Another face: every open card flips back after a short delay.
            board.postDelayed(new BoardRunnable(this, 2), DELAY);
        } else if (openCards.size() == size) {
            // All N of this face are open: they stay face up.
            openCards.forEach(found -> found.setEnabled(false));
            openCards.clear();
            // With size 3, the third completed face makes facesFound 3 and ends the game.
            if (++facesFound == size) {
                win();
            }
        }
    }

    boolean mismatched() {
        // Stack extends Vector: peek is the last card pushed and firstElement the first, so a
        // single open card never counts as mismatched.
        return !openCards.peek().getTag().equals(openCards.firstElement().getTag());
    }

    void win() {
        chronometer.stop();
        // Milliseconds, both values coming from the elapsed-real-time clock.
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        SharedPreferences records = getSharedPreferences("records", MODE_PRIVATE);
        String key = "best" + size;
        // The contains check is needed because the default of 0 could never be beaten; the key
        // holds the size, e.g. "best3", so each size keeps its own record.
        newRecord = !records.contains(key) || time < records.getLong(key, 0);
        if (newRecord) {
            records.edit().putLong(key, time).apply();
        }
        // post runs the victory task only after this tap's handling has returned.
        board.post(new BoardRunnable(this, 1));
    }
}
