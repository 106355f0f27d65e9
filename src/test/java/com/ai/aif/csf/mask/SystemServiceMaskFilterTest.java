/*
 * Drives SystemServiceMaskFilter through a UniformContext and a chain lambda, as a CSF server
 * would, and also tests DefaultCsfMaskFunc, MaskFuncHolder and the two mask caches directly.
 * Rules, grants and flags go into static services that no test clears, so each test uses its own
 * service codes and entity ids. Services are bound once per class, and the session user is reset
 * before each test.
 */
package com.ai.aif.csf.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.api.server.request.executor.UniformContext;
import com.ai.aif.csf.common.exception.CsfException;
import com.ai.aif.csf.db.cache.factory.CsfCacheFactory;
import com.ai.aif.csf.db.service.impl.CsfSrvServiceMaskSVImpl;
import com.ai.aif.csf.db.service.interfaces.ICsfSrvServiceMaskSV;
import com.ai.aif.csf.db.utils.CachedServiceInfoUtils;
import com.ai.aif.csf.management.bo.BOCsfSrvServiceMaskBean;
import com.ai.aif.csf.mask.cache.bean.MaskConf;
import com.ai.aif.csf.mask.cache.constant.BOMaskConst;
import com.ai.aif.csf.mask.cache.impl.CsfMaskEntityUserCacheImpl;
import com.ai.aif.csf.mask.cache.impl.CsfSrvServiceMaskCacheImpl;
import com.ai.aif.csf.mask.filter.SystemServiceMaskFilter;
import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.privilege.UserInfo;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.secframe.common.service.impl.SecframeFSVImpl;
import com.ai.secframe.common.service.interfaces.ISecframeFSV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 经 CSF 服务端的调用方式（过滤器、缓存工厂）验证模糊化；每个用例使用自己的服务编码与实体，互不影响缓存
 */
public class SystemServiceMaskFilterTest {
    private static final CsfSrvServiceMaskSVImpl MASK_SV = new CsfSrvServiceMaskSVImpl();
    private static final SecframeFSVImpl SEC_FSV = new SecframeFSVImpl();

    /**
     * Ignores its MaskConf and upper-cases the value, so it only works on String values. A rule
     * names it by Class.getName, the binary name with $.
     */
    public static class UpperMaskFunc extends ICsfMaskFunc {
        public Object mask(MaskConf conf, Object response) {
            return ((String) response).toUpperCase();
        }
    }

    @BeforeClass
    public static void bindServices() {
        ServiceFactory.bind(ICsfSrvServiceMaskSV.class, MASK_SV);
        ServiceFactory.bind(ISecframeFSV.class, SEC_FSV);
    }

    /**
     * Resets the user before each test, since entityRuleExemptsGrantedUsers replaces it, even with
     * null.
     */
    @Before
    public void login() {
        SessionManager.setUser(new UserInfo(1L).set("USER_ID", "1"));
    }

    /**
     * Adds one rule and flags the service with MASK_FLAG Y; under UNFLAGGED_SRV, flag N leaves
     * values unmasked.
     */
    private static void rule(String serviceCode, String xpath, String maskExp, String maskFuncClass, String entityId) {
        MASK_SV.addServiceMask(new BOCsfSrvServiceMaskBean(serviceCode, xpath, maskExp, maskFuncClass, entityId));
        CachedServiceInfoUtils.setServiceExtendInfo(serviceCode, "MASK_FLAG", "Y");
    }

    /**
     * Wraps one key and value in a HashMap, runs the filter with neadReturn true and the given
     * developPattern, and returns the context's response.
     */
    private static Map<String, Object> call(String serviceCode, boolean developPattern, String key, Object value) throws CsfException {
        final Map<String, Object> response = new HashMap<String, Object>();
        response.put(key, value);
        UniformContext context = new UniformContext(serviceCode, true, developPattern);
        new SystemServiceMaskFilter().doFilter(context, ctx -> ctx.setResponse(response));
        return (Map<String, Object>) context.getResponse();
    }

