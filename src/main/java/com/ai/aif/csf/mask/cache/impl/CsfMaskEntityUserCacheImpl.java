/*
 * Caches the operator-station and operator id maps for each masking entity. load asks ISecframeFSV
 * for every entity in the masking entity class and stores the two maps for MASK_PRIV_ID under keys
 * of the form entId^privId^OPSTATION and entId^privId^OPID. refresh rebuilds one map from a key of
 * that form.
 */
package com.ai.aif.csf.mask.cache.impl;

import com.ai.aif.csf.db.cache.ICsfCache;
import com.ai.aif.csf.mask.cache.constant.BOMaskConst;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.secframe.common.service.interfaces.ISecframeFSV;
import com.ai.secframe.sysmgr.ivalues.IBOSecEntityValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 方法描述: 用于加载操作台权限实体用户
 *
 */
public class CsfMaskEntityUserCacheImpl implements ICsfCache {

	private static final transient Log LOGGER = LogFactory.getLog(CsfMaskEntityUserCacheImpl.class);

	// 加载方法
	public Map load() throws Exception {
		HashMap resultMap = new HashMap();
		ISecframeFSV fsv = (ISecframeFSV) ServiceFactory.getService(ISecframeFSV.class);
		// 获取66权限实体类别下得实体
		IBOSecEntityValue[] entitys = fsv.getEntitysByEntClassId(BOMaskConst.MASK_ENTITY_CLASS_ID);
		if (entitys != null && entitys.length > 0) {
			List opStations = null;
			for (int i = 0; i < entitys.length; i++) {
				// The list is read by position: element 0 is taken as the op-station map and
				// element 1 as the operator map, and both are cast to HashMap.
				opStations = fsv.getOpStationIdsByEntIdAndPrivId(entitys[i].getEntId(), BOMaskConst.MASK_PRIV_ID);
				Map opStationIdMap = (HashMap) opStations.get(0);
				Map operatorIdMap = (HashMap) opStations.get(1);
				// For entity 101 the keys become 101^ plus MASK_PRIV_ID plus ^OPSTATION or ^OPID,
				// the form refresh parses.
				resultMap.put(entitys[i].getEntId() + "^" + BOMaskConst.MASK_PRIV_ID + "^OPSTATION", opStationIdMap);
				resultMap.put(entitys[i].getEntId() + "^" + BOMaskConst.MASK_PRIV_ID + "^OPID", operatorIdMap);
			}
		}
		return resultMap;
	}

	/**
	 * 
	 * 方法描述: 用于刷新
	 *
	 * @param key 实体id^权限id^实体用户类型
	 * 
	 *            <P>
	 *            Example:
	 *            实体id为101，权限id为123456，获取实体为 实体用户，那么key为
	 *            101^123456^OPSTATION，101^123456^OPID。
	 *            如果是加工员，key为101^123456^OPID
	 * 
	 *            </p>
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public Object refresh(String key) throws Exception {

		// A key with no caret cannot be split into entity id and type, so it is logged and null is
		// returned.
		if (StringUtils.isBlank(key) || key.indexOf("^") < 0) {
			LOGGER.error("模糊化权限实体缓存key为空或格式不符合要求,key:" + key);
			return null;
		}
        String[] strs = key.split("\\^");
		ISecframeFSV fsv = (ISecframeFSV) ServiceFactory.getService(ISecframeFSV.class);
		// Only the first segment is used as the entity id, and the privilege is always
		// MASK_PRIV_ID whatever the middle segment holds.
		List opStations = fsv.getOpStationIdsByEntIdAndPrivId(Long.valueOf(strs[0]), BOMaskConst.MASK_PRIV_ID);
		Map opStationIdMap = (HashMap) opStations.get(0);
		Map operatorIdMap = (HashMap) opStations.get(1);

		// The third segment picks the map, and any other value yields null.
		if ("OPID".equals(strs[2])) {
			return operatorIdMap;
		} else if ("OPSTATION".equals(strs[2])) {
			return opStationIdMap;
		} else {
			return null;
		}
	}

}
