/*
 * Runs PushService against the stub server's push endpoint. The stored user, role and group ids
 * must appear in the socket URL, and a payment message from the server must reach the event bus as
 * an EventMsg. The heartbeat, driven by the main looper, must both ping an open socket and reopen
 * a dropped one. The Recorder may be called from a thread other than the test's, so its handler is
 * synchronized.
 */
package com.pridevex.gasstation.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.socket.SocketClient;
import server.StubServer;

/** The push channel: the signed-in user's socket, its heartbeat and reconnect, and payment messages on the event bus. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    public static class Recorder {
        final List<EventMsg> events = new ArrayList<>();

        @Subscribe
        public synchronized void onEvent(EventMsg msg) {
            events.add(msg);
        }
    }

    @Test
    public void paymentMessageBecomesEventMsgAndHeartbeatReconnects() throws Exception {
        StubServer server = Fixture.startServer();
        // The token and the ids must be stored before the service is created, since its socket URL
        // is built from them.
        Constant.mPreManager.setAccess_token(server.login(2));
        Constant.mPreManager.setUserId(2);
        Constant.mPreManager.setRoleId(1);
        Constant.mPreManager.setGroupId(1);
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);

        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        Fixture.waitFor(() -> server.push.clients().size() == 1);
        // The push socket sits one port above the HTTP stub, with the ids as query parameters in
        // this order.
        assertTrue(SocketClient.instance.getURI().toString().startsWith("ws://127.0.0.1:" + (server.port() + 1) + "/wss?userId=2&roleId=1&groupId=1&"));

        // The msgType 0 message posts nothing. Only the msgType 1 payment message becomes an
        // EventMsg, with code PUSH_Driver_PAY_OVER and the message map as its object.
        server.push.push(Map.of("msgType", 0, "context", "油气链接"));
        server.push.push(Map.of("msgType", 1, "code", "GXY20261201001", "key", "123456"));
        Fixture.waitFor(() -> !recorder.events.isEmpty());
        assertEquals(1, recorder.events.size());
        assertEquals(Constant.PUSH_Driver_PAY_OVER, recorder.events.get(0).getCode());
        assertEquals("GXY20261201001", ((SelfHashMap<?, ?>) recorder.events.get(0).getObg()).getAllString("code"));

        // Advancing the main looper by 19 seconds must make the server see exactly one heartbeat.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        Fixture.waitFor(() -> server.push.heartbeats == 1);

        // dropped by the server: the next heartbeat reconnects
        server.push.clients().get(0).close();
        // Once the socket is closed, the heartbeat after another 19 seconds must open a new
        // connection.
        Fixture.waitFor(() -> !SocketClient.instance.isOpen());
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        Fixture.waitFor(() -> server.push.clients().size() == 1);

        // Destroying the service must close its socket. The test then disconnects the static
        // SocketClient.instance too, so no open client carries into later tests.
        push.destroy();
        Fixture.waitFor(() -> server.push.clients().isEmpty());
        SocketClient.instance.disconnect();
        EventBus.getDefault().unregister(recorder);
        server.stop();
    }
}
