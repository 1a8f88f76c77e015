// Stand-in for the AliVc player SDK's MediaPlayer: the listener types and scaling modes of AliVcMediaPlayer.
package com.alivc.player;

public interface MediaPlayer {
    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerErrorListener {
        void onError(int errorCode, String message);
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }
}
