// Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer. Nothing is decoded or drawn: the player
// keeps a state and a clock. A recorded source is taken to last RECORDED_DURATION_MS; a live one
// (rtmp, .flv or .m3u8) has no duration and never completes. While playing the position advances
// with elapsed time. Listeners are called on the main thread after the call that causes them;
// a new prepare, replay, stop or reset drops the pending prepared/first-frame/completion events.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    public static final long RECORDED_DURATION_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = PlayerState.Completed;
            if (completionListener != null) completionListener.onCompletion();
        }
    };
    private PlayerState state = PlayerState.Idle;
    private AliyunLocalSource source;
    private long duration;
    private long position;
    private long startedAt;
    private boolean frameShown;
    private int generation;
    private SurfaceHolder display;
    private VideoScalingMode scalingMode;
    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStoppedListener stoppedListener;
    private OnCircleStartListener circleStartListener;
    private OnChangeQualityListener changeQualityListener;

    public AliyunVodPlayer(Context context) {
    }

    public void prepareAsync(AliyunLocalSource localSource) {
        cancelPending();
        source = localSource;
        position = 0;
        frameShown = false;
        final String url = localSource == null ? null : localSource.getSource();
        final int g = generation;
        if (url == null || url.trim().isEmpty()) {
            state = PlayerState.Error;
            handler.post(() -> {
                if (g == generation && errorListener != null)
                    errorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), 0, "invalid input file");
            });
            return;
        }
        String u = url.toLowerCase();
        duration = u.startsWith("rtmp") || u.contains(".flv") || u.contains(".m3u8") ? 0 : RECORDED_DURATION_MS;
        state = PlayerState.Idle;
        handler.post(() -> {
            if (g != generation) return;
            state = PlayerState.Prepared;
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            play(PlayerState.Started);
        }
    }

    public void pause() {
        if (isPlaying()) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(completion);
        }
    }

    public void resume() {
        if (state == PlayerState.Paused) {
            play(PlayerState.Started);
        }
    }

    /** Plays the source again from the start; a stopped or failed player prepares it again first. */
    public void replay() {
        if (source == null) {
            return;
        }
        if (state == PlayerState.Idle || state == PlayerState.Stopped || state == PlayerState.Error) {
            prepareAsync(source);
            return;
        }
        cancelPending();
        position = 0;
        frameShown = false;
        play(PlayerState.Replay);
    }

    public void stop() {
        if (source == null || state == PlayerState.Stopped) {
            return;
        }
        position = getCurrentPosition();
        cancelPending();
        state = PlayerState.Stopped;
        handler.post(() -> {
            if (stoppedListener != null) stoppedListener.onStopped();
        });
    }

    public void reset() {
        cancelPending();
        state = PlayerState.Idle;
        source = null;
        position = 0;
        duration = 0;
    }

    public void release() {
        reset();
        preparedListener = null;
        firstFrameListener = null;
        errorListener = null;
        completionListener = null;
        seekCompleteListener = null;
        stoppedListener = null;
        circleStartListener = null;
        changeQualityListener = null;
        display = null;
    }

    public void seekTo(int ms) {
        if (source == null) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        if (isPlaying()) {
            play(state);
        }
        handler.post(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
        });
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started || state == PlayerState.Replay;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        long p = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    /**
     * Reports a recorded source as fully buffered at once; the SDK reports how far the stream has
     * actually loaded.
     */
    public long getBufferingPosition() {
        return duration > 0 ? duration : getCurrentPosition();
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /**
     * Does nothing in this stub, where the SDK player adjusts rendering to the new surface size.
     */
    public void surfaceChanged() {
    }

    /**
     * Only stored; nothing reads it here, whereas the SDK player scales the drawn video by it.
     */
    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        firstFrameListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        stoppedListener = l;
    }

    /**
     * Stored but never called in this stub, which has no loop playback; the SDK calls it when a
     * looped play restarts.
     */
    public void setOnCircleStartListener(OnCircleStartListener l) {
        circleStartListener = l;
    }

    /**
     * Stored but never called in this stub, which has no quality switching; the SDK reports each
     * quality change through it.
     */
    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        changeQualityListener = l;
    }

    /** Drops the pending prepared, first-frame and completion events of what was playing; stop and seek reports still arrive. */
    private void cancelPending() {
        generation++;
        handler.removeCallbacks(completion);
    }

    /** Starts the clock from the current position in the given playing state; the first start shows the first frame. */
    private void play(PlayerState playing) {
        state = playing;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
        if (!frameShown) {
            frameShown = true;
            final int g = generation;
            handler.post(() -> {
                if (g != generation) return;
                if (state == PlayerState.Replay) state = PlayerState.Started;
                if (firstFrameListener != null) firstFrameListener.onFirstFrameStart();
            });
        }
    }
}
