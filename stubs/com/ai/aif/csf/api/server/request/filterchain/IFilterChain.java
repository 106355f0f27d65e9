/*
 * Rest of the filter chain.
 */
package com.ai.aif.csf.api.server.request.filterchain;

import com.ai.aif.csf.api.server.request.executor.UniformContext;
import com.ai.aif.csf.common.exception.CsfException;

/**
 * 替身：CSF 服务端 API 的过滤器链，链尾执行服务并设置应答
 */
public interface IFilterChain {
    void doFilter(UniformContext requestContext) throws CsfException;
}
