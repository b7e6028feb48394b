/*
 * Shows the result of a finished game, keeps a best time for each board size, and lets the player
 * start the same game again or close the screen. onCreate reads the steps, the formatted time, the
 * elapsed milliseconds, the size and the theme from the launching intent. It compares the
 * milliseconds with the record stored in default shared preferences and builds one message from
 * both. When sound is on it loads a fanfare and plays it once loading succeeds, and onDestroy
 * releases that pool.
 */
package com.zalbelix.game.mem;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.fendatia.game.mem.R;

/**
 * Win screen opened by GameActivity.ShowGameOver. It shows the steps and the time, keeps the best
 * time for each board size, and offers another game of the same theme and size.
 */
public class VictoryActivity extends Activity {

    /**
     * Board size and theme from the intent are kept as fields so the play-again listener can
     * forward them unchanged.
     */
    int seekbar_progress;
    int theme_position;
    SoundPool soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_victory);

        Intent intent=this.getIntent();
        int StepCount=intent.getIntExtra("StepCount", 0);
        String time=intent.getStringExtra("Time");
        long timeElapsed=intent.getLongExtra("timeElapsed", 0);
        seekbar_progress=intent.getIntExtra("seekbar_progress", 2);
        theme_position=intent.getIntExtra("intent_theme_position", 1);
        Boolean sound_eanbled=intent.getBooleanExtra("sound_eanbled", true);

        String mess=getResources().getString(R.string.victory_string, StepCount, time);

        // The best time is kept per board size, in milliseconds.
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Each size has its own key, so size 3 reads best_time_3; a value of -1 means no time is
        // recorded yet.
        String key="best_time_"+seekbar_progress;
        long best=sPref.getLong(key, -1);
        // Only a strictly faster time wins, so an equal time keeps the old record and shows it.
        // With a best of 65000 and an elapsed time of 61000, the record becomes 61000.
        if (best<0 || timeElapsed<best) {
            sPref.edit().putLong(key, timeElapsed).commit();
            mess=mess+"\n"+getResources().getString(R.string.new_high_score);
        }
        else {
            // The stored milliseconds are cut to whole seconds before formatting, so 65000 shows
            // as 01:05.
            mess=mess+"\n"+getResources().getString(R.string.best_time)+": "+DateUtils.formatElapsedTime(best/1000);
        }
        ((TextView) findViewById(R.id.text_mess)).setText(mess);

        if (sound_eanbled) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the sample loaded, and play is then called once with no loop
                    // at normal rate.
                    if (status==0) { pool.play(sampleId, 1f, 1f, 1, 0, 1f); } } });
            soundPool.load(this, R.raw.fanfar, 1);
        }

        findViewById(R.id.image_again).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i=new Intent(VictoryActivity.this, GameActivity.class);
                i.putExtra("intent_theme_position", theme_position);
                i.putExtra("seekbar_progress", seekbar_progress);
                startActivity(i);
                finish(); } });
        findViewById(R.id.image_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish(); } });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPool stays null when sound was off, so it is released only if it was created.
        if (soundPool!=null) { soundPool.release(); }
    }
}
