package com.raldalin.zddplayer.bean;

/**
 * 事件
 */
public class PauseVideoEvent {
    /**
     * Set by neither constructor, so it stays null unless assigned directly.
     */
    public String mesagecnut;

    public String mesage;
    private boolean playOrPause;
    private boolean playOrPause2;

    /**
     * Both flags are fixed at construction. There are no setters.
     */
    public PauseVideoEvent(boolean playOrPause, boolean playOrPause2) {
        this.playOrPause = playOrPause;
        this.playOrPause2 = playOrPause2;
    }

    public PauseVideoEvent(String mesage) {
        this.mesage = mesage;
    }

    public boolean isPlayOrPause() {
        return playOrPause;
    }

    public boolean isPlayOrPause2() {
        return playOrPause2;
    }
}
