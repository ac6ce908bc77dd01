/*
 * Serializable holder of user profile text and status flags, each flag stored as a String, plus a
 * boolean ischose.
 */
package com.raldalin.zddplayer.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    public String truename;//真实姓名
    public String photo;//头像
    public String money;//收益金额
    public String phone;//手机号
    public String is_info;//是否填写个人信息
    public String is_directories;//是否填写紧急联系人
    public String is_call;//是否通话授权
    public String is_contact;//是否联系人授权
    public String is_ali;//是否绑定提现支付宝
    public String is_set_pay_password;//是否设置支付密码
    public String is_cert;//是否实名认证
    public boolean ischose;
    public String level;//当前等级
    public String next_level_experience;//提升等级
    public String success;


    /**
     * Sets only money; every other String stays null and ischose stays false.
     */
    public UserInfoBean(String money) {
        this.money = money;
    }

    public UserInfoBean() {

    }
}
