/*
 * Singleton creating and loading each cache class once; missing keys come from refresh, and
 * non-null results are stored.
 */
package com.ai.aif.csf.db.cache.factory;

import com.ai.aif.csf.db.cache.ICsfCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：CSF 缓存工厂。每个缓存类创建一次并 load 一次；缓存中没有的 key 经 refresh 取得，非空则保存
 */
public class CsfCacheFactory {
    private static final CsfCacheFactory INSTANCE = new CsfCacheFactory();

    private final Map<Class, ICsfCache> caches = new HashMap<Class, ICsfCache>();
    private final Map<Class, Map> data = new HashMap<Class, Map>();

    public static CsfCacheFactory getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(Class cacheClass, String key) throws Exception {
        ICsfCache cache = caches.get(cacheClass);
        if (cache == null) {
            cache = (ICsfCache) cacheClass.newInstance();
            data.put(cacheClass, cache.load());
            caches.put(cacheClass, cache);
        }
        Map map = data.get(cacheClass);
        Object value = map.get(key);
        if (value == null) {
            value = cache.refresh(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return value;
    }
}
