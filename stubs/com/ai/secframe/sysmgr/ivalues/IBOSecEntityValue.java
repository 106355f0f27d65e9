/*
 * Entity id accessor.
 */
package com.ai.secframe.sysmgr.ivalues;

/**
 * 替身：SecFrame 的权限实体
 */
public interface IBOSecEntityValue {
    long getEntId();
}
