/*
 * Base for mask functions: doMask runs a subclass's mask only when needMask, judging the current
 * session user against the node's entity, says the data must be masked. Otherwise the response
 * comes back unchanged.
 */
package com.ai.aif.csf.mask;

import com.ai.aif.csf.db.cache.factory.CsfCacheFactory;
import com.ai.aif.csf.mask.cache.bean.MaskConf;
import com.ai.aif.csf.mask.cache.constant.BOMaskConst;
import com.ai.aif.csf.mask.cache.impl.CsfMaskEntityUserCacheImpl;
import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.privilege.UserInfoInterface;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ICsfMaskFunc {
    private static transient Log LOGGER = LogFactory.getLog(ICsfMaskFunc.class);

    /**
     * 模糊化执行实现
     */
    public abstract Object mask(MaskConf conf, Object response) throws Exception;

    /**
     * 模糊化执行，先判断是否需要模糊化
     */
    public Object doMask(MaskConf conf, Object response) throws Exception {
        if (needMask(conf)) {
            return mask(conf, response);
        } else {
            return response;
        }
    }

    /**
     * 判定用户是否需要模糊化，未配置权限实体时默认模糊化
     */
    protected boolean needMask(MaskConf conf) throws Exception {
        UserInfoInterface userInfo = SessionManager.getUser();

        /**
         * 执行步骤：
         * 1、用户不存在，不做脱密处理
         * 2、MASK_FLAG配置为不需要脱密，不做脱密处理
         * 3、权限未配置，统一脱密处理
         * 4、其他执行数据权限验证决定是否需要脱密
         */
        if (userInfo != null && userInfo.get("USER_ID") != null) {
            String maskFlag = (String) userInfo.get(BOMaskConst.MASK_FLAG);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("maskFlag:=" + maskFlag);
            }

            // A MASK_FLAG of exactly "0" turns masking off for this user; null or any other value
            // continues to the checks below.
            if ("0".equals(maskFlag)) {
                return false;
            }

            // A node without an entity masks for every logged-in user.
            if (StringUtils.isBlank(conf.entity)) {
                LOGGER.error("模糊化权限控未配置,默认模糊化!!!");
                return true;
            } else {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("begin vaild entityId..." + conf.entity + ",userInfo op_station_id:" + userInfo.get("LOGIN_STATION_KEY"));
                }

                // Users whose SYS_ORGIN is INTF are matched by user ID against the OPID map. All
                // others are matched by LOGIN_STATION_KEY, which must be a Long, against the
                // OPSTATION map.
                if (userInfo.get(BOMaskConst.SYS_ORGIN) != null && ((String) userInfo.get(BOMaskConst.SYS_ORGIN)).equals(BOMaskConst.SYS_INTF)) {
                    // The cache key joins entity, MASK_PRIV_ID and a suffix with ^, e.g.
                    // "E1^370^OPID". A missing or empty map, or an absent key, falls through to
                    // masking.
                    Map opIds = (Map) CsfCacheFactory.getInstance().get(CsfMaskEntityUserCacheImpl.class, conf.entity + "^" + BOMaskConst.MASK_PRIV_ID + "^OPID");
                    if (opIds != null && opIds.size() > 0 && opIds.containsKey(userInfo.getID())) {//不需要模糊化数据
                        return false;
                    }
                } else {
                    Map opstations = (Map) CsfCacheFactory.getInstance().get(CsfMaskEntityUserCacheImpl.class, conf.entity + "^" + BOMaskConst.MASK_PRIV_ID + "^OPSTATION");
                    if (opstations != null && opstations.size() > 0 && opstations.containsKey((Long) userInfo.get("LOGIN_STATION_KEY"))) {//不需要模糊化数据
                        return false;
                    }
                }


            }
        } else {
            // No session user or no USER_ID means nothing is masked.
            return false;
        }

        return true;
    }
}
