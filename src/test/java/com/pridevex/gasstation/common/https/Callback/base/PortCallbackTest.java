package com.pridevex.gasstation.common.https.Callback.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** PortCallback's codes, through real requests. */
@RunWith(RobolectricTestRunner.class)
public class PortCallbackTest {
    private final List<String> calls = new ArrayList<>();
    private TokenEventBus tokenEvent;
    private Fixture.FixedServer fixed;

    @Subscribe
    public void onToken(TokenEventBus event) {
        tokenEvent = event;
    }

    @After
    public void tearDown() {
        if (fixed != null) fixed.http.stop(0);
        EventBus.getDefault().unregister(this);
    }

    private PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> queryCallback() {
        return new PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
                calls.add("success " + msg + " " + response.body().getData().getInteger("n"));
            }

            @Override
            public void onError(String str) {
                calls.add("error " + str);
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add("fail " + code + " " + msg);
            }
        };
    }

    private PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> rowsCallback() {
        return new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
                calls.add("success '" + msg + "' " + response.body().getData().get(0).getMap("ShopGoods").getAllString("goodsPrice"));
            }

            @Override
            public void onError(String str) {
                calls.add("error " + str);
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add("fail " + code + " " + msg);
            }
        };
    }

    private String query(String body) throws Exception {
        if (fixed == null) fixed = new Fixture.FixedServer();
        fixed.body = body;
        calls.clear();
        new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://api.example/v1/any").execute(queryCallback());
        Fixture.waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    private String rows(String body) throws Exception {
        if (fixed == null) fixed = new Fixture.FixedServer();
        fixed.body = body;
        calls.clear();
        new PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>>("https://api.example/v1/rows").execute(rowsCallback());
        Fixture.waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void queryMsgSuccessCodesReachOnSuccessWithDesc() throws Exception {
        for (int code : new int[]{1, -660, -114}) {
            assertEquals("success ok 7", query("{\"code\":" + code + ",\"desc\":\"ok\",\"status\":true,\"data\":{\"n\":7}}"));
        }
    }

    @Test
    public void otherQueryMsgCodeReachesOnFail() throws Exception {
        assertEquals("fail 5 密码错误", query("{\"code\":5,\"desc\":\"密码错误\",\"status\":false}"));
    }

    @Test
    public void rowListFailsOnlyOnMinusOne() throws Exception {
        assertEquals("fail -1 无数据", rows("{\"code\":-1,\"desc\":\"无数据\",\"data\":[]}"));
        assertEquals("success '' 7.5", rows("{\"code\":0,\"desc\":\"x\",\"data\":[{\"ShopGoods\":{\"goodsPrice\":7.5}}]}"));
    }

    @Test
    public void unknownTokenPostsTokenEventAndNothingElse() throws Exception {
        EventBus.getDefault().register(this);
        StubServer server = Fixture.startServer();
        try {
            new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://api.example/v1/app/shopUser/getShopUser").execute(queryCallback());
            Fixture.waitFor(() -> tokenEvent != null);
            assertEquals(-999, tokenEvent.message);
            assertTrue(calls.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        fixed = new Fixture.FixedServer();
        fixed.http.stop(0);
        new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://api.example/v1/any").execute(queryCallback());
        Fixture.waitFor(() -> !calls.isEmpty());
        assertEquals("error 网络连接失败，请连接网络！", calls.get(0));
        fixed = null;
    }
}
