/*
 * One node of a mask configuration tree: name is a map key, path an XML path, mask_exp a maskValue
 * expression, mask_func_class a custom function and entity a permission key.
 */
package com.ai.aif.csf.mask.cache.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaskConf implements Serializable {
    private static final long serialVersionUID = 3470997414587413046L;
    public String name;
    public String path;
    public String mask_exp;
    public String mask_func_class;
    public List<MaskConf> children;
    public MaskConf parent;
    public String entity;


    public MaskConf(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public MaskConf(String path, String name, String maskExp, String maskFuncClass) {
        this.path = path;
        this.name = name;
        this.mask_exp = maskExp;
        this.mask_func_class = maskFuncClass;
    }

    /**
     * Links parent and child both ways. children stays null on leaves, which maskString relies on
     * to tell plain strings from XML.
     */
    public void addChild(MaskConf child) {
        if (children == null) {
            children = new ArrayList<MaskConf>();
        }
        child.parent = this;
        children.add(child);
    }
}
