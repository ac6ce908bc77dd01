/*
 * Holds one user's account data: session token, profile text, invite code and QR image reference,
 * two double balances, social counts, a day count and an unread message count. Each private field
 * has a getter and setter with no checks, and IsFollow is the one public field, with no accessors.
 */
package com.raldalin.zddplayer.bean;

public class UserBean {

    /**
     * Stored and returned unchanged; this class neither checks nor expires it.
     */
    private String SessionToken;
    private String Phone;
    private String NickName;
    private String AvatarUrl;
    private String InviteCode;
    private String QrcodeImage;
    /**
     * Both amounts are doubles, so decimal values are held in binary floating point; adding 0.1
     * and 0.2 yields 0.30000000000000004, which matters when formatting for display.
     */
    private double Balance;
    private double GoldCoin;
    /**
     * These counts are ints that are 0 when never set, so a 0 cannot tell an unset value from a
     * real zero.
     */
    private int Contribution;
    private int FollowCount;
    private int FansCount;
    private int LikeCount;
    private int ContinuityDays;
    private int NotReadMessage;
    /**
     * Public and without getter or setter, unlike every other field here; it is false until
     * assigned.
     */
    public boolean IsFollow;

    public double getGoldCoin() {
        return GoldCoin;
    }

    public void setGoldCoin(double goldCoin) {
        GoldCoin = goldCoin;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String SessionToken) {
        this.SessionToken = SessionToken;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String InviteCode) {
        this.InviteCode = InviteCode;
    }

    public String getQrcodeImage() {
        return QrcodeImage;
    }

    public void setQrcodeImage(String QrcodeImage) {
        this.QrcodeImage = QrcodeImage;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public int getContribution() {
        return Contribution;
    }

    public void setContribution(int Contribution) {
        this.Contribution = Contribution;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int FollowCount) {
        this.FollowCount = FollowCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public int getContinuityDays() {
        return ContinuityDays;
    }

    public void setContinuityDays(int ContinuityDays) {
        this.ContinuityDays = ContinuityDays;
    }

    public int getNotReadMessage() {
        return NotReadMessage;
    }

    public void setNotReadMessage(int notReadMessage) {
        NotReadMessage = notReadMessage;
    }
}
