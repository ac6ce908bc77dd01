/*
 * Holds a title, text contents, a file path, an integer version number and an integer IsUpdate
 * flag, each through a plain getter and setter.
 */
package com.raldalin.zddplayer.bean;

public class VisonBean {

    private String Title;
    private String Contents;
    private String FilePath;
    private int Version;
    /**
     * An int flag whose values are not defined here; like Version it is 0 when never set.
     */
    private int IsUpdate;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }
}
