/*
 * Resolves a mask function by class name through a LazyLoadCacheMap whose loader builds the
 * instance. DefaultCsfMaskFunc and ICsfMaskFunc call getFunc each time a node names a function
 * class.
 */
package com.ai.aif.csf.mask;

import com.ai.aif.csf.common.container.LazyLoadCacheMap;
import com.ai.aif.csf.common.exception.CsfError;
import com.ai.aif.csf.common.exception.CsfException;
import com.ai.aif.csf.common.utils.ClassTools;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaskFuncHolder {
    private static transient Log LOGGER = LogFactory.getLog(MaskFuncHolder.class);

    public static final String DEFAULT_MASK_FUNC = DefaultCsfMaskFunc.class.getName();

    private static final LazyLoadCacheMap<String, ICsfMaskFunc> MASK_FUNC_CACHE = new LazyLoadCacheMap<String, ICsfMaskFunc>(new LazyLoadCacheMap.IValueLoader<String, ICsfMaskFunc>() {
        public ICsfMaskFunc loadByKey(String k) throws CsfException {
            if (DEFAULT_MASK_FUNC.equals(k)) {
                return new DefaultCsfMaskFunc();
            }

            // A class that does not extend ICsfMaskFunc is logged and resolved as the default
            // function instead. One that does is created with newInstance, which needs an
            // accessible no-arg constructor; any failure becomes a CsfException with
            // CLASS_INSTANCE_ERROR.
            Class<?> clazz = ClassTools.loadClassWithExceptionInfo(k, CsfError.LOAD_SERVICE_INPARAMS_CLASS_ERROR);
            if (!ICsfMaskFunc.class.isAssignableFrom(clazz)) {
                LOGGER.error("模糊化函数" + k + "没有实现ICsfValueMaskFunc接口,走默认模糊化动作");
                return getFunc(DEFAULT_MASK_FUNC);
            }

            try {
                return (ICsfMaskFunc) clazz.newInstance();
            } catch (Exception e) {
                throw new CsfException(CsfError.CLASS_INSTANCE_ERROR, new Object[]{k}, e);
            }
        }
    });

    public static ICsfMaskFunc getFunc(String key) throws CsfException {
        return MASK_FUNC_CACHE.get(key);
    }
}
