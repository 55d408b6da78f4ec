/*
 * Robolectric tests of the recharge presenter, user info and the trial-product pick, run against
 * the data in TestSupport.server. A stub view records each callback as a short string, and lambdas
 * store their latest result in a one-slot array. Each test can then assert a whole sequence at the
 * end. Whether a result needed an idle step shows whether it came from the server or straight from
 * the MMKV cache.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.AnswerBean;
import com.seltaro.whale.account.bean.AppCsBean;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.main.AccountApp;
import com.seltaro.whale.account.mine.contract.IRechargeContract;
import com.seltaro.whale.account.mine.presenter.RechargePresenter;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.RechargeManager;
import com.seltaro.whale.account.utils.UserDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * A one-slot array lets the lambdas write a result while the reference stays effectively
     * final.
     */
    private final Object[] last = new Object[1];

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Each callback reduces its argument to one checkable fact, such as a list size or the first
     * item's name.
     */
    private final IRechargeContract.IRechargeView view = new IRechargeContract.IRechargeView() {
        public void getVipTypeListSuccess(List<VipTypeBean> list) { calls.add("list " + list.size()); }
        public void showRechargeVipEquityDialog(List<VipTypeBean> list) { calls.add("dialog " + list.get(0).getName()); }
        public void bcListSuccess(List<String> list) { calls.add("bc " + list.size()); }
        public void payVipFailure(String msg) { calls.add("fail " + msg); }
        public void answerSuccess(AnswerBean bean) { calls.add("answer " + bean.getData().get(0).getAnswerArr().size()); }
        public void alipayVipSuccess(List<AliPayBean> list) { calls.add("pay " + list.get(0).getOrderInfo().startsWith("out_trade_no=")); }
    };

    @Test
    public void rechargePresenterReachesTheView() {
        RechargePresenter presenter = new RechargePresenter(view);
        // Type 0 reaches getVipTypeListSuccess and type 1 reaches showRechargeVipEquityDialog, as
        // the expected string shows.
        presenter.getVipTypeList(0);
        presenter.getVipTypeList(1);
        presenter.bcList();
        presenter.answer();
        // The placed order takes its paySite from this stored pay location, as checked below.
        MmkvUtil.setString("paylocation", "11-8");
        Map<String, Object> order = new HashMap<>();
        order.put("pay_type", 1);
        order.put("product_id", 3);
        presenter.alipayVip(order);
        Map<String, Object> unknown = new HashMap<>();
        unknown.put("pay_type", 1);
        unknown.put("product_id", 99);
        // Product 99 is unknown to the server, which refuses it. The presenter passes the message
        // on to payVipFailure.
        presenter.alipayVip(unknown);
        TestSupport.idle();
        // Six requests and six callbacks, in request order, all delivered by the one idle step
        // above.
        assertEquals("[list 4, dialog 年度会员, bc 3, answer 7, pay true, fail 商品不存在]", calls.toString());
        JsonObject placed = TestSupport.server.orders.get(0);
        assertEquals("11-8", placed.get("paySite").getAsString());
        assertEquals(3, placed.get("productId").getAsInt());
    }

    @Test
    public void userInfoSetsMembershipAndContactsAreCached() {
        // isVip and dykf in the server's user record end up in AppConfig's static fields.
        TestSupport.server.data.getAsJsonObject("user").addProperty("isVip", 2);
        TestSupport.server.data.getAsJsonObject("user").addProperty("dykf", 3);
        UserDataManager.getInstance().getUserInfoOfClient(AccountApp.getContext(), user -> last[0] = user);
        TestSupport.idle();
        assertEquals(2, AppConfig.vipType);
        assertEquals(3, AppConfig.dykf);

        UserDataManager.getInstance().getAppCsOfCache(list -> last[0] = list);
        TestSupport.idle();
        assertEquals(2, ((List<?>) last[0]).size());
        // With the server's list emptied, the next read returns at once without idle and still
        // holds the earlier entries, so it came from the cache.
        TestSupport.server.data.add("appCs", new JsonArray());
        UserDataManager.getInstance().getAppCsOfCache(list -> last[0] = list);
        assertEquals("400-800-1234", ((List<AppCsBean>) last[0]).get(0).getVal());
    }

    @Test
    public void trialPickFromServerCacheOrNone() {
        // No cached list yet, so this needs the server and an idle step. The server's list yields
        // id 4.
        RechargeManager.getInstance().getTryVipBeanOfCache(AccountApp.getContext(), bean -> last[0] = bean);
        TestSupport.idle();
        assertEquals(4, ((VipTypeBean) last[0]).getId());
        // With payTypes 0, 4 and 1 in the cache, the pick is id 3, the payType 4 entry, returned
        // at once.
        MmkvUtil.setString(UserDataManager.VIP_TYPE_LIST, "[{\"id\":4,\"payType\":0},{\"id\":3,\"payType\":4},{\"id\":1,\"payType\":1}]");
        RechargeManager.getInstance().getTryVipBeanOfCache(AccountApp.getContext(), bean -> last[0] = bean);
        assertEquals(3, ((VipTypeBean) last[0]).getId());
        MmkvUtil.setString(UserDataManager.VIP_TYPE_LIST, "[{\"id\":1,\"payType\":1}]");
        RechargeManager.getInstance().getTryVipBeanOfCache(AccountApp.getContext(), bean -> last[0] = bean);
        // last[0] is not cleared before this call, so a null here also shows the callback ran at
        // once with no pick.
        assertNull(last[0]);
    }
}
