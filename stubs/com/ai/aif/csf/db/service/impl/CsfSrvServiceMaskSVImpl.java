/*
 * Keeps added mask rows in memory and returns all of them, or those with an equal service code, as
 * new arrays.
 */
package com.ai.aif.csf.db.service.impl;

import com.ai.aif.csf.db.service.interfaces.ICsfSrvServiceMaskSV;
import com.ai.aif.csf.management.ivalues.IBOCsfSrvServiceMaskValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：CSF 服务模糊化配置服务，持有配置表中的行并据此答复
 */
public class CsfSrvServiceMaskSVImpl implements ICsfSrvServiceMaskSV {
    private final List<IBOCsfSrvServiceMaskValue> rows = new ArrayList<IBOCsfSrvServiceMaskValue>();

    public synchronized void addServiceMask(IBOCsfSrvServiceMaskValue row) {
        rows.add(row);
    }

    public synchronized IBOCsfSrvServiceMaskValue[] getAllServiceMask() {
        return rows.toArray(new IBOCsfSrvServiceMaskValue[rows.size()]);
    }

    public synchronized IBOCsfSrvServiceMaskValue[] getServiceMaskByServiceCode(String serviceCode) {
        List<IBOCsfSrvServiceMaskValue> list = new ArrayList<IBOCsfSrvServiceMaskValue>();
        for (IBOCsfSrvServiceMaskValue row : rows) {
            if (row.getServiceCode().equals(serviceCode)) {
                list.add(row);
            }
        }
        return list.toArray(new IBOCsfSrvServiceMaskValue[list.size()]);
    }
}
