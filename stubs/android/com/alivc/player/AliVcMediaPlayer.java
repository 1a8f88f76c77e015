// Stand-in for the AliVc player SDK's AliVcMediaPlayer. Like the VOD player stand-in it runs on, it
// decodes nothing: prepareAndPlay prepares the URL and starts once prepared, the first "frame" is
// reported as frame info, and position and duration follow the VOD player's clock.
package com.alivc.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;

public class AliVcMediaPlayer implements MediaPlayer {
    private final AliyunVodPlayer player;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerStoppedListener stoppedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private Surface surface;
    private int timeoutMs;

    /**
     * The SurfaceView is ignored and nothing is drawn, unlike the SDK player, which renders the
     * video into that view's surface.
     */
    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        player = new AliyunVodPlayer(context);
        player.setOnPreparedListener(() -> {
            if (preparedListener != null) preparedListener.onPrepared();
            player.start();
        });
        player.setOnFirstFrameStartListener(() -> {
            if (frameInfoListener != null) frameInfoListener.onFrameInfoListener();
        });
        player.setOnErrorListener((code, extra, msg) -> {
            if (errorListener != null) errorListener.onError(code, msg);
        });
        player.setOnCompletionListener(() -> {
            if (completedListener != null) completedListener.onCompleted();
        });
        player.setOnSeekCompleteListener(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekCompleted();
        });
        player.setOnStoppedListner(() -> {
            if (stoppedListener != null) stoppedListener.onStopped();
        });
    }

    public void prepareAndPlay(String url) {
        player.prepareAsync(new AliyunLocalSource.AliyunLocalSourceBuilder().setSource(url).build());
    }

    public void play() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void destroy() {
        player.release();
    }

    public void seekTo(int ms) {
        player.seekTo(ms);
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Does nothing in this stub; the SDK player adjusts its rendering to the changed surface.
     */
    public void setSurfaceChanged() {
    }

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Ignored here, so the mode has no effect; in the SDK it sets how the video fits the view.
     */
    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) {
        preparedListener = l;
    }

    public void setErrorListener(MediaPlayerErrorListener l) {
        errorListener = l;
    }

    public void setCompletedListener(MediaPlayerCompletedListener l) {
        completedListener = l;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener l) {
        frameInfoListener = l;
    }

    public void setStoppedListener(MediaPlayerStoppedListener l) {
        stoppedListener = l;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) {
        seekCompleteListener = l;
    }
}
