/*
 * Serializable record of one video whose fields mirror VideoBean by name but are all Strings,
 * including counts and the follow and like flags. It has only plain getters and setters, with no
 * view type and no boolean helpers, so converting to numbers or booleans is left to callers.
 */
package com.raldalin.zddplayer.bean;

import java.io.Serializable;

public class VidioBeanList implements Serializable {

    /**
     * Every field starts null until its setter runs, since none is given a default.
     */
    private String Id;
    private String AvatarUrl;
    private String NickName;
    private String UserId;
    private String Title;
    private String CoverImage;
    private String VideoPath;
    private String Position;
    /**
     * Counts arrive as text; a caller parsing them with Integer.parseInt gets a
     * NumberFormatException for null or for text such as 12a.
     */
    private String LikeCount;
    private String CommentCount;
    private String ViewTimes;
    /**
     * Red packet amount and count are text too, so any sum or comparison must parse them first.
     */
    private String RedpacketAmount;
    private String RedpacketCount;
    /**
     * IsFollow and IsLike are Strings here, so the checks VideoBean offers, such as IsLike != 0,
     * have no counterpart and callers must compare the text.
     */
    private String IsFollow;
    private String IsLike;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getViewTimes() {
        return ViewTimes;
    }

    public void setViewTimes(String viewTimes) {
        ViewTimes = viewTimes;
    }

    public String getRedpacketAmount() {
        return RedpacketAmount;
    }

    public void setRedpacketAmount(String redpacketAmount) {
        RedpacketAmount = redpacketAmount;
    }

    public String getRedpacketCount() {
        return RedpacketCount;
    }

    public void setRedpacketCount(String redpacketCount) {
        RedpacketCount = redpacketCount;
    }

    public String getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(String isFollow) {
        IsFollow = isFollow;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

}
