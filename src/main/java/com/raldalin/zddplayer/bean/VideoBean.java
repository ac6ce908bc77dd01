/*
 * Holds one video entry for a list that can mix two item kinds, exposing its kind through
 * MultiItemEntity.getItemType so a multi-type adapter from that library can pick a layout per
 * item. The constructor marks every new instance as a news item, and setFieldType switches it, for
 * example to ITEM_VIEW_TYPE_AD. Counts and flags are ints or booleans, with isLiked and isFocused
 * giving boolean views of the like and follow state.
 */
package com.raldalin.zddplayer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoBean implements Serializable, MultiItemEntity {
    /**
     * The two view-type codes; getItemType returns one of these unless setFieldType is given some
     * other number.
     */
    public final static int ITEM_VIEW_TYPE_AD = 101;
    public final static int ITEM_VIEW_TYPE_NEWS = 102;
    private int fieldType;
    private String Id;
    private String AvatarUrl;
    private String NickName;
    private String UserId;
    private String Title;
    private String CoverImage;
    private String VideoPath;
    private String Position;
    private int LikeCount;
    private int CommentCount;
    private int ViewTimes;
    /**
     * Red packet amount and count are ints here, while VidioBeanList keeps fields of the same
     * names as Strings.
     */
    private int RedpacketAmount;
    private int RedpacketCount;
    private boolean IsFollow;
    private int IsLike;
    /**
     * Public with no accessors, and never set inside this class.
     */
    public int RedpacketSurplus;
    //是否显示领红包
    public int IsCanReceive;//是否可领取，0不可领取，1可领取

    /**
     * Treats any nonzero IsLike as liked: 0 gives false, while 1 or any other number gives true.
     */
    public boolean isLiked() {
        return IsLike != 0;
    }

    /**
     * Same value as getIsFollow, under a different name.
     */
    public boolean isFocused() {
        return IsFollow;
    }

    /**
     * A bean built here reports ITEM_VIEW_TYPE_NEWS from getItemType until setFieldType changes
     * it.
     */
    public VideoBean() {
        this.fieldType = ITEM_VIEW_TYPE_NEWS;
    }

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

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getViewTimes() {
        return ViewTimes;
    }

    public void setViewTimes(int viewTimes) {
        ViewTimes = viewTimes;
    }

    public int getRedpacketAmount() {
        return RedpacketAmount;
    }

    public void setRedpacketAmount(int redpacketAmount) {
        RedpacketAmount = redpacketAmount;
    }

    public int getRedpacketCount() {
        return RedpacketCount;
    }

    public void setRedpacketCount(int redpacketCount) {
        RedpacketCount = redpacketCount;
    }

    public boolean getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean isFollow) {
        IsFollow = isFollow;
    }

    public int getIsLike() {
        return IsLike;
    }

    public void setIsLike(int isLike) {
        IsLike = isLike;
    }

    /**
     * Returns fieldType, the same value getFieldType reads, so the two always agree.
     */
    @Override
    public int getItemType() {
        return fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getIsCanReceive() {
        return IsCanReceive;
    }

    public void setIsCanReceive(int isCanReceive) {
        IsCanReceive = isCanReceive;
    }
}
