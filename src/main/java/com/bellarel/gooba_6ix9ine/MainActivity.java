/*
 * Plays one bundled song with play and pause buttons, a seek bar and an elapsed/total time label,
 * and shows a banner ad and an interstitial ad. onCreate loads the banner, requests the first
 * interstitial, then calls seekbarr, which sets up the player, a repeating 100 ms timer and the
 * seek bar listener. The timer moves the seek bar forward while the song plays. Every progress
 * change, whether from the timer or from a drag, rewrites the time label. Every third image tap
 * and every third finished seek bar drag requests another interstitial, which displayInterstitial
 * shows once it has loaded, and onDestroy stops the timer and releases the player.
 */
package com.bellarel.gooba_6ix9ine;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    InterstitialAd interstitialAd;
    /**
     * This is the same player that seekbarr creates, kept as a field so onDestroy can release it.
     */
    private MediaPlayer mSong;
    /**
     * Started in seekbarr, the timer restarts itself when it finishes, so only the cancel in
     * onDestroy stops it.
     */
    private CountDownTimer mTimer;
    /**
     * Being static, the count is shared by every instance and can outlive a recreated activity in
     * the same process. It goes back to 0 each time it reaches 3.
     */
    private static int imageClickCounter = 0;
    /**
     * Counts finished seek bar drags, kept apart from the image tap count and reset to 0 on
     * reaching 3.
     */
    private static int seekbarTouchCounter = 0;
    private SeekBar seek_bar;
    private TextView text_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        //adview
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        //interstitial
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The guard avoids a second request while one is in flight or an ad is already waiting. On
        // a freshly created InterstitialAd both checks are false, so a load starts here.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
            mInterstitialAd.loadAd(adRequestInterstitial);
        }
        // The listener shows the ad as soon as it finishes loading, so the first interstitial
        // appears without any user action.
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){
                displayInterstitial();
            }
        });

        //Player controls and seekbar
        seekbarr();

        //Listener for when images are clicked
        final ImageView image1 = findViewById(R.id.imageView);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageCounter();
            }
        });

    }//End of onCreate method

    @Override
    protected void onDestroy() {
        // Cancelling comes first because onFinish restarts the timer endlessly. A later tick would
        // call isPlaying on the released player, which MediaPlayer rejects with an
        // IllegalStateException.
        mTimer.cancel();
        mSong.release();
        super.onDestroy();
    }

    /**
     * Counts taps on the image and, on every third tap, requests an interstitial and resets the
     * count; other taps do nothing else. Example: taps 1 and 2 leave the count at 1 and 2, and tap
     * 3 brings it to 3, makes the request and sets it back to 0.
     */
    public void imageCounter(){
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        imageClickCounter++;
        if(imageClickCounter == 3){
            if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
                mInterstitialAd.loadAd(adRequestInterstitial);
            }
            mInterstitialAd.setAdListener(new AdListener(){
                public void onAdLoaded(){
                    displayInterstitial();
                }
            });
            imageClickCounter = 0;
        }
    }
    /**
     * Creates the song player and sets up the play and pause buttons, the progress timer and the
     * seek bar. It must run after setContentView, because it looks up views by id.
     */
    public void seekbarr() {

        seek_bar = findViewById(R.id.seekBar);
        text_view = findViewById(R.id.textView);

        final MediaPlayer song = MediaPlayer.create(this, R.raw.song);
        mSong = song;
        // Seek bar units are milliseconds: max equals the song duration in ms, so a progress value
        // can be passed straight to seekTo. A 3:20 song gives a max of 200000.
        seek_bar.setMax(song.getDuration());

        final Button playHallelujah = findViewById(R.id.button);
        playHallelujah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing play while the song is playing does nothing; after a pause, start
                // resumes from the paused position.
                if (!song.isPlaying()){
                    song.start();
                }
            }
        });//End of hallelujahPlay


        // Ticks every 100 ms and starts over after each song-length of wall-clock time, until the
        // activity is destroyed. Progress moves only while playing.
        mTimer = new CountDownTimer(song.getDuration(),100){
            @Override
            public void onTick(long l) {
                if(song.isPlaying()) {
                    // Adds the 100 ms tick interval to progress, so the bar follows playback by
                    // counting ticks rather than reading the player position. Each setProgress
                    // also fires onProgressChanged, which refreshes the time label.
                    seek_bar.setProgress(seek_bar.getProgress() + 100);
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        }.start();

       final Button pauseHallelujah = findViewById(R.id.button2);
        pauseHallelujah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause acts only while playing; once isPlaying turns false the timer stops moving
                // the bar.
                if(song.isPlaying()){
                    song.pause();
                }
            }
        });//End of pausehallelujah

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress seen, from a drag or from a timer tick; onStopTrackingTouch
            // seeks to it.
            int progressValue;
            int progressChangedCounter = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue = progress;

                // Total time is split into hours, minutes and seconds from the bar's max in ms.
                // Example: a max of 200000 is 200 s, so 0 hours, 3 minutes and 20 seconds.
                int totalHours = ((seekBar.getMax())/1000)/3600;
                int totalMinutes = ((seekBar.getMax())/1000)/60 %60;
                int totalSeconds = ((seekBar.getMax())/1000)%60;

                int progressHours = 0;
                int progressMinutes = 0;
                int progressSeconds = 0;

                // Below 60 ms the parts stay 0, which is also what the division gives for any
                // progress under 1000, so the label reads zero elapsed time either way. Example:
                // progress 65000 is 65 s, so 0 h, 1 min and 5 s.
                if(progress >= 60){
                    progressHours = (progress/1000)/3600;
                    progressMinutes = (progress/1000)/60 %60;
                    progressSeconds = (progress/1000)%60;
                }

                // Exactly one of the four blocks below runs, chosen by whether total minutes and
                // total seconds need a leading zero. Inside a block, total hours decide whether
                // the elapsed time gets an hour field, and elapsed minutes and seconds under 10
                // are zero-padded. Only the elapsed part ever shows hours. With the examples
                // above, total 3:20 lands here with 0 hours, and elapsed 1:05 gives 01:05/03:20.
                if(totalMinutes < 10 && totalSeconds > 9){
                    if(totalHours > 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":0"+progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);
                            }else{
                                text_view.setText(progressHours+":0"+progressMinutes+":"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);

                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":"+progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);
                            }else {
                                text_view.setText(progressHours + ":" + progressMinutes + ":" + progressSeconds + "/0" + totalMinutes + ":" + totalSeconds);
                            }
                        }
                    }else if(totalMinutes >= 0){
                            if(progressMinutes < 10){
                                if(progressSeconds < 10){
                                    text_view.setText("0"+progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);
                                }else{
                                    text_view.setText("0"+progressMinutes+":"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);
                                }
                            }else{
                                if(progressSeconds < 10){
                                    text_view.setText(progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);
                            }else{
                                    text_view.setText(progressMinutes+":"+progressSeconds+"/0"+totalMinutes+":"+totalSeconds);
                                }
                            }
                        }
                    }

                // Total seconds under 10 get a leading zero here; for example, a max of 125000
                // gives a total of 02:05.
                if(totalMinutes < 10 && totalSeconds < 10){
                    if(totalHours > 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":0"+progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);
                            }else{
                                text_view.setText(progressHours+":0"+progressMinutes+":"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);

                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":"+progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);
                            }else {
                                text_view.setText(progressHours + ":" + progressMinutes + ":" + progressSeconds + "/0" + totalMinutes + ":0" + totalSeconds);
                            }
                        }
                    }else if(totalMinutes >= 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText("0"+progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);
                            }else{
                                text_view.setText("0"+progressMinutes+":"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);
                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressMinutes+":0"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);
                        }else{
                                text_view.setText(progressMinutes+":"+progressSeconds+"/0"+totalMinutes+":0"+totalSeconds);
                            }
                        }
                    }
                }

                // Ten or more total minutes are printed without padding; for example, a max of
                // 605000 is 605 s, shown as a total of 10:05.
                if(totalMinutes > 9 && totalSeconds < 10){
                    if(totalHours > 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":0"+progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }else{
                                text_view.setText(progressHours+":0"+progressMinutes+":"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":"+progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }else{
                                text_view.setText(progressHours+":"+progressMinutes+":"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }

                        }

                    }else if(totalMinutes > 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText("0"+progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }else{
                                text_view.setText("0"+progressMinutes+":"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }else{
                                text_view.setText(progressMinutes+":"+progressSeconds+"/"+totalMinutes+":0"+totalSeconds);
                            }
                        }
                    }
                }
                // Both total parts have two digits here, so neither is padded; for example, a max
                // of 754000 gives a total of 12:34.
                if(totalMinutes > 9 && totalSeconds > 9){
                    if(totalHours > 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":0"+progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }else{
                                text_view.setText(progressHours+":0"+progressMinutes+":"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressHours+":"+progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }else{
                                text_view.setText(progressHours+":"+progressMinutes+":"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }

                        }

                    }else if(totalMinutes > 0){
                        if(progressMinutes < 10){
                            if(progressSeconds < 10){
                                text_view.setText("0"+progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }else{
                                text_view.setText("0"+progressMinutes+":"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }
                        }else{
                            if(progressSeconds < 10){
                                text_view.setText(progressMinutes+":0"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }else{
                                text_view.setText(progressMinutes+":"+progressSeconds+"/"+totalMinutes+":"+totalSeconds);
                            }
                        }
                    }
                }

            }



            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The player seeks only when the drag ends, using the last progress value reported
                // during the drag. This avoids a seek call on every small move, and counts each
                // drag once toward the interstitial.
                song.seekTo(progressValue);
                seekbarTouched();
            }
        });
        // Raising and then restoring progress makes two real changes, and each one calls
        // onProgressChanged, so the label shows the time before playback starts. Setting the same
        // value would not notify the listener, so this must stay after setOnSeekBarChangeListener.
        seek_bar.setProgress(seek_bar.getProgress()+1);
        seek_bar.setProgress(seek_bar.getProgress()-1);


    }

    /**
     * Follows the every-third-time rule of imageCounter but with its own counter, so image taps
     * and drags are never added together. It is called once per finished drag.
     */
    public void seekbarTouched(){
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        seekbarTouchCounter++;
        if(seekbarTouchCounter == 3){
            if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
                mInterstitialAd.loadAd(adRequestInterstitial);
            }
            mInterstitialAd.setAdListener(new AdListener(){
                public void onAdLoaded(){
                    displayInterstitial();
                }
            });
            seekbarTouchCounter = 0;
        }
    }

    public void displayInterstitial(){
        // Shows nothing when no ad is ready, so a call made before a load completes has no effect.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

}//End of class
