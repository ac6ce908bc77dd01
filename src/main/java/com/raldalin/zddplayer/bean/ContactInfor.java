/*
 * Gathers contact and account-record fields as public Strings, with accessors only for the
 * lowercase name and phone.
 */
package com.raldalin.zddplayer.bean;

public class ContactInfor {

    public String phone;
    public String name;
    /**
     * Separate from the lowercase phone field; the accessors and toString use only the lowercase
     * one, so setting this does not change what getcPhone returns.
     */
    public String Phone;
    public String Amount;
    public String TotalContribution;
    public String NickName;
    public String BaseCreateTime;
    public String EnumVerifyStatus;
    public String EnumInOut;
    public String Remark;
    public String UpperlineId;
    public String UpperlineIds;

    public String add_time;
    public String amount;
    public String change_commission;
    public String commission_typename;
    public String enum_verify_status;


    public String getcName() {
        return name;
    }

    public String getcPhone() {
        return phone;
    }


    public void setcName(String name) {
        this.name = name;
    }

    public void setcPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints only name and phone under the labels cName and cPhone; every other field is left out.
     */
    @Override
    public String toString() {
        return "ContactInfor{" +
                "cName='" + name + '\'' +
                ", cPhone='" + phone + '\'' +
                '}';
    }
}
