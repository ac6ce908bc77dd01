/*
 * Carries one comment record: who wrote it, what it says, who it answers, its like count, creation
 * time and like state. Every field is a String with a matching getter and setter, and nothing is
 * parsed or checked, so numbers and flags arrive as text.
 */
package com.raldalin.zddplayer.bean;

public class CommentBean {

    private String Id;
    private String FromUserId;
    private String FromNickName;
    private String FromAvatarUrl;
    private String Contents;
    /**
     * The To fields describe the user being replied to, and like every field here they stay null
     * when their setter is never called.
     */
    private String ToUserId;
    private String ToNickName;
    private String ToAvatarUrl;
    /**
     * Kept as text, so a caller that needs arithmetic must parse it and handle null or non-numeric
     * values itself.
     */
    private String LikeCount;
    private String BaseCreateTime;
    /**
     * A String rather than a boolean; this class does not define which text means liked.
     */
    private String IsLike;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getFromNickName() {
        return FromNickName;
    }

    public void setFromNickName(String fromNickName) {
        FromNickName = fromNickName;
    }

    public String getFromAvatarUrl() {
        return FromAvatarUrl;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        FromAvatarUrl = fromAvatarUrl;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getToNickName() {
        return ToNickName;
    }

    public void setToNickName(String toNickName) {
        ToNickName = toNickName;
    }

    public String getToAvatarUrl() {
        return ToAvatarUrl;
    }

    public void setToAvatarUrl(String toAvatarUrl) {
        ToAvatarUrl = toAvatarUrl;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getBaseCreateTime() {
        return BaseCreateTime;
    }

    public void setBaseCreateTime(String baseCreateTime) {
        BaseCreateTime = baseCreateTime;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }
}