    @Test
    public void masksFlaggedServiceMapAndListOnly() throws Exception {
        rule("MAP_LIST_SRV", "/NAME", "1", null, null);
        rule("MAP_LIST_SRV", "/LIST/PHONE", "3,-4", null, null);
        Map<String, Object> phone = new HashMap<String, Object>(Collections.singletonMap("PHONE", "13812345678"));
        // The Integer 7 is not a map, so the list path leaves it as is.
        Map<String, Object> ret = call("MAP_LIST_SRV", false, "LIST", new ArrayList<Object>(Arrays.asList(phone, 7)));
        // 3,-4 keeps three leading and four trailing characters.
        assertEquals("138****5678", ((Map) ((List) ret.get("LIST")).get(0)).get("PHONE"));
        assertEquals(7, ((List) ret.get("LIST")).get(1));
        assertEquals("张*丰", call("MAP_LIST_SRV", false, "NAME", "张三丰").get("NAME"));
        // developPattern true skips masking.
        assertEquals("张三丰", call("MAP_LIST_SRV", true, "NAME", "张三丰").get("NAME"));

        MASK_SV.addServiceMask(new BOCsfSrvServiceMaskBean("UNFLAGGED_SRV", "/NAME", "1", null, null));
        CachedServiceInfoUtils.setServiceExtendInfo("UNFLAGGED_SRV", "MASK_FLAG", "N");
        assertEquals("张三丰", call("UNFLAGGED_SRV", false, "NAME", "张三丰").get("NAME"));
    }

    @Test
    public void masksElementInsideXmlField() throws Exception {
        // The first path step names the XML field; the rest walk elements inside its text.
        rule("XML_SRV", "/XML/R/CODE", "2", null, null);
        String xml = (String) call("XML_SRV", false, "XML", "<R><CODE>123456</CODE><TYPE>abcd</TYPE></R>").get("XML");
        // 2 turns 123456 into 12***6; the sibling TYPE is untouched.
        assertTrue(xml, xml.contains("<CODE>12***6</CODE><TYPE>abcd</TYPE>"));
    }

    @Test
    public void maskValueExpressions() {
        DefaultCsfMaskFunc func = new DefaultCsfMaskFunc();
        // One count keeps that many leading characters and, here and with 张三丰, one trailing:
        // ab***f.
        assertEquals("ab***f", func.maskValue("abcdef", "2"));
        // A negative count beyond the length still keeps the last character.
        assertEquals("*****f", func.maskValue("abcdef", "-9"));
        // Two counts keep three in front and three behind.
        assertEquals("abc**fgh", func.maskValue("abcdefgh", "3,-3"));
        // A value shorter than the count stays unchanged.
        assertEquals("abc", func.maskValue("abc", "5"));
    }

