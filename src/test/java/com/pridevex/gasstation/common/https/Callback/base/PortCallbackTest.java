/*
 * Sends real OkGo POST requests to local servers and records which PortLoadCallback hook each
 * response reaches. The FixedServer answers with whatever body the test last set, so one server is
 * reused across send calls; the StubServer is used where the token check matters. Each Recorder
 * subclass appends a line to the shared calls list, and send returns the first one, so a test
 * compares a single string such as "success ok 7". tearDown stops the fixed server and unregisters
 * the event-bus subscriber.
 */
package com.pridevex.gasstation.common.https.Callback.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.Callback.QueryVoJsonConvert;
import com.pridevex.gasstation.common.https.Callback.QueryVoLzyResponse;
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

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import server.StubServer;

/** PortCallback's codes, through real requests. */
@RunWith(RobolectricTestRunner.class)
public class PortCallbackTest {
    /**
     * Every callback hook appends here; send clears it before each request.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Set by onToken when a TokenEventBus is posted; stays null otherwise.
     */
    private TokenEventBus tokenEvent;
    /**
     * Created on the first send and reused. refusedConnectionReachesOnError stops it itself and
     * then sets it back to null, so tearDown skips it.
     */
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

    /** Records onError and onFail; each test's subclass records onSuccess. */
    private abstract class Recorder<T> extends PortLoadCallback<T> {
        Recorder() {
            super(RuntimeEnvironment.getApplication(), false);
        }

        @Override
        public void onError(String str) {
            calls.add("error " + str);
        }

        @Override
        public void onFail(int code, String msg) {
            calls.add("fail " + code + " " + msg);
        }
    }

    private Recorder<QueryMsg<SelfHashMap<String, Object>>> queryCallback() {
        return new Recorder<QueryMsg<SelfHashMap<String, Object>>>() {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
                // Records the msg passed to onSuccess and the data's n field.
                calls.add("success " + msg + " " + response.body().getData().getInteger("n"));
            }
        };
    }

    private Recorder<RowListMsg<List<SelfHashMap<String, Object>>>> rowsCallback() {
        return new Recorder<RowListMsg<List<SelfHashMap<String, Object>>>>() {
            @Override
            public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
                // Puts msg in quotes so an empty msg stays visible, then records the first row's
                // nested goodsPrice.
                calls.add("success '" + msg + "' " + response.body().getData().get(0).getMap("ShopGoods").getAllString("goodsPrice"));
            }
        };
    }

    /** Sends one request to a server that answers body; the first callback made. */
    private <T> String send(String body, Recorder<T> callback) throws Exception {
        if (fixed == null) fixed = new Fixture.FixedServer();
        fixed.body = body;
        // Clearing first means the returned entry belongs to this request and not an earlier one.
        calls.clear();
        new PostRequest<T>("https://api.example/v1/any").execute(callback);
        Fixture.waitFor(() -> !calls.isEmpty());
        // Only the first recorded call is returned.
        return calls.get(0);
    }

    @Test
    public void queryMsgSuccessCodesReachOnSuccessWithDesc() throws Exception {
        // Codes 1, -660 and -114 all count as success for a QueryMsg, and onSuccess gets the desc
        // text as msg.
        for (int code : new int[]{1, -660, -114}) {
            assertEquals("success ok 7", send("{\"code\":" + code + ",\"desc\":\"ok\",\"status\":true,\"data\":{\"n\":7}}", queryCallback()));
        }
    }

    @Test
    public void otherQueryMsgCodeReachesOnFail() throws Exception {
        // Any other code, here 5, reaches onFail with that code and the desc.
        assertEquals("fail 5 密码错误", send("{\"code\":5,\"desc\":\"密码错误\",\"status\":false}", queryCallback()));
    }

    @Test
    public void rowListFailsOnlyOnMinusOne() throws Exception {
        // For a RowListMsg only code -1 fails. Code 0 succeeds even with a desc of "x", and msg
        // arrives empty.
        assertEquals("fail -1 无数据", send("{\"code\":-1,\"desc\":\"无数据\",\"data\":[]}", rowsCallback()));
        assertEquals("success '' 7.5", send("{\"code\":0,\"desc\":\"x\",\"data\":[{\"ShopGoods\":{\"goodsPrice\":7.5}}]}", rowsCallback()));
    }

    @Test
    public void unknownTokenPostsTokenEventAndNothingElse() throws Exception {
        // Registered only in this test; tearDown unregisters in every test.
        EventBus.getDefault().register(this);
        StubServer server = Fixture.startServer();
        try {
            // The reply to this request must make the callback post a TokenEventBus with message
            // -999 and call none of the recorded hooks.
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
        // Stopping the server before sending leaves nothing listening, so the request cannot
        // connect and reaches onError with the network message.
        fixed.http.stop(0);
        assertEquals("error 网络连接失败，请连接网络！", send("{}", queryCallback()));
        fixed = null;
    }

    @Test
    public void malformedWrappedBodyReachesOnError() throws Exception {
        Recorder<QueryVoLzyResponse<SelfHashMap<String, Object>>> callback = new Recorder<QueryVoLzyResponse<SelfHashMap<String, Object>>>() {
            @Override
            public void onSuccess(Response<QueryVoLzyResponse<SelfHashMap<String, Object>>> response, String msg) {
                calls.add("success " + response.body());
            }
        };
        // A truncated JSON body cannot be converted, so onError runs instead of onSuccess.
        assertTrue(send("{\"code\":1,\"data\":", callback).startsWith("error "));
    }

    @Test
    public void converterSubclassParsesItsTypeArgument() throws Throwable {
        // Builds an OkHttp response by hand, so the converter is tested without any network.
        okhttp3.Response response = new okhttp3.Response.Builder().request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":1,\"data\":{\"n\":7}}")).build();
        // The empty anonymous subclass fixes QueryMsg<SelfHashMap> as the type argument, which
        // convertResponse reads to parse the body.
        QueryMsg<SelfHashMap<String, Object>> msg = new QueryVoJsonConvert<QueryMsg<SelfHashMap<String, Object>>>() {}.convertResponse(response);
        assertEquals(7, (int) msg.getData().getInteger("n"));
    }
}
