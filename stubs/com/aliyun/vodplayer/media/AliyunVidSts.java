// Stand-in for the Aliyun player SDK's STS source (the real SDK can't be had here): the plain player shows only the title, so only that is kept.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
    private String title;

    public void setVid(String vid) { }
    public void setAcId(String acId) { }
    public void setAkSceret(String akSceret) { }
    public void setSecurityToken(String securityToken) { }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
