/*
 * Holds one request's service code, two fixed flags and a settable response.
 */
package com.ai.aif.csf.api.server.request.executor;

/**
 * 替身：CSF 服务端 API 的一次请求上下文（宿主程序 CSF 服务端不可获取）
 */
public class UniformContext {
    private final String serviceCode;
    private final boolean neadReturn;
    private final boolean developPattern;
    private Object response;

    public UniformContext(String serviceCode, boolean neadReturn, boolean developPattern) {
        this.serviceCode = serviceCode;
        this.neadReturn = neadReturn;
        this.developPattern = developPattern;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public boolean isNeadReturn() {
        return neadReturn;
    }

    public boolean isDevelopPattern() {
        return developPattern;
    }
}
