/*
 * Runs a memory card game on a grid of tiles. onCreate reads the grid size and picture theme from
 * the Intent, cuts the theme's sprite sheet into 20 face images and starts a 10-second countdown,
 * while a posted Runnable builds the tiles once the layout has been measured. The tiles start face
 * up as a preview, and start_game turns them all face down and starts the chronometer. Tile taps,
 * the animation callbacks and the pair check share arrStatus, which holds one Status per tile in
 * the same order as myImages. When every tile is deleted, ShowGameOver hands the steps and time to
 * VictoryActivity.
 */
package com.zalbelix.game.mem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatia.game.mem.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameActivity extends Activity {

    private SoundPool soundPool;
    private int soundID1,soundID2;
    RelativeLayout ly;
    /**
     * One Status per tile, indexed like myImages and like each tile's integer tag, so a tag can be
     * used as a direct index.
     */
    private ArrayList<Status> arrStatus ;
    /**
     * resImages holds the 20 face images cut from the theme sheet; myImages holds the board tiles
     * in row-major order.
     */
    ImageView[] resImages, myImages;
    private Integer StepCount;
    private Chronometer mTimeScreen;
    /**
     * For each tile, the index into resImages of its face image; two tiles with equal values form
     * a pair.
     */
    Integer[] index_from_resImages;
    TextView tv;
    Boolean playing=false;
    /**
     * Index into filed_size; the default of 2 selects "3 x 4".
     */
    int seekbar_progress;
    Boolean sound_eanbled=true;
    Boolean game_over=false;
    int podkladka_resId=0;
    int work_x=0;
    int work_y=0;
    int theme_position=0;
    int r_out;
    /**
     * Chronometer base minus the current time at the moment of pausing, so it is zero or negative;
     * the elapsed time at the pause, negated.
     */
    long timeWhenStopped=0;

    /**
     * Each entry is split on " x " into work_x and work_y. Every listed size has an even product
     * (6 up to 72), so all tiles can be paired.
     */
    final  String[] filed_size={"2 x 3","2 x 4","3 x 4","3 x 6","4 x 6","4 x 7","5 x 6","5 x 8","7 x 8","8 x 9"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        Intent intent=this.getIntent();
        theme_position=intent.getIntExtra("intent_theme_position",1);
        seekbar_progress=intent.getIntExtra("seekbar_progress" , 2) ;
        String[] str=filed_size[seekbar_progress].split(" x ");
        work_x=Integer.parseInt(str[0]);
        work_y=Integer.parseInt(str[1]);


        ly = findViewById(R.id.gamelayot);
        // Posting delays the board build until the layout has been measured, so getMeasuredWidth
        // and getMeasuredHeight in create_all_images return real sizes.
        ly.post( new Runnable(){
            public void run(){
                Boolean portret=(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT);
                // In portrait, work_x is the column count and work_y the row count; in landscape
                // they swap, so "3 x 4" becomes 3 columns by 4 rows upright or 4 by 3 sideways.
                if (portret) { create_all_images(work_x, work_y); }
                else    { create_all_images(work_y, work_x); }
            }

        });

        tv = findViewById(R.id.tv);
        mTimeScreen = findViewById(R.id.chronometer1);
        mTimeScreen.setVisibility(View.GONE);
        mTimeScreen.setTag(Integer.valueOf(0));
        Button mbtn = findViewById(R.id.btnLeft);
        mbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                start_game(); } });






        arrStatus = new ArrayList<Status>();


        int resource_theme=0;
        switch(theme_position) {
            case 0:  resource_theme=R.drawable.square_emoticons;    break;
            case 1:  resource_theme=R.drawable.batterfly;           break;
            case 2:  resource_theme=R.drawable.monsters;            break;
            case 3:  resource_theme=R.drawable.flowers;             break;
            case 4:  resource_theme=R.drawable.cars;                break;
            case 5:  resource_theme=R.drawable.madagaskar;          break;
            case 6:  resource_theme=R.drawable.shesterni;           break;
            case 7:  resource_theme=R.drawable.shapes;              break;
            case 8:  resource_theme=R.drawable.food;                break;
            case 9:  resource_theme=R.drawable.animals;             break;
            case 10: resource_theme=R.drawable.toys;             break;
            case 11: resource_theme=R.drawable.fruct;             break;
            case 12: resource_theme=R.drawable.flags;             break;
            case 13: resource_theme=R.drawable.leters;             break;
            case 14: resource_theme=R.drawable.color;             break;
        }

        resImages=createImageView(resource_theme);

        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundID1= soundPool.load(this, R.raw.open, 1);

        // Picks 0 to 4 and turns it into the drawable id named "podkladka" plus that digit, used
        // as the back of every face-down tile.
        podkladka_resId=(int)(Math.random()*5);
        podkladka_resId = getResources().getIdentifier("podkladka" + podkladka_resId, "drawable", getPackageName());

        // One random 0 or 1 selects both the match sound and the removal animation named "delete"
        // plus that digit; r_out is then reused to hold the animation id.
        r_out=(int)(Math.random()*2);
        soundID2 = soundPool.load(this,getResources().getIdentifier("delete" +r_out, "raw", getPackageName()), 1);
        r_out=getResources().getIdentifier("delete" +r_out, "anim", getPackageName());
        showTimer(10);


        // Locks the screen to its current orientation so the board laid out in the posted Runnable
        // keeps matching the screen.
        Boolean portret=(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT);
        if (portret) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
        else         { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);    }
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        sound_eanbled =sPref.getBoolean("sound_eanbled", true);

    }





    /**
     * x is the column count and y the row count. Face indices are shuffled, and each of the first
     * ones is used for two consecutive cells; once all 20 are used, i wraps to 0. For 8 x 9 (72
     * cells, 36 pairs), faces 0 to 15 appear in four tiles and faces 16 to 19 in two. The cell
     * list is then shuffled again and laid out.
     */
    private void create_all_images(final int x, int y) {



    Integer [] ar1=new Integer [resImages.length];

        index_from_resImages=new Integer[x*y];

    int k=0;
    for (k = 0; k < ar1.length; k++) { ar1[k]=k; }
    ar1 = shuffle_Integer_array(ar1);


    k=0;
    int i=0;
    while (k < index_from_resImages.length-1) {
        index_from_resImages[k] = ar1[i];
        index_from_resImages[k+1]= ar1[i];
        i++;
        if (i>=ar1.length) { i=0; }
        k=k+2;
    }



    index_from_resImages = shuffle_Integer_array(index_from_resImages);
    arrStatus.clear();


    // Integer division gives each tile's size; a 1080-pixel-wide layout with 3 columns gives tiles
    // 360 wide, placed by left margins 0, 360 and 720.
    int xw=ly.getMeasuredWidth() / x;
    int yw=ly.getMeasuredHeight() / y;

    RelativeLayout.LayoutParams params;
    k=0;
    myImages =new ImageView[x*y];
    for ( i = 0; i <y; i++) {
        for (int j = 0; j <x; j++) {
            params= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = xw ;
            params.height = yw ;
            params.setMargins(xw * j, yw*i, 0, 0);

            myImages[k] = new ImageView(this);
            myImages[k].setLayoutParams(params);
            myImages[k].setPadding(1, 1, 1, 1);
            // Tiles start showing their face; the status at 237 is img_OPEN to match, giving the
            // preview before start_game.
            myImages[k].setImageDrawable(resImages[index_from_resImages[k]].getDrawable());


            myImages[k].setTag(k);
            myImages[k].setOnTouchListener(new  View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {

                    // A tap during the countdown starts the game at once instead of acting on the
                    // tile.
                    if (!playing) { start_game(); }
                    else {

                        // Tag -1 marks a paused clock. Setting the base to now plus
                        // timeWhenStopped resumes at the paused time: paused at 60 s elapsed gives
                        // -60000, so the display continues from 1:00.
                        if (Integer.parseInt(mTimeScreen.getTag().toString()) == -1) {
                            mTimeScreen.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
                            mTimeScreen.start();
                            mTimeScreen.setTag(Integer.valueOf(0)); }

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                int i = Integer.parseInt(v.getTag().toString());
                                switch (arrStatus.get(i)) {
                                    // Tapping a face-up tile turns it back down without waiting
                                    // for a second tile.
                                    case img_OPEN:
                                        ImageViewAnimatedClose(GameActivity.this,myImages[i],R.anim.close_out_fast);
                                        arrStatus.set(i,Status.img_CLOSE);
                                       break;
                                    case img_CLOSE:
                                        // Two tiles are already face up or turning and waiting for
                                        // the pair check, so a third tap is ignored.
                                        if (Collections.frequency(arrStatus, Status.img_OPEN) + Collections.frequency(arrStatus, Status.img_TURN) > 1) {  return false; }


                                        // Only taps that start turning a tile over count as steps.
                                        StepCount=StepCount+1;
                                        arrStatus.set(i,Status.img_TURN);
                                        if (sound_eanbled) {go_sound(soundID1);}
                                        ImageViewAnimatedOpen(GameActivity.this,myImages[i],index_from_resImages[i]);
                                        break; }

                                tv.setText(getResources().getString(R.string.steps)+ ": "+StepCount.toString());
                                break; }}




                    return false;
                }
            });
            ly.addView(myImages[k]);
            arrStatus.add(k,Status.img_OPEN);
            k++;
        }

    }



    }


    /**
     * img_TURN and img_DELETE have no case in the touch handler, so a tile turning face up or a
     * matched tile no longer changes state on a tap.
     */
    enum Status {
        img_OPEN,
        img_CLOSE,
        img_TURN,
        img_DELETE, }


    /**
     * Arrays.asList is backed by mass, so the shuffle reorders mass itself, and toArray copies
     * into mass because it is long enough, returning the same array.
     */
    public Integer[] shuffle_Integer_array(Integer[] mass ) {

        List<Integer> lst = Arrays.asList(mass);
        Collections.shuffle(lst);
        return lst.toArray(mass);
    }

    /**
     * Cuts the sheet into 4 columns by 5 rows in row-major order, k = i*4 + j. For a 400 x 500
     * sheet, tile 6 (i=1, j=2) starts at (200, 100) and is 100 x 100.
     */
    public ImageView[] createImageView(int id) {

        int k = 0;

        Bitmap source = BitmapFactory.decodeResource(getResources(), id);
        ImageView[] tmp = new ImageView[20];
        int width = source.getWidth();
        int height = source.getHeight();




        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 4; j++) {

                tmp[k] = new ImageView(this);
                tmp[k].setImageBitmap(Bitmap.createBitmap(source, width * j / 4, height * i / 5, width / 4, height / 5));
                k++;
            }
        }
    return tmp;}


    /**
     * Reached from the countdown's end, the button or a first tile tap. It closes every tile and
     * resets the steps and the clock, and sets playing so later taps act on tiles.
     */
    public void start_game(){
        for (int i = 0; i < myImages.length; i++) {
            ImageViewAnimatedClose(this,myImages[i],R.anim.close_out_fast);
            arrStatus.set(i,Status.img_CLOSE); }
        // Cancelling stops the countdown from calling start_game a second time after an early
        // start.
        if (timer_to_start!=null)   {timer_to_start.cancel();  }

        tv.setText("");
        playing=true;
        Button mbtn = findViewById(R.id.btnLeft);
        mbtn.setVisibility(View.GONE);

        StepCount=0;
        mTimeScreen = findViewById(R.id.chronometer1);
        mTimeScreen.setBase(SystemClock.elapsedRealtime());
        mTimeScreen.setTag(Integer.valueOf(0));
        mTimeScreen.setVisibility(View.VISIBLE);
        mTimeScreen.start();
    }

    /**
     * Plays r_close, swaps in the card back when it ends, then plays close_in. Callers set the
     * tile's status themselves before the animation runs.
     */
    public void ImageViewAnimatedClose(Context c, final ImageView v, final int r_close) {




        final Animation anim_out = AnimationUtils.loadAnimation(c, r_close);
        final Animation anim_in = AnimationUtils.loadAnimation(c, R.anim.close_in);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setImageResource(podkladka_resId);

                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });

                v.startAnimation(anim_in);

            }
        });
        v.startAnimation(anim_out);

    }



    /**
     * Plays out2, and when it ends shows the face image and marks the tile img_OPEN, then plays
     * in2. The pair check runs only after in2 ends.
     */
    public void ImageViewAnimatedOpen(Context c, final ImageView v, final int index) {


        final Animation anim_out = AnimationUtils.loadAnimation(c, R.anim.out2);
        final Animation anim_in = AnimationUtils.loadAnimation(c, R.anim.in2);

        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setImageDrawable(resImages[index].getDrawable());
                int i= Integer.parseInt(v.getTag().toString());
                arrStatus.set(i, Status.img_OPEN);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Если в arrStatus [] есть две положительною записей целыхЯ(OPEN) и при этом ихзначения в index_from_resImages[] равны
                        // удаляем их
                        // Если нет то обнуляем на CLOSE

                        int first=arrStatus.indexOf(Status.img_OPEN);
                        int second=arrStatus.lastIndexOf(Status.img_OPEN);
                        if (first!=second)
                        {
                            // A matching pair is marked img_DELETE right away, before its removal
                            // animation, so later taps and pair checks skip it.
                            if (index_from_resImages[first] == index_from_resImages[second]) {
                                if (sound_eanbled) {go_sound(soundID2); }
                                arrStatus.set(first,Status.img_DELETE);
                                arrStatus.set(second,Status.img_DELETE);
                                ImageViewAnimateddelete(GameActivity.this,myImages[first]);
                                ImageViewAnimateddelete(GameActivity.this,myImages[second]);
                            }
                            else
                            { arrStatus.set(first, Status.img_CLOSE);
                                arrStatus.set(second, Status.img_CLOSE);
                                ImageViewAnimatedClose(GameActivity.this,myImages[first],R.anim.close_out);
                                ImageViewAnimatedClose(GameActivity.this,myImages[second],R.anim.close_out);

                            }
                        }
                    }
                });

                v.startAnimation(anim_in);

            }});
        v.startAnimation(anim_out);

    }


    /**
     * Plays the removal animation chosen in onCreate, then hides the tile with GONE. The
     * end-of-game check runs here, after the animation, so the last pair is seen leaving.
     */
    public void ImageViewAnimateddelete(Context c, final ImageView v) {

        final Animation anim_out = AnimationUtils.loadAnimation(c, r_out);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);

                // The game ends when every tile is removed. Both tiles of the last pair reach this
                // point, and game_over lets only the first one show the result.
                if (Collections.frequency(arrStatus, Status.img_DELETE) == arrStatus.size() && (!game_over)) {
                    ShowGameOver();}





            }

        });
        v.startAnimation(anim_out);

    }

    /**
     * finish() is called before stopping the clock, so onPause sees isFinishing() and does not
     * overwrite the clock text with the pause label.
     */
    private void ShowGameOver() {
        finish();
        game_over=true;
        mTimeScreen.stop();
        Intent i=new Intent(this, VictoryActivity.class);
        i.putExtra("StepCount", StepCount);
        i.putExtra("Time", mTimeScreen.getText().toString());
        // Elapsed milliseconds since the chronometer's base, sent next to the formatted text.
        long timeElapsed =SystemClock.elapsedRealtime()-mTimeScreen.getBase();

        i.putExtra("timeElapsed", timeElapsed);
        i.putExtra("seekbar_progress", seekbar_progress);
        i.putExtra("intent_theme_position", theme_position);
        i.putExtra("sound_eanbled", sound_eanbled);


        startActivity(i);
    }



    private CountDownTimer timer_to_start;
    /**
     * Ticks every 100 ms and shows the whole seconds left by integer division, so 9950 ms shows 9.
     */
    private void showTimer(int countdownSeconds) {

        if (timer_to_start!=null)   {timer_to_start.cancel();  }

        // When the countdown ends it starts the game.
        timer_to_start = new CountDownTimer(countdownSeconds*1000, 100) {
            public void onTick(long millisUntilFinished) {
                tv.setText(getResources().getString(R.string.game_will_start_in)+ " : "+ millisUntilFinished / 1000+" "+getResources().getString(R.string.seconds)); }

            public void onFinish() {
                start_game();
            }
        }.start();




    }

    public void go_sound(Integer soundID){

        // The current music stream volume is passed as both the left and the right volume, with
        // priority 1, no loop and normal rate.
        AudioManager mgrAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        float volume = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(soundID, volume, volume, 1, 0, 1f);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause is recorded only when the activity is not closing and the clock is not paused
        // already, so the finish() from ShowGameOver and an earlier menu pause keep their time.
        if (!this.isFinishing() && Integer.parseInt(mTimeScreen.getTag().toString()) != -1) {
        // The clock is resumed later by the next tile tap, not by onResume.
        timeWhenStopped =mTimeScreen.getBase() - SystemClock.elapsedRealtime();
        mTimeScreen.stop();
        mTimeScreen.setTag(Integer.valueOf(-1));

        mTimeScreen.setText(getResources().getString(R.string.pause) + " - "  + mTimeScreen.getText());
    }}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.menu_pause:
                // Same pause steps as onPause, skipped when already paused so the label is not
                // prefixed twice.
                if (Integer.parseInt(mTimeScreen.getTag().toString()) != -1) {
                    timeWhenStopped =mTimeScreen.getBase() - SystemClock.elapsedRealtime();
                    mTimeScreen.stop();
                    mTimeScreen.setTag(Integer.valueOf(-1));
                    mTimeScreen.setText(getResources().getString(R.string.pause) + " - "  + mTimeScreen.getText());
                }
                return true;
            case R.id.menu_sound:
                // The new value is saved to the default shared preferences, which onCreate reads
                // on the next game.
                sound_eanbled =!sound_eanbled;
                save_sound(sound_eanbled);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds loaded in onCreate.
        soundPool.release();
    }

    public void save_sound(Boolean enabled) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("sound_eanbled", sound_eanbled);
        ed.commit();

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        // Item 1 gets the string resource named "sound_" plus "true" or "false", so its title
        // tracks the current sound setting each time the menu opens.
        menu.getItem(1).setTitle( getResources().getIdentifier("sound_"+ sound_eanbled.toString(), "string", getPackageName()));

        return super.onMenuOpened(featureId, menu);
    }

}
