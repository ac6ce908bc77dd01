/*
 * Serializable data holder with five String fields, each read and written only through its getter
 * and setter. Because it is Serializable it can be passed through an Intent or Bundle. There are
 * no defaults or checks, so unset fields stay null.
 */
package com.raldalin.zddplayer.base;

import java.io.Serializable;

public class PlaceOrderBean implements Serializable {
    private String zhima;
    private String is_cert;
    private String is_info;
    private String is_contact;
    private String is_call;

    public String getZhima() {
        return zhima;
    }

    public void setZhima(String zhima) {
        this.zhima = zhima;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getIs_info() {
        return is_info;
    }

    public void setIs_info(String is_info) {
        this.is_info = is_info;
    }

    public String getIs_contact() {
        return is_contact;
    }

    public void setIs_contact(String is_contact) {
        this.is_contact = is_contact;
    }

    public String getIs_call() {
        return is_call;
    }

    public void setIs_call(String is_call) {
        this.is_call = is_call;
    }
}
