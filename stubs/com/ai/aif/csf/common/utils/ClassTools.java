/*
 * Loads a class, wrapping any Throwable in CsfException.
 */
package com.ai.aif.csf.common.utils;

import com.ai.aif.csf.common.exception.CsfError;
import com.ai.aif.csf.common.exception.CsfException;

/**
 * 替身：CSF common 的类加载工具
 */
public class ClassTools {
    public static Class<?> loadClassWithExceptionInfo(String className, CsfError error) throws CsfException {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            throw new CsfException(error, new Object[]{className}, e);
        }
    }
}
