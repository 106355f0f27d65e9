/*
 * Static map of extend values keyed by service code ^ extend key.
 */
package com.ai.aif.csf.db.utils;

import com.ai.aif.csf.management.bo.BOCsfSrvServiceExtendInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：CSF 服务信息缓存，按宿主配置答复服务的扩展字段
 */
public class CachedServiceInfoUtils {
    private static final Map<String, BOCsfSrvServiceExtendInfoBean> EXTEND_INFO = new HashMap<String, BOCsfSrvServiceExtendInfoBean>();

    public static synchronized void setServiceExtendInfo(String serviceCode, String extendKey, String extendValue) {
        BOCsfSrvServiceExtendInfoBean bean = new BOCsfSrvServiceExtendInfoBean();
        bean.setExtendValue(extendValue);
        EXTEND_INFO.put(serviceCode + "^" + extendKey, bean);
    }

    public static synchronized BOCsfSrvServiceExtendInfoBean getServiceExtendInfoByKey(String serviceCode, String extendKey) {
        return EXTEND_INFO.get(serviceCode + "^" + extendKey);
    }
}
