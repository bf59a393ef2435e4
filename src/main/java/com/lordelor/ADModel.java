/*
 * Holds one ad request: the ad position id, channel and user id, plus an app name and description.
 * CKAdsSDK reads the id and uid to build requests and event reports, then overwrites channel and
 * id with the server's answer.
 */
package com.lordelor;

public class ADModel {
    private String adid;
    private String app_des;
    private String app_name;
    private String channel;
    private String uid;

    public String getAdid() {
        return this.adid;
    }

    public String getApp_des() {
        return this.app_des;
    }

    public String getApp_name() {
        return this.app_name;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setApp_des(String app_des) {
        this.app_des = app_des;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
