/*
 * Event value carrying a login outcome; loginStatus is meant to hold STATUS_LOGIN_SUCCESS or
 * STATUS_LOGIN_CANCEL, though the constructor accepts any int.
 */
package com.quavoza.dxmovie.ui.globle_event;

public class OnLoginActionEvent {
    public static final int STATUS_LOGIN_SUCCESS = 1; // 登录成功
    public static final int STATUS_LOGIN_CANCEL  = 2; // 取消登录行为

    public int loginStatus; // 当前登陆状态

    public OnLoginActionEvent(int loginStatus) {
        this.loginStatus = loginStatus;
    }
}