    @Test
    public void customMaskFuncAndItsFallbacks() throws Exception {
        // The custom function replaces default masking and ignores its expression 1.
        rule("CUSTOM_FUNC_SRV", "/CODE", "1", UpperMaskFunc.class.getName(), null);
        assertEquals("ABC", call("CUSTOM_FUNC_SRV", false, "CODE", "abc").get("CODE"));
        // A class that is not a mask function gets DefaultCsfMaskFunc.
        assertTrue(MaskFuncHolder.getFunc(String.class.getName()) instanceof DefaultCsfMaskFunc);
        try {
            MaskFuncHolder.getFunc("no.such.MaskFunc");
            fail();
        } catch (CsfException expected) {
        }
        // Collects the Throwable of each record on the filter's logger.
        final List<Throwable> logged = new ArrayList<Throwable>();
        Logger.getLogger(SystemServiceMaskFilter.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getThrown());
            }
            public void flush() {
            }
            public void close() {
            }
        });
        // With an unloadable function class, the filter is expected to log a CsfException and
        // return the value unmasked.
        rule("MISSING_FUNC_SRV", "/CODE", "1", "no.such.MaskFunc", null);
        assertEquals("abc", call("MISSING_FUNC_SRV", false, "CODE", "abc").get("CODE"));
        assertTrue(logged.get(0) instanceof CsfException);
    }

    @Test
    public void entityRuleExemptsGrantedUsers() throws Exception {
        rule("ENTITY_SRV", "/NAME", "1", null, "501");
        SEC_FSV.addEntity(BOMaskConst.MASK_ENTITY_CLASS_ID, 501);
        // Grants the mask privilege on entity 501 to operator 7, then to station 88.
        SEC_FSV.grant(501, BOMaskConst.MASK_PRIV_ID, false, 7L);
        SEC_FSV.grant(501, BOMaskConst.MASK_PRIV_ID, true, 88L);
        assertEquals("张*丰", call("ENTITY_SRV", false, "NAME", "张三丰").get("NAME"));
        // Operator 7 holds the grant but is still masked with SYS_ORGIN MENU; INTF exempts it.
        SessionManager.setUser(new UserInfo(7L).set("USER_ID", "7").set("SYS_ORGIN", "MENU"));
        assertEquals("张*丰", call("ENTITY_SRV", false, "NAME", "张三丰").get("NAME"));

        // Each of these sees the raw value: no user, MASK_FLAG 0, operator 7 from INTF, and
        // station key 88 matching the station grant.
        UserInfo[] exempt = {null, new UserInfo(2L).set("USER_ID", "2").set("MASK_FLAG", "0"),
                new UserInfo(7L).set("USER_ID", "7").set("SYS_ORGIN", "INTF"),
                new UserInfo(3L).set("USER_ID", "3").set("LOGIN_STATION_KEY", 88L)};
        for (UserInfo user : exempt) {
            SessionManager.setUser(user);
            assertEquals("张三丰", call("ENTITY_SRV", false, "NAME", "张三丰").get("NAME"));
        }
    }

    @Test
    public void serviceMaskCacheLoadAndRefresh() throws Exception {
        rule("CACHED_SRV", "/A/B", "2", null, null);
        // load builds one tree per service code; A is the root's first child, and B is its child.
        MaskConf a = ((MaskConf) new CsfSrvServiceMaskCacheImpl().load().get("CACHED_SRV")).children.get(0);
        assertEquals("A", a.name);
        assertEquals("B", a.children.get(0).name);
        assertEquals("2", a.children.get(0).mask_exp);

        // The first factory get creates and loads the cache, so LATE_SRV, added afterwards,
        // arrives through refresh.
        CsfCacheFactory.getInstance().get(CsfSrvServiceMaskCacheImpl.class, "CACHED_SRV");
        rule("LATE_SRV", "/C", "3", null, null);
        MaskConf root = (MaskConf) CsfCacheFactory.getInstance().get(CsfSrvServiceMaskCacheImpl.class, "LATE_SRV");
        assertEquals("3", root.children.get(0).mask_exp);
    }

    @Test
    public void entityUserCacheLoadAndRefresh() throws Exception {
        SEC_FSV.addEntity(BOMaskConst.MASK_ENTITY_CLASS_ID, 701);
        SEC_FSV.grant(701, BOMaskConst.MASK_PRIV_ID, true, 11L);
        SEC_FSV.grant(701, BOMaskConst.MASK_PRIV_ID, false, 12L);
        CsfMaskEntityUserCacheImpl cache = new CsfMaskEntityUserCacheImpl();
        // Keys join the entity id, a second number and OPSTATION or OPID with ^; each value is
        // keyed by the granted Long ids.
        Map loaded = cache.load();
        assertTrue(((Map) loaded.get("701^370^OPSTATION")).containsKey(11L));
        assertTrue(((Map) loaded.get("701^370^OPID")).containsKey(12L));
        assertTrue(((Map) cache.refresh("701^370^OPSTATION")).containsKey(11L));
        assertTrue(((Map) cache.refresh("701^370^OPID")).containsKey(12L));
        // A bare entity id refreshes to null.
        assertNull(cache.refresh("701"));
    }
}
