/*
 * Holds one message entry from a sender: the sender's id, avatar and nickname, the message text,
 * its creation time and an unread count.
 */
package com.raldalin.zddplayer.bean;

public class MesageBean {

    private String FromUserId;
    private String FromAvatarUrl;
    private String FromNickName;
    private String Contents;
    /**
     * The time is a String and is never parsed here, so ordering or formatting it is up to the
     * caller.
     */
    private String BaseCreateTime;
    /**
     * Unlike the text fields this is an int, so it is 0 rather than null when never set.
     */
    private int NotReadCount;

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getFromAvatarUrl() {
        return FromAvatarUrl;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        FromAvatarUrl = fromAvatarUrl;
    }

    public String getFromNickName() {
        return FromNickName;
    }

    public void setFromNickName(String fromNickName) {
        FromNickName = fromNickName;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getBaseCreateTime() {
        return BaseCreateTime;
    }

    public void setBaseCreateTime(String baseCreateTime) {
        BaseCreateTime = baseCreateTime;
    }

    public int getNotReadCount() {
        return NotReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        NotReadCount = notReadCount;
    }
}
