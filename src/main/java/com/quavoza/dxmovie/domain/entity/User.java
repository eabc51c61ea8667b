/*
 * Holds a user's profile and token and keeps the current user as a single cache entry keyed by the
 * class through CacheUtils. All four static methods address that same entry, so being logged in
 * simply means the entry exists.
 */
package com.quavoza.dxmovie.domain.entity;

import com.solravia.android.utils.CacheUtils;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = 6283573080413565166L;
    /** 用户id */
    public Long userID;
    /** 用户token */
    public String token;
    /** 会员等级 */
    public Integer level;
    /** 用户昵称 */
    public String nickName;
    /** 用户性别 */
    public String sex;
    /** 用户头像 */
    public String image;
    /** 绑定手机号 */
    public String bindMobile;
    /** 用户余额 */
    public Long balance;
    /** 邀请码 */
    public String inviteCode;

    public static boolean isLogin() {
        return CacheUtils.isCached(User.class);
    }

    /**
     * Callers check isLogin first, as BaseHttpUtils does before reading userID and token.
     */
    public static User getCurrentUser() {
        return CacheUtils.getCache(User.class);
    }

    public static void updateCurrentUser(final User user) {
        CacheUtils.cache(user);
    }

    public static void clearUserCache() {
        CacheUtils.deleteCache(User.class);
    }
}
