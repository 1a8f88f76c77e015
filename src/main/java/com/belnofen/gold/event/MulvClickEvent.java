/*
 * Carries a clicked video list item: its adapter position in the list and the URL of the video to
 * play, both fixed at construction.
 */
package com.belnofen.gold.event;

/**
 * 点击了视频列表的一项: its adapter position and the video to play.
 */
public class MulvClickEvent {

    private int position;
    private String videoUrl;

    public MulvClickEvent(int position, String videoUrl) {
        this.position = position;
        this.videoUrl = videoUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
