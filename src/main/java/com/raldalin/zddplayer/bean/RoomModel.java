/*
 * Pairs a name with a chose flag that starts false; both constructors leave it false, and only
 * setChose or a direct write changes it.
 */
package com.raldalin.zddplayer.bean;

public class RoomModel {
    public String name;
    //自定义判断是否点击
    public boolean chose;

    public RoomModel(String name) {
        this.name = name;
    }
    public RoomModel() {
    }

    public boolean isChose() {
        return chose;
    }

    public String getName() {
        return name;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public void setName(String name) {
        this.name = name;
    }
}
