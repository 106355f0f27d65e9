/*
 * Caches one tree of masking settings per service code, built from the service mask rows. load
 * groups all rows by service code and turns each group into a MaskConf tree through
 * buildMaskConfTree. refresh rebuilds the tree for a single trimmed service code. Each node is
 * keyed by its xpath, and the root is keyed by "/".
 */
package com.ai.aif.csf.mask.cache.impl;

import com.ai.aif.csf.db.cache.ICsfCache;
import com.ai.aif.csf.db.service.interfaces.ICsfSrvServiceMaskSV;
import com.ai.aif.csf.management.ivalues.IBOCsfSrvServiceMaskValue;
import com.ai.aif.csf.mask.cache.bean.MaskConf;
import com.ai.appframe2.service.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

/**
 * 服务模糊化配置缓存类
 * 
 *
 */
public class CsfSrvServiceMaskCacheImpl implements ICsfCache {

	private static final String MASK_CONFIG_SPLIT_CHAR = "/";

	public Map load() throws Exception {
		Map<String, List<IBOCsfSrvServiceMaskValue>> cache = new HashMap<String, List<IBOCsfSrvServiceMaskValue>>();
		ICsfSrvServiceMaskSV sv = (ICsfSrvServiceMaskSV) ServiceFactory.getService(ICsfSrvServiceMaskSV.class);
		IBOCsfSrvServiceMaskValue[] values = sv.getAllServiceMask();
		if (values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				IBOCsfSrvServiceMaskValue value = values[i];
				if (value != null) {
					String serviceCode = value.getServiceCode();
					// Rows that share a service code are collected into one list, so each service
					// gets a single tree.
					List<IBOCsfSrvServiceMaskValue> list = cache.get(serviceCode);
					if (list == null) {
						list = new ArrayList<IBOCsfSrvServiceMaskValue>();
						cache.put(serviceCode, list);
					}
					list.add(value);
				}
			}
		}
		return buildMaskConfTreeCache(cache);
	}

	@Override
	public Object refresh(String key) throws Exception {
		ICsfSrvServiceMaskSV sv = (ICsfSrvServiceMaskSV) ServiceFactory.getService(ICsfSrvServiceMaskSV.class);
		return this.buildMaskConfTree(sv.getServiceMaskByServiceCode(StringUtils.trim(key)));
	}

	private Map buildMaskConfTreeCache(Map<String, List<IBOCsfSrvServiceMaskValue>> cache) {
		Map realCache = new HashMap();
		for (Iterator<Entry<String, List<IBOCsfSrvServiceMaskValue>>> it = cache.entrySet().iterator(); it.hasNext();) {
			Entry<String, List<IBOCsfSrvServiceMaskValue>> entry = it.next();
			String key = entry.getKey();
			List<IBOCsfSrvServiceMaskValue> list = entry.getValue();
			MaskConf conf = buildMaskConfTree(list.toArray(new IBOCsfSrvServiceMaskValue[list.size()]));
			realCache.put(key, conf);
		}
		return realCache;
	}

	public MaskConf buildMaskConfTree(IBOCsfSrvServiceMaskValue[] list) {
		MaskConf root = null;
		if (list != null && list.length > 0) {
			// Maps each xpath built so far to its node, so later rows reuse or update nodes that
			// already exist.
			Map<String, MaskConf> mapping = new HashMap<String, MaskConf>();
			root = new MaskConf("", "");
			mapping.put(MASK_CONFIG_SPLIT_CHAR, root);
			for (IBOCsfSrvServiceMaskValue value : list) {
				String xpath = value.getXpath();
				// An xpath that already names a node, such as "/" for the root or a path first
				// made as an intermediate node, only has its settings overwritten, so a repeated
				// xpath keeps the last row's settings.
				MaskConf conf = mapping.get(xpath);
				if (conf != null) {
					conf.mask_func_class = value.getMaskFuncClass();
					conf.mask_exp = value.getMaskExp();
					conf.entity = value.getEntityId();
				} else {
					String[] paths = xpath.split(MASK_CONFIG_SPLIT_CHAR);
					MaskConf parent = root;
					// Index 0 is skipped because an xpath starting with "/" splits into an empty
					// first segment. For "/resp/user/name" the keys built are "/resp",
					// "/resp/user" and "/resp/user/name".
					for (int i = 1; i < paths.length; i++) {
						String path = paths[i];
						String key = parent.path + MASK_CONFIG_SPLIT_CHAR + path;
						MaskConf node = mapping.get(key);
						if (node == null) {
							// 新建节点
							node = new MaskConf(key, path);
							// Only the last segment takes the row's settings, and intermediate
							// nodes stay empty until a row names them directly.
							if (i == paths.length - 1) {
								node.mask_exp = value.getMaskExp();
								node.mask_func_class = value.getMaskFuncClass();
								node.entity = value.getEntityId();
							}
							mapping.put(key, node);
							parent.addChild(node);
						}
						parent = node;
					}
				}
			}
		}
		// Null when the row array is null or empty, so refresh returns null for a service with no
		// rows.
		return root;
	}
}
