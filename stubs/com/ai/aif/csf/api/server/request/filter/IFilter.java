/*
 * Filter taking a context and chain.
 */
package com.ai.aif.csf.api.server.request.filter;

import com.ai.aif.csf.api.server.request.executor.UniformContext;
import com.ai.aif.csf.api.server.request.filterchain.IFilterChain;
import com.ai.aif.csf.common.exception.CsfException;

/**
 * 替身：CSF 服务端 API 的请求过滤器接口
 */
public interface IFilter {
    void doFilter(UniformContext requestContext, IFilterChain chain) throws CsfException;
}
