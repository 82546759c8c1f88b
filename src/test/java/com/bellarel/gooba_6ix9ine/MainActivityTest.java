/*
 * Runs MainActivity under Robolectric with a song of chosen length and checks, through the
 * activity's own buttons, bar, image and text, how playback, pausing, seeking, the time text and
 * interstitial counts behave. launch registers the length for the song's resource URI, captures
 * the MediaPlayer the activity creates into song and keeps the controller so a test can destroy
 * the activity. click, touch and advance each run the main looper's queued or timed work
 * themselves, so views and player are current before any assertion reads them.
 */
package com.bellarel.gooba_6ix9ine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Launches MainActivity in Robolectric as the launcher would, with the song's length given to
 * ShadowMediaPlayer, and drives each job through the activity's own views.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by the create listener in launch; a later launch overwrites it with the newer activity's
     * player.
     */
    private MediaPlayer song;
    private ActivityController<MainActivity> controller;

    private MainActivity launch(int songMillis) {
        // The second MediaInfo value is the preparation delay; 0 lets the player prepare without
        // waiting on the clock.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.bellarel.gooba_6ix9ine/" + R.raw.song),
                new ShadowMediaPlayer.MediaInfo(songMillis, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> song = player);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String timeText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    private static SeekBar seekBar(MainActivity activity) {
        return activity.findViewById(R.id.seekBar);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long millis) {
        // Moving the clock also moves ShadowMediaPlayer's playback position, so 1000 here is one
        // second of song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the bar at the first whole pixel at or past the given progress, as a finger would. */
    private static void touch(SeekBar bar, int action, int progress) {
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Example: an inner width of 300 px, max 225000 and progress 65000 give 86.67, ceiled to
        // 87, so the bar may land slightly past 65000; the double cast keeps the division from
        // truncating early.
        float x = bar.getPaddingLeft() + (float) Math.ceil(width * (double) progress / bar.getMax());
        // Mid-height y keeps the touch inside the bar's bounds.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTimeBannerAndInterstitial() {
        MainActivity activity = launch(225000);

        assertEquals(225000, seekBar(activity).getMax());
        // 225000 ms is 3 min 45 s.
        assertEquals("00:00/03:45", timeText(activity));
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
        // The one dialog is the interstitial put up at launch.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playMovesBarAndTextWithoutRestarting() {
        MainActivity activity = launch(225000);

        click(activity, R.id.button);
        advance(1000);
        assertEquals(1000, seekBar(activity).getProgress());
        assertEquals("00:01/03:45", timeText(activity));

        // A second press while playing must not restart: the position keeps counting to 2000.
        click(activity, R.id.button);
        advance(1000);
        assertEquals(2000, seekBar(activity).getProgress());
        assertEquals(2000, song.getCurrentPosition());

        // Destroying must release the player into END; the extra second lets any pending update
        // run afterwards.
        controller.destroy();
        advance(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
    }

    @Test
    public void pauseHoldsBarAndTextUntilPlayResumes() {
        MainActivity activity = launch(225000);
        click(activity, R.id.button);
        advance(1000);

        click(activity, R.id.button2);
        advance(1000);
        assertFalse(song.isPlaying());
        assertEquals(1000, seekBar(activity).getProgress());
        assertEquals("00:01/03:45", timeText(activity));

        click(activity, R.id.button);
        advance(1000);
        assertEquals(2000, song.getCurrentPosition());
        assertEquals("00:02/03:45", timeText(activity));

        click(activity, R.id.button2);
        // Waiting the song's whole length while paused must not move it: resuming from 2000
        // reaches only 00:03.
        advance(225000);
        click(activity, R.id.button);
        advance(1000);
        assertEquals("00:03/03:45", timeText(activity));
    }

    @Test
    public void seekShowsTimeAtOnceAndMovesSongOnRelease() {
        MainActivity activity = launch(225000);
        SeekBar bar = seekBar(activity);

        // On press the text follows the bar at once while the song stays at 0; the song moves only
        // on release.
        touch(bar, MotionEvent.ACTION_DOWN, 65000);
        assertEquals("01:05/03:45", timeText(activity));
        assertEquals(0, song.getCurrentPosition());

        touch(bar, MotionEvent.ACTION_UP, 65000);
        // Compared with the bar's progress, not 65000, because the ceiling in touch can put it a
        // little past.
        assertEquals(bar.getProgress(), song.getCurrentPosition());
    }

    @Test
    public void timeTextPadsEachFieldForEveryTotal() {
        // 185000 ms is 3:05, 754000 is 12:34 and 45000 is 00:45, checking both fields are
        // zero-padded to two digits.
        assertEquals("00:00/03:05", timeText(launch(185000)));
        assertEquals("00:00/12:34", timeText(launch(754000)));
        assertEquals("00:00/00:45", timeText(launch(45000)));
    }

    @Test
    public void everyThirdImageClickShowsOneInterstitial() {
        MainActivity activity = launch(225000);
        // The baseline already holds the launch interstitial.
        int shown = ShadowDialog.getShownDialogs().size();

        for (int i = 0; i < 3; i++) {
            click(activity, R.id.imageView);
        }
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void everyThirdUserSeekShowsOneInterstitialAndOtherChangesNone() {
        MainActivity activity = launch(225000);
        SeekBar bar = seekBar(activity);
        int shown = ShadowDialog.getShownDialogs().size();

        click(activity, R.id.button);
        advance(1000);
        // Programmatic changes and playback ticks are not user seeks and must show nothing.
        for (int i = 1; i <= 3; i++) {
            bar.setProgress(i * 10000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // One whole drag, though it moves the bar three times, shows no interstitial.
        touch(bar, MotionEvent.ACTION_DOWN, 50000);
        touch(bar, MotionEvent.ACTION_MOVE, 100000);
        touch(bar, MotionEvent.ACTION_MOVE, 150000);
        touch(bar, MotionEvent.ACTION_UP, 150000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Three separate taps then raise the count by exactly one.
        for (int i = 1; i <= 3; i++) {
            touch(bar, MotionEvent.ACTION_DOWN, i * 50000);
            touch(bar, MotionEvent.ACTION_UP, i * 50000);
        }
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
