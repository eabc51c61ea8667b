// Stand-in for the Aliyun player SDK's STS source (the real SDK can't be had here).
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
    private String vid, acId, akSceret, securityToken, title;

    public void setVid(String vid) { this.vid = vid; }
    public void setAcId(String acId) { this.acId = acId; }
    public void setAkSceret(String akSceret) { this.akSceret = akSceret; }
    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
