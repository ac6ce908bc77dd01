/*
 * Public fields holding day and amount text, three state flags and tips, with no methods.
 */
package com.raldalin.zddplayer.bean;

public class QiandaoBean {

    public String Days;
    public String Amount;
    public boolean CanWithdraw;
    public boolean IsSignIn;
    public boolean IsUnLock;
    public String Tips;
    //自定义判断是否点击
    public boolean ischeke;
}
