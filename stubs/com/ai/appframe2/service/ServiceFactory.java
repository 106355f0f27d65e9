/*
 * Static registry from interface to bound implementation.
 */
package com.ai.appframe2.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：AppFrame 的服务工厂，答复宿主绑定到接口上的实现
 */
public class ServiceFactory {
    private static final Map<Class, Object> SERVICES = new HashMap<Class, Object>();

    public static synchronized void bind(Class serviceInterface, Object impl) {
        SERVICES.put(serviceInterface, impl);
    }

    public static synchronized Object getService(Class serviceInterface) {
        return SERVICES.get(serviceInterface);
    }
}
