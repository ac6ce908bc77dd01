/*
 * Holds one banner entry: an image address, an integer redirect type, a data id and a link
 * address, each read and written through a plain getter and setter with no checks.
 */
package com.raldalin.zddplayer.bean;

public class BannerBean {
    private String image_url;
    /**
     * Only an int code; this class does not define what each value means, so callers decide how to
     * act on it.
     */
    private int enum_redirect_type;
    private int data_id;
    private String link_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getEnum_redirect_type() {
        return enum_redirect_type;
    }

    public void setEnum_redirect_type(int enum_redirect_type) {
        this.enum_redirect_type = enum_redirect_type;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
