/*
 * Represents one relation record between a from-user and a to-user, with the to-user's nickname
 * and avatar, a creation time and a follow flag.
 */
package com.raldalin.zddplayer.bean;

public class LoveBean {

    private String FromUserId;
    private String ToUserId;
    private String ToNickName;
    private String ToAvatarUrl;
    private String BaseCreateTime;
    /**
     * Kept as text, not a boolean; this class leaves the meaning of its values to callers.
     */
    private String IsFollow;

    /**
     * Public fields without accessors, unlike the private fields above, so code reads and writes
     * them directly.
     */
    public String FromNickName;
    public String FromAvatarUrl;

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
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

    public String getBaseCreateTime() {
        return BaseCreateTime;
    }

    public void setBaseCreateTime(String baseCreateTime) {
        BaseCreateTime = baseCreateTime;
    }

    public String getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(String isFollow) {
        IsFollow = isFollow;
    }
}
