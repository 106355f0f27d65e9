/*
 * User with a numeric id and chainable attributes.
 */
package com.ai.appframe2.privilege;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：AppFrame 的登录用户，持有用户 id 与属性
 */
public class UserInfo implements UserInfoInterface {
    private final long id;
    private final Map<String, Object> attrs = new HashMap<String, Object>();

    public UserInfo(long id) {
        this.id = id;
    }

    public UserInfo set(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public Object get(String key) {
        return attrs.get(key);
    }

    public long getID() {
        return id;
    }
}
