/*
 * Registers four mask rules for one service, binds the rule and permission services, flags the
 * service for masking and logs in a user, then runs SystemServiceMaskFilter over a sample response
 * and prints it before and after. The chain given to the filter only sets the prepared map as the
 * response, so the second print shows the filter's work on that same data.
 */
package com.ai.aif.csf.mask.example;

import com.ai.aif.csf.api.server.request.executor.UniformContext;
import com.ai.aif.csf.db.service.impl.CsfSrvServiceMaskSVImpl;
import com.ai.aif.csf.db.service.interfaces.ICsfSrvServiceMaskSV;
import com.ai.aif.csf.db.utils.CachedServiceInfoUtils;
import com.ai.aif.csf.management.bo.BOCsfSrvServiceMaskBean;
import com.ai.aif.csf.mask.filter.SystemServiceMaskFilter;
import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.privilege.UserInfo;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.secframe.common.service.impl.SecframeFSVImpl;
import com.ai.secframe.common.service.interfaces.ISecframeFSV;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 示例：代替 CSF 服务端，对一个配置了模糊化的服务调用一次过滤器，打印模糊化前后的应答
 */
public class MaskExample {
    public static void main(String[] args) throws Exception {
        String serviceCode = "CUST_QUERY";
        CsfSrvServiceMaskSVImpl maskSV = new CsfSrvServiceMaskSVImpl();
        // Expression 1 turns 张三丰 into 张*丰, as the test shows.
        maskSV.addServiceMask(new BOCsfSrvServiceMaskBean(serviceCode, "/CUST_NAME", "1", null, null));
        // Keeps the first three and last four characters: 13812345678 becomes 138****5678.
        maskSV.addServiceMask(new BOCsfSrvServiceMaskBean(serviceCode, "/CONT_PHONE", "3,-4", null, null));
        // A path through a list masks ACC_NAME in the map elements of ACCT_LIST.
        maskSV.addServiceMask(new BOCsfSrvServiceMaskBean(serviceCode, "/ACCT_LIST/ACC_NAME", "1", null, null));
        // After CERT_INFO the path names elements inside the XML string that field holds.
        maskSV.addServiceMask(new BOCsfSrvServiceMaskBean(serviceCode, "/CERT_INFO/CERT/CERT_CODE", "6,-4", null, null));
        ServiceFactory.bind(ICsfSrvServiceMaskSV.class, maskSV);
        ServiceFactory.bind(ISecframeFSV.class, new SecframeFSVImpl());
        // With N instead of Y, the test gets the value back unmasked.
        CachedServiceInfoUtils.setServiceExtendInfo(serviceCode, "MASK_FLAG", "Y");
        SessionManager.setUser(new UserInfo(1001L).set("USER_ID", "1001"));

        // LinkedHashMap keeps insertion order, so both prints list the fields alike.
        final Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("CUST_NAME", "张三丰");
        response.put("CONT_PHONE", "13812345678");
        List<Map<String, Object>> accts = new ArrayList<Map<String, Object>>();
        for (String name : new String[]{"李小龙", "欧阳娜娜"}) {
            Map<String, Object> acct = new LinkedHashMap<String, Object>();
            acct.put("ACC_NAME", name);
            accts.add(acct);
        }
        response.put("ACCT_LIST", accts);
        response.put("CERT_INFO", "<CERT><CERT_CODE>110101199001011234</CERT_CODE><CERT_TYPE>1</CERT_TYPE></CERT>");
        response.put("ORDER_ID", "20261211001");
        System.out.println("模糊化前: " + response);

        // developPattern is false here; with true the test sees no masking.
        UniformContext context = new UniformContext(serviceCode, true, false);
        new SystemServiceMaskFilter().doFilter(context, ctx -> ctx.setResponse(response));
        System.out.println("模糊化后: " + context.getResponse());
    }
}
