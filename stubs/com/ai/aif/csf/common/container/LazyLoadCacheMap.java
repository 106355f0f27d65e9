/*
 * Caches each key's loader result on first get, under one lock.
 */
package com.ai.aif.csf.common.container;

import com.ai.aif.csf.common.exception.CsfException;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：CSF common 的懒加载缓存，首次取值时经加载器加载一次并保存；允许加载器内再次调用 get
 */
public class LazyLoadCacheMap<K, V> {
    private final Map<K, V> values = new HashMap<K, V>();
    private final IValueLoader<K, V> loader;

    public LazyLoadCacheMap(IValueLoader<K, V> loader) {
        this.loader = loader;
    }

    public synchronized V get(K k) throws CsfException {
        V v = values.get(k);
        if (v == null) {
            v = loader.loadByKey(k);
            values.put(k, v);
        }
        return v;
    }

    public interface IValueLoader<K, V> {
        V loadByKey(K k) throws CsfException;
    }
}
