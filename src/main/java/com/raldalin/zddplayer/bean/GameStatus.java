/*
 * Describes one task's status: id, title, tips, two integer type codes, a count of seconds held as
 * a long, and whether it is finished, each through a getter and setter.
 */
package com.raldalin.zddplayer.bean;

public class GameStatus {

    private String id;
    private String Title;
    private String Tips;
    private int TypeExtend;
    private int TaskType;
    /**
     * A long, so second values beyond the int range still fit; it is 0 until set.
     */
    private long SubSecond;
    private boolean IsFinished;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeExtend() {
        return TypeExtend;
    }

    public void setTypeExtend(int typeExtend) {
        TypeExtend = typeExtend;
    }

    public long getSubSecond() {
        return SubSecond;
    }

    public void setSubSecond(long subSecond) {
        SubSecond = subSecond;
    }

    public String getTitle() {
        return Title;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int taskType) {
        TaskType = taskType;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }


    /**
     * Named isIsFinished because the field itself is IsFinished; it returns false until
     * setIsFinished is called.
     */
    public boolean isIsFinished() {
        return IsFinished;
    }

    public void setIsFinished(boolean isFinished) {
        IsFinished = isFinished;
    }
}
