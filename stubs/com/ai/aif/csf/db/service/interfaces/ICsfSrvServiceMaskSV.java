/*
 * Queries for mask rows.
 */
package com.ai.aif.csf.db.service.interfaces;

import com.ai.aif.csf.management.ivalues.IBOCsfSrvServiceMaskValue;

/**
 * 替身：CSF 服务模糊化配置查询服务
 */
public interface ICsfSrvServiceMaskSV {
    IBOCsfSrvServiceMaskValue[] getAllServiceMask() throws Exception;

    IBOCsfSrvServiceMaskValue[] getServiceMaskByServiceCode(String serviceCode) throws Exception;
}
