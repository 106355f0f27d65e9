/*
 * Masks values inside a response (a map, a list, or a plain or XML string) by walking it alongside
 * a MaskConf tree. mask dispatches on runtime type, and maskMap, maskList and maskString recurse
 * into one another, matching map keys by node name. A string under a node with children is parsed
 * as XML. Each leaf reaches executeMask, which either calls the node's named function from
 * MaskFuncHolder or, once needMask allows, applies maskValue. Maps and lists are changed in place.
 */
package com.ai.aif.csf.mask;

import com.ai.aif.csf.mask.cache.bean.MaskConf;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DefaultCsfMaskFunc extends ICsfMaskFunc {
    private static transient Log LOGGER = LogFactory.getLog(DefaultCsfMaskFunc.class);

    private static final String MASK_CONFIG_EXP_SPLIT_CHAR = ",";

    public Object mask(MaskConf conf, Object response) throws Exception {
        if (response instanceof Map) {
            return maskMap(conf, (Map) response);
        }

        if (response instanceof String) {
            return maskString(conf, (String) response);
        }

        if (response instanceof List) {
            return maskList(conf, (List) response);
        }

        return response;
    }

    /**
     * Map处理
     */
    public Map maskMap(MaskConf conf, Map response) throws Exception {
        // Runs only for a node with children and no function class of its own. Each child's name
        // is used as a key and the masked result is written back under it; missing keys and values
        // that are not maps, strings or lists are skipped.
        if (conf.children != null && StringUtils.isBlank(conf.mask_func_class)) {
            for (MaskConf node : conf.children) {
                Object obj = response.get(node.name);
                if (obj instanceof Map) {
                    response.put(node.name, maskMap(node, (Map) obj));
                } else if (obj instanceof String) {
                    response.put(node.name, maskString(node, (String) obj));
                } else if (obj instanceof List) {
                    response.put(node.name, maskList(node, (List) obj));
                }
            }
        }

        return response;
    }

    /**
     * List处理
     */
    public List maskList(MaskConf conf, List input) throws Exception {
        List ret = new ArrayList();
        // Skipped when the parent has a function class. Elements are copied out and the list is
        // refilled in order, so the caller's list itself changes and must support clear. All
        // elements, nested lists included, use this same node.
        if (conf.parent == null || StringUtils.isBlank(conf.parent.mask_func_class)) {
            ret.addAll(input);
            input.clear();

            for (Object obj : ret) {
                if (obj instanceof Map) {
                    input.add(maskMap(conf, (Map) obj));
                } else if (obj instanceof String) {
                    input.add(maskString(conf, (String) obj));
                } else if (obj instanceof List) {
                    input.add(maskList(conf, (List) obj));
                } else {
                    input.add(obj);
                }
            }
        }

        return input;
    }


    /**
     * xml或普通String 处理
     */
    public String maskString(MaskConf conf, String input) throws Exception {
        String ret = input;
        // Left untouched under a parent with a function class; a node with children marks the
        // string as XML.
        if (conf.parent == null || StringUtils.isBlank(conf.parent.mask_func_class)) {
            if (conf.children != null) {
                ret = maskXml(conf, input);
            } else {
                ret = executeMask(input, conf);
            }
        }

        return ret;
    }

    //xml处理
    private String maskXml(MaskConf xnode, String xml) throws Exception {
        List<MaskConf> list = new ArrayList<MaskConf>();
        getChildren(xnode, list);
        SAXReader reader = new SAXReader();
        //不加载外部实体和外部DTD
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        byte[] buf = xml.getBytes("UTF-8");
        Document doc = reader.read(new ByteArrayInputStream(buf));
        for (MaskConf pt : list) {
            // replaceFirst reads the node's path as a regular expression and removes its first
            // match; the rest is used as an XPath. For example, "/resp" with "/resp/body/phone"
            // leaves "/body/phone".
            String sPath = pt.path.replaceFirst(xnode.path, "");
            List<Element> nodes = doc.selectNodes(sPath);
            if (nodes != null) {
                for (Element node : nodes) {
                    // Text-only elements get string masking; others go to the node's function,
                    // which does nothing when the node has none.
                    if (node.isTextOnly()) {
                        node.setText(executeMask(node.getStringValue(), pt));
                    } else {
                        executeMask(node, pt);
                    }
                }
            }
        }

        return doc.asXML();
    }

    //Element处理
    private void executeMask(Element el, MaskConf conf) throws Exception {
        // The result of doMask is dropped, so a custom function must change the element in place.
        if (el != null && StringUtils.isNotBlank(conf.mask_func_class)) {
            ICsfMaskFunc func = MaskFuncHolder.getFunc(conf.mask_func_class);
            func.doMask(conf, el);
        }
    }

    //执行模糊化，String处理
    private String executeMask(String value, MaskConf conf) throws Exception {
        String ret = value;
        // Blank values or a blank mask_exp pass through even when a function class is set. A
        // custom function does its own needMask check and must return a String.
        if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(conf.mask_exp)) {
            if (StringUtils.isNotBlank(conf.mask_func_class)) {
                ICsfMaskFunc func = MaskFuncHolder.getFunc(conf.mask_func_class);
                ret = (String) func.doMask(conf, value);
            } else {
                //判断是否需要模糊化
                if (needMask(conf)) {
                    ret = maskValue(value, conf.mask_exp);
                }
            }

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("模糊化服务属性:" + conf.path + ", realValue:" + value + ", maskValue:" + ret);
            }
        }

        return ret;
    }

    private void getChildren(MaskConf xnode, List<MaskConf> list) {
        if (xnode != null) {
            List<MaskConf> paths = xnode.children;
            if (paths != null) {
                // A node with children is added only if it has a function class, yet its subtree
                // is still walked; a leaf is always added.
                if (StringUtils.isNotBlank(xnode.mask_func_class)) {
                    list.add(xnode);
                }
                for (MaskConf path : paths) {
                    this.getChildren(path, list);
                }
            } else {
                list.add(xnode);
            }
        }
    }


    /**
     * 脱密方式说明（下标从0开始，替换到结束位置之前为止）：
     * 1、正整数，如 3，表示从第3个字符开始替换，最后一个字符保留；若大于字符长度，则返回原来的值。
     * 2、负整数，如 -5，表示从倒数第5个字符开始替换；若超出字符长度，则从第0个字符开始替换。
     * 3、范围，如 3,-3，表示从第3个字符开始替换，到倒数第3个字符之前为止，其他字符保留。
     */
    public String maskValue(String value, String maskExp) {
        // With a comma, the two numbers are begin and end. Negatives count from the end, begin is
        // clamped at 0 and end at length - 1, so the last character always survives. For
        // "13812345678" with "3,-3", begin 3 and end 8 give "138*****678".
        if (maskExp.indexOf(MASK_CONFIG_EXP_SPLIT_CHAR) > -1) {//范围脱密
            String[] expItem = maskExp.split(MASK_CONFIG_EXP_SPLIT_CHAR);
            int beginIndex = Integer.valueOf(expItem[0]);
            int endIndex = Integer.valueOf(expItem[1]);

            if (beginIndex < 0) {
                beginIndex = value.length() + beginIndex;
                if (beginIndex < 0) {
                    beginIndex = 0;
                }
            }

            if (endIndex < 0) {
                endIndex = value.length() + endIndex;
            }
            if (endIndex >= value.length()) {
                endIndex = value.length() - 1;
            }

            value = maskWithIndex(value, beginIndex, endIndex);
        } else {//非范围脱密
            // A single number masks from begin to the end, keeping the last character: "3" on
            // "13812345678" gives "138*******8" and "-5" gives "138123****8". A begin of length -
            // 1 or more changes nothing, and Integer.valueOf throws NumberFormatException on a
            // non-numeric expression.
            int beginIndex = Integer.valueOf(maskExp);
            if (beginIndex < 0) {
                beginIndex = value.length() + beginIndex;
                if (beginIndex < 0) {
                    beginIndex = 0;
                }
            }

            int endIndex = value.length() - 1;

            value = maskWithIndex(value, beginIndex, endIndex);
        }
        return value;
    }

    private String maskWithIndex(String value, int beginIndex, int endIndex) {
        // Masks indexes from begin up to but not including end. A negative end, such as "0,-20" on
        // 11 characters, changes nothing.
        if (beginIndex >= 0 && endIndex >= 0 && beginIndex <= endIndex) {
            char[] chars = value.toCharArray();
            for (int i = beginIndex; i < endIndex; i++) {
                chars[i] = '*';
            }
            value = new String(chars);
        }
        return value;
    }
}
