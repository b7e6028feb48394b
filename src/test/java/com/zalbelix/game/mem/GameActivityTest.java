/*
 * Drives GameActivity under Robolectric on a main looper whose clock the tests move by hand. It
 * checks the dealt board, the countdown, how taps turn and match tiles, the hand-off to
 * VictoryActivity, pausing the clock and the saved sound setting. Each test starts a game through
 * start, advances simulated time with idle, and inspects views and the activity's fields through
 * small helpers. Tiles are the children of the board layout. A tile counts as face down when its
 * drawable was created from podkladka_resId, and its face is read from index_from_resImages at the
 * tile's tag.
 */
package com.zalbelix.game.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatia.game.mem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Controller of the latest game started, used for pause and resume; each call to start
     * replaces it.
     */
    private ActivityController<GameActivity> controller;

    /** Starts the manifest's launcher activity with the given extras, as the launcher would. */
    private GameActivity start(int seekbar_progress, int theme_position) {
        Context context = RuntimeEnvironment.getApplication();
        // Going through the launch intent also checks that the manifest's launcher is
        // GameActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.putExtra("seekbar_progress", seekbar_progress);
        launch.putExtra("intent_theme_position", theme_position);
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        // The window manager shows an app's window; Robolectric's leaves it hidden, so the
        // chronometer would never tick.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs the tasks already queued on the main looper without moving the clock.
        idle(0);
        return controller.get();
    }

    private static void idle(long millis) {
        // Moves the main-looper clock forward and runs whatever falls due in that span, such as
        // countdown and chronometer ticks or flip animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<ImageView> tiles(Activity a) {
        RelativeLayout board = a.findViewById(R.id.gamelayot);
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) { list.add((ImageView) board.getChildAt(i)); }
        return list;
    }

    private static boolean faceDown(GameActivity a, ImageView v) {
        // Compares the resource the current drawable was created from, not the drawable object
        // itself.
        return shadowOf(v.getDrawable()).getCreatedFromResId() == a.podkladka_resId;
    }

    private static int face(GameActivity a, ImageView v) {
        return a.index_from_resImages[(Integer) v.getTag()];
    }

    private static void tap(View v) {
        // Sends only an ACTION_DOWN at (0,0) with no up event, so the tests below depend on tiles
        // reacting to this event alone.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The number of distinct left margins is taken as the column count, and the number of distinct
     * top margins as the row count.
     */
    private static Set<Integer> margins(List<ImageView> tiles, boolean left) {
        Set<Integer> set = new HashSet<>();
        for (ImageView v : tiles) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
            set.add(left ? p.leftMargin : p.topMargin);
        }
        return set;
    }

    /** Groups the tiles by their face. */
    private static Map<Integer, List<ImageView>> byFace(GameActivity a) {
        // A face may land on more than two tiles, so each face keeps a list rather than a pair.
        Map<Integer, List<ImageView>> faces = new HashMap<>();
        for (ImageView v : tiles(a)) { faces.computeIfAbsent(face(a, v), f -> new ArrayList<>()).add(v); }
        return faces;
    }

    private static void assertPlaying(GameActivity a) {
        // Play has begun when every tile is face down, the start button is gone and the
        // chronometer text changes within 2 seconds.
        for (ImageView v : tiles(a)) { assertTrue(faceDown(a, v)); }
        assertEquals(View.GONE, a.findViewById(R.id.btnLeft).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chronometer1).getVisibility());
        String before = text(a, R.id.chronometer1);
        idle(2000);
        assertNotEquals(before, text(a, R.id.chronometer1));
    }

    @Test
    public void startDealsPairsFaceUpAndCountsDown() {
        GameActivity a = start(7, 4);
        List<ImageView> tiles = tiles(a);
        // Size 7 with theme 4 deals 40 tiles in 5 columns and 8 rows.
        assertEquals(40, tiles.size());
        assertEquals(5, margins(tiles, true).size());
        assertEquals(8, margins(tiles, false).size());
        Set<Drawable> faceDrawables = new HashSet<>();
        for (ImageView face : a.resImages) { faceDrawables.add(face.getDrawable()); }
        Map<Drawable, Integer> counts = new HashMap<>();
        for (ImageView v : tiles) {
            assertTrue(faceDrawables.contains(v.getDrawable()));
            counts.merge(v.getDrawable(), 1, Integer::sum);
        }
        // Each face drawable appears an even number of times, so every tile has a partner.
        for (int n : counts.values()) { assertEquals(0, n % 2); }
        idle(500);
        // Half a second in, the countdown already reads 9 seconds.
        assertEquals("The game will start in : 9 seconds", text(a, R.id.tv));
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeSwapsColumnsAndRows() {
        List<ImageView> tiles = tiles(start(2, 1));
        // In landscape, size 2 gives 4 columns and 3 rows.
        assertEquals(4, margins(tiles, true).size());
        assertEquals(3, margins(tiles, false).size());
    }

    @Test
    public void countdownButtonOrTapStartsPlay() {
        // Play can start in three ways: the 10-second countdown runs out, btnLeft is pressed, or
        // any tile is tapped. After a tap, the countdown text is cleared.
        GameActivity a = start(2, 1);
        idle(10000);
        assertPlaying(a);

        a = start(2, 1);
        a.findViewById(R.id.btnLeft).performClick();
        idle(1000);
        assertPlaying(a);

        a = start(2, 1);
        tap(tiles(a).get(0));
        idle(1000);
        assertPlaying(a);
        assertEquals("", text(a, R.id.tv));
    }

    @Test
    public void tapsTurnMatchAndTurnBackTiles() {
        GameActivity a = start(2, 1);
        a.findViewById(R.id.btnLeft).performClick();
        idle(1000);
        List<List<ImageView>> pairs = new ArrayList<>(byFace(a).values());
        ImageView x = pairs.get(0).get(0), y = pairs.get(1).get(0), z = pairs.get(2).get(0);

        tap(x);
        // The step is counted on the tap itself, before the flip animation runs.
        assertEquals("Steps: 1", text(a, R.id.tv));
        idle(1000);
        assertFalse(faceDown(a, x));
        // Tapping the only open tile turns it back and adds no step.
        tap(x);
        idle(1000);
        assertEquals("Steps: 1", text(a, R.id.tv));
        assertTrue(faceDown(a, x));

        // With frames paused, animations take their real time: 200 ms into its 300 ms flip, x is
        // face up and the pair is not checked yet, while y has only begun to turn.
        ShadowChoreographer.setPaused(true);
        // This tap is step 2 and the first tap on y is step 3. The second tap on y and the tap on
        // z are ignored, so the count stays at 3.
        tap(x);
        for (int i = 0; i < 20; i++) { idle(10); }
        tap(y);
        tap(y);
        tap(z);
        assertEquals("Steps: 3", text(a, R.id.tv));
        ShadowChoreographer.setPaused(false);
        // Once frames run again, x and y, which have different faces, turn back, and z was never
        // turned.
        idle(1000);
        assertTrue(faceDown(a, x));
        assertTrue(faceDown(a, y));
        assertTrue(faceDown(a, z));

        // Matching the first pair takes steps 4 and 5 and hides both tiles, while other tiles stay
        // visible.
        tap(pairs.get(0).get(0));
        idle(1000);
        tap(pairs.get(0).get(1));
        idle(1000);
        assertEquals("Steps: 5", text(a, R.id.tv));
        assertEquals(View.GONE, pairs.get(0).get(0).getVisibility());
        assertEquals(View.GONE, pairs.get(0).get(1).getVisibility());
        assertEquals(View.VISIBLE, y.getVisibility());
    }

    @Test
    public void clearingTheBoardOpensVictory() {
        GameActivity a = start(0, 3);
        a.findViewById(R.id.btnLeft).performClick();
        idle(1000);
        for (List<ImageView> pair : byFace(a).values()) {
            // Stepping by two clears a face that sits on four tiles as two pairs.
            for (int i = 0; i < pair.size(); i += 2) {
                tap(pair.get(i));
                idle(1000);
                tap(pair.get(i + 1));
                idle(1000);
            }
        }
        assertTrue(a.isFinishing());
        Intent won = shadowOf(a).getNextStartedActivity();
        assertEquals(VictoryActivity.class.getName(), won.getComponent().getClassName());
        // Every tile is tapped once, so 6 steps means 6 tiles at size 0. The six 1-second idles
        // after play began give at least 6000 ms.
        assertEquals(6, won.getIntExtra("StepCount", -1));
        assertEquals(0, won.getIntExtra("seekbar_progress", -1));
        assertEquals(3, won.getIntExtra("intent_theme_position", -1));
        // No sound setting was saved in this test, so sound is on by default.
        assertTrue(won.getBooleanExtra("sound_eanbled", false));
        assertTrue(won.getLongExtra("timeElapsed", -1) >= 6000);
        String time = won.getStringExtra("Time");
        assertTrue(time.matches("\\d\\d:\\d\\d"));

        // The victory screen is built from the exact intent the game sent.
        Activity victory = Robolectric.buildActivity(VictoryActivity.class, won).setup().get();
        String mess = text(victory, R.id.text_mess);
        assertTrue(mess, mess.contains("6 steps") && mess.contains(time));
    }

    @Test
    public void menuPauseOrLeavingStopsTheClockUntilNextTap() {
        GameActivity a = start(2, 1);
        a.findViewById(R.id.btnLeft).performClick();
        // The expected values show the clock resuming from the whole seconds it displayed. A 3.5 s
        // run pauses at 00:03, one more second gives 00:04, and 2.5 s after the next pause gives
        // 00:06 rather than 00:07.
        idle(3500);
        shadowOf(a).clickMenuItem(R.id.menu_pause);
        assertEquals("Pause - 00:03", text(a, R.id.chronometer1));
        idle(5000);
        assertEquals("Pause - 00:03", text(a, R.id.chronometer1));
        // A tap on a tile restarts the clock after the menu pause.
        tap(tiles(a).get(0));
        idle(1000);
        assertEquals("00:04", text(a, R.id.chronometer1));

        // Leaving the activity pauses the clock the same way, and after resume a tap starts it
        // again.
        controller.pause();
        assertEquals("Pause - 00:04", text(a, R.id.chronometer1));
        idle(5000);
        assertEquals("Pause - 00:04", text(a, R.id.chronometer1));
        controller.resume();
        tap(tiles(a).get(0));
        idle(2500);
        assertEquals("00:06", text(a, R.id.chronometer1));
    }

    @Test
    public void soundSettingIsSavedAndShownInMenu() {
        GameActivity a = start(2, 1);
        shadowOf(a).clickMenuItem(R.id.menu_sound);
        // The sound toggle is written to default shared preferences, which the second game started
        // in this test reads back.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("sound_eanbled", true));

        RoboMenu menu = new RoboMenu(a);
        GameActivity next = start(2, 1);
        next.onCreateOptionsMenu(menu);
        next.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
        // Menu item 1 is the sound entry, and its title is set when the menu opens.
        assertEquals("Sound: off", menu.getItem(1).getTitle().toString());

        shadowOf(next).clickMenuItem(R.id.menu_sound);
        next.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals("Sound: on", menu.getItem(1).getTitle().toString());
    }
}
