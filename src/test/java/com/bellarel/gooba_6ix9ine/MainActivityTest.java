package com.bellarel.gooba_6ix9ine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Launches MainActivity in Robolectric as the launcher would, with the song's length given to
 * ShadowMediaPlayer, and drives each job through the activity's own views.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MediaPlayer song;

    private MainActivity launch(int songMillis) {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.bellarel.gooba_6ix9ine/" + R.raw.song),
                new ShadowMediaPlayer.MediaInfo(songMillis, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> song = player);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String timeText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void launchShowsTimeBannerAndInterstitial() {
        MainActivity activity = launch(225000);

        assertEquals(225000, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        assertEquals("00:00/03:45", timeText(activity));
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
