/*
 * Masks a service's response after the rest of the filter chain has run. Three conditions must
 * hold: a response is expected, the call is not in develop mode, and the service's MASK_FLAG
 * extend value is Y. Then the cached MaskConf tree for the service code is fetched and passed with
 * the response to a masking function, and the function's result replaces the response.
 */
package com.ai.aif.csf.mask.filter;

import com.ai.aif.csf.api.server.request.executor.UniformContext;
import com.ai.aif.csf.api.server.request.filter.IFilter;
import com.ai.aif.csf.api.server.request.filterchain.IFilterChain;
import com.ai.aif.csf.common.exception.CsfException;
import com.ai.aif.csf.db.cache.factory.CsfCacheFactory;
import com.ai.aif.csf.db.utils.CachedServiceInfoUtils;
import com.ai.aif.csf.management.bo.BOCsfSrvServiceExtendInfoBean;
import com.ai.aif.csf.mask.ICsfMaskFunc;
import com.ai.aif.csf.mask.MaskFuncHolder;
import com.ai.aif.csf.mask.cache.bean.MaskConf;
import com.ai.aif.csf.mask.cache.impl.CsfSrvServiceMaskCacheImpl;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 服务模糊化过滤器
 * 
 *
 */
public class SystemServiceMaskFilter implements IFilter {

	private static transient Log LOGGER = LogFactory.getLog(SystemServiceMaskFilter.class);
	/**
	 * 模糊化标识，配置在服务的扩展字段中，如果为Y则表示需要服务需要模糊化
	 */
	private static final String MASK_FLAG_KEY = "MASK_FLAG";
	private static final String MASK_FLAG = "Y";

	@Override
	public void doFilter(UniformContext requestContext, IFilterChain chain) throws CsfException {
		// The chain runs first, so there is a response to mask when control returns here.
		chain.doFilter(requestContext);
		try {
			if (requestContext.isNeadReturn() && !requestContext.isDevelopPattern()) {
				String serviceCode = requestContext.getServiceCode();
				BOCsfSrvServiceExtendInfoBean extendBean = CachedServiceInfoUtils.getServiceExtendInfoByKey(
						serviceCode, MASK_FLAG_KEY);
				//配置了模糊化标识
				if (extendBean != null && MASK_FLAG.equals(extendBean.getExtendValue())) {
					MaskConf root = (MaskConf) CsfCacheFactory.getInstance().get(CsfSrvServiceMaskCacheImpl.class,
							serviceCode);
					this.doMaskFilter(requestContext, root);
				}
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the call still returns, with the response
			// left as it was before the failing step.
			LOGGER.error("警告!服务" + requestContext.getServiceCode() + "模糊化失败，但不影响系统运行,但要注意，敏感数据可能会泄露！", e);
		}
	}

	public void doMaskFilter(UniformContext requestContext, MaskConf root) throws Exception {
		Object response = requestContext.getResponse();
		// With no response or no cached tree, the response is left untouched.
		if (response != null) {
			if (root != null) {
				ICsfMaskFunc func = null;
				// The root node's function class chooses the masker for the whole tree, and the
				// default function is used when none is configured.
				if (StringUtils.isNotBlank(root.mask_func_class)) {
					func = MaskFuncHolder.getFunc(root.mask_func_class);
				} else {
					func =MaskFuncHolder.getFunc(MaskFuncHolder.DEFAULT_MASK_FUNC);
				}
				requestContext.setResponse(func.doMask(root, response));
			}
		}
	}
}
