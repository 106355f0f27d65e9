/*
 * Keeps entity ids per class and grant sets keyed by entity, privilege and station-or-operator
 * flag; getOpStationIdsByEntIdAndPrivId returns copies, station grants first, then operator
 * grants.
 */
package com.ai.secframe.common.service.impl;

import com.ai.secframe.common.service.interfaces.ISecframeFSV;
import com.ai.secframe.sysmgr.ivalues.IBOSecEntityValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身：SecFrame 权限服务，持有权限实体及其对操作台、操作员的授权
 */
public class SecframeFSVImpl implements ISecframeFSV {
    private final Map<Long, List<IBOSecEntityValue>> entitys = new HashMap<Long, List<IBOSecEntityValue>>();
    private final Map<String, HashMap<Long, Long>> grants = new HashMap<String, HashMap<Long, Long>>();

    public synchronized void addEntity(long entClassId, final long entId) {
        if (!entitys.containsKey(entClassId)) {
            entitys.put(entClassId, new ArrayList<IBOSecEntityValue>());
        }
        entitys.get(entClassId).add(() -> entId);
    }

    /**
     * @param opStation true 授权给操作台，false 授权给操作员
     */
    public synchronized void grant(long entId, long privId, boolean opStation, long id) {
        grantsOf(entId, privId, opStation).put(id, id);
    }

    public synchronized IBOSecEntityValue[] getEntitysByEntClassId(long entClassId) {
        List<IBOSecEntityValue> list = entitys.get(entClassId);
        return list == null ? new IBOSecEntityValue[0] : list.toArray(new IBOSecEntityValue[list.size()]);
    }

    public synchronized List getOpStationIdsByEntIdAndPrivId(long entId, long privId) {
        List ret = new ArrayList();
        ret.add(new HashMap<Long, Long>(grantsOf(entId, privId, true)));
        ret.add(new HashMap<Long, Long>(grantsOf(entId, privId, false)));
        return ret;
    }

    private HashMap<Long, Long> grantsOf(long entId, long privId, boolean opStation) {
        String key = entId + "^" + privId + "^" + opStation;
        if (!grants.containsKey(key)) {
            grants.put(key, new HashMap<Long, Long>());
        }
        return grants.get(key);
    }
}
