package com.welrolor.browser;

import android.util.Log;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.util.Objects;

/**
 * Loads the video once the player is ready, reloads it after a player error and records playback
 * position into YoutubePlayer.
 */
public final class PlayerListener extends AbstractYouTubePlayerListener {
    private final String videoId;
    private final YoutubePlayer player;

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        System.out.println(error);
        // A missing, private or unembeddable video, or a bad id, fails again on every reload.
        if (error == PlayerConstants.PlayerError.VIDEO_NOT_FOUND || error == PlayerConstants.PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
                || error == PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST) {
            return;
        }
        String videoId = this.videoId;
        // Throws NullPointerException when the intent had no "videoId" extra.
        Objects.requireNonNull(videoId);
        // Restarts from startTime, not from the last reported currentSecond.
        youTubePlayer.loadVideo(videoId, this.player.startTime);
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        String videoId = this.videoId;
        Objects.requireNonNull(videoId);
        Log.v("test", videoId);
        youTubePlayer.loadVideo(videoId, this.player.startTime);
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        this.player.currentSecond = second;
    }

    public PlayerListener(String videoId, YoutubePlayer player) {
        this.videoId = videoId;
        this.player = player;
    }
}
