/*
 * Keeps the current user per thread.
 */
package com.ai.appframe2.common;

import com.ai.appframe2.privilege.UserInfoInterface;

/**
 * 替身：AppFrame 的会话管理，保存当前线程登录的用户
 */
public class SessionManager {
    private static final ThreadLocal<UserInfoInterface> USER = new ThreadLocal<UserInfoInterface>();

    public static void setUser(UserInfoInterface user) {
        USER.set(user);
    }

    public static UserInfoInterface getUser() {
        return USER.get();
    }
}
