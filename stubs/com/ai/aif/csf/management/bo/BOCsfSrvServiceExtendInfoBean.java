/*
 * Holds one extend value.
 */
package com.ai.aif.csf.management.bo;

/**
 * 替身：CSF 服务扩展字段 BO
 */
public class BOCsfSrvServiceExtendInfoBean {
    private String extendValue;

    public String getExtendValue() {
        return extendValue;
    }

    public void setExtendValue(String extendValue) {
        this.extendValue = extendValue;
    }
}
