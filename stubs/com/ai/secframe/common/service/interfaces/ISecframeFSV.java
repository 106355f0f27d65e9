package com.ai.secframe.common.service.interfaces;

import com.ai.secframe.sysmgr.ivalues.IBOSecEntityValue;

import java.util.List;

/**
 * 替身：SecFrame 的权限查询服务
 */
public interface ISecframeFSV {
    IBOSecEntityValue[] getEntitysByEntClassId(long entClassId) throws Exception;

    /**
     * 第 0 项：被授予该权限的操作台 id（Long）为 key 的 HashMap；第 1 项：被授予的操作员 id（Long）为 key 的 HashMap
     */
    List getOpStationIdsByEntIdAndPrivId(long entId, long privId) throws Exception;
}
