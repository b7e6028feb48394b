/*
 * Opens VictoryActivity directly with the extras a finished game passes, then checks the best-time
 * message for each board size and the two buttons. Shared preferences persist across activities
 * within one test, so each call to win sees the records left by earlier calls.
 */
package com.zalbelix.game.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fendatia.game.mem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VictoryActivityTest {

    /** Opens the win screen with the extras that GameActivity.ShowGameOver hands it. */
    private static Activity win(int seekbar_progress, long timeElapsed) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VictoryActivity.class);
        i.putExtra("StepCount", Integer.valueOf(14));
        i.putExtra("Time", "01:05");
        i.putExtra("timeElapsed", timeElapsed);
        i.putExtra("seekbar_progress", seekbar_progress);
        i.putExtra("intent_theme_position", 5);
        // Sound is off, so the activity creates no SoundPool.
        i.putExtra("sound_eanbled", Boolean.FALSE);
        return Robolectric.buildActivity(VictoryActivity.class, i).setup().get();
    }

    private static String mess(Activity a) {
        return ((TextView) a.findViewById(R.id.text_mess)).getText().toString();
    }

    @Test
    public void bestTimeIsKeptPerBoardSize() {
        assertTrue(mess(win(3, 65000)).endsWith("New best time!"));
        assertEquals(65000, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong("best_time_3", -1));

        // A slower time keeps the record, and 65000 ms is shown as 01:05, the same text as the
        // Time extra.
        String slower = mess(win(3, 90000));
        assertTrue(slower, slower.contains("14 steps and 01:05") && slower.endsWith("Best time: 01:05"));

        // Size 4 has no record yet, so its first time is a new best even though it is slower.
        assertTrue(mess(win(4, 90000)).endsWith("New best time!"));
        // 61000 beats 65000 and becomes the record, so 62000 then shows the best as 01:01.
        assertTrue(mess(win(3, 61000)).endsWith("New best time!"));
        assertTrue(mess(win(3, 62000)).endsWith("Best time: 01:01"));
    }

    @Test
    public void playAgainStartsTheSameGameAndOkCloses() {
        Activity a = win(6, 1000);
        a.findViewById(R.id.image_again).performClick();
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(5, again.getIntExtra("intent_theme_position", -1));
        assertEquals(6, again.getIntExtra("seekbar_progress", -1));

        Activity b = win(6, 1000);
        b.findViewById(R.id.image_ok).performClick();
        assertTrue(b.isFinishing());
        // OK only finishes the screen and starts nothing.
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }
}
