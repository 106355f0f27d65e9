package com.ai.aif.csf.db.cache;

import java.util.Map;

/**
 * 替身：CSF 缓存接口，load 加载全部，refresh 按 key 刷新一项
 */
public interface ICsfCache {
    Map load() throws Exception;

    Object refresh(String key) throws Exception;
}
