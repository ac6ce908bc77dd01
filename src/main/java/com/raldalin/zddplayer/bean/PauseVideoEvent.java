/*
 * An event object carrying either two play-or-pause flags or a text message, depending on which
 * constructor builds it.
 */
package com.raldalin.zddplayer.bean;

/**
 * 事件
 */
public class PauseVideoEvent {
    public String packageName;

    public String mesage;
    private boolean playOrPause;
    private boolean playOrPauseFollow;

    public PauseVideoEvent(boolean playOrPause, boolean playOrPauseFollow) {
        this.playOrPause = playOrPause;
        this.playOrPauseFollow = playOrPauseFollow;
    }

    /**
     * Leaves both flags false; packageName is set by neither constructor.
     */
    public PauseVideoEvent(String mesage) {
        this.mesage = mesage;
    }

    public boolean isPlayOrPause() {
        return playOrPause;
    }

    public boolean isPlayOrPauseFollow() {
        return playOrPauseFollow;
    }
}
