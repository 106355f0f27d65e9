/*
 * User attribute access.
 */
package com.ai.appframe2.privilege;

/**
 * 替身：AppFrame 的登录用户接口
 */
public interface UserInfoInterface {
    Object get(String key);

    long getID();
}
