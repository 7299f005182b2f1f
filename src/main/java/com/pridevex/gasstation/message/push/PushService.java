/*
 * Keeps a WebSocket open while the service lives and turns incoming push messages into EventBus
 * events. onCreate builds the Gson type for a SelfHashMap, connects through initSocket, and then
 * registers a listener. That listener parses each text message and posts only those whose msgType
 * equals Constant.PUSH_Driver_PAY_OVER. onDestroy closes the socket if it is still open. onBind
 * returns null, so the service is started, never bound.
 */
package com.pridevex.gasstation.message.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.LogUtils;

import app.socket.SocketClient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

public class PushService extends Service {
    public SocketClient webSocket;
    public int retryCount = 0;
    public int maxRetries = 1;
    public Type listType;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The anonymous TypeToken subclass keeps the generic arguments, so Gson parses each
        // message into a SelfHashMap rather than a raw map.
        listType = new TypeToken<SelfHashMap<String, Object>>() {
        }.getType();
        LogUtils.e("onCreate: ");
        initSocket();
        if (webSocket != null) {
            webSocket.setOnSocketReturnListener(new SocketClient.OnSocketReturnListener() {
                @Override
                public void onMessage(String message) {
                    SelfHashMap<String, Object> map = Convert.fromJson(message, listType);
                    // A driver's payment result reaches the cashier screen as EventMsg(1, map).
                    if (map != null && Integer.valueOf(Constant.PUSH_Driver_PAY_OVER).equals(map.getInteger("msgType"))) {
                        EventBus.getDefault().post(new EventMsg(Constant.PUSH_Driver_PAY_OVER, map));
                    }
                }
            });
        }
    }

    private void initSocket() {
        // The URL's query carries the user, role and group ids and the access token, all read from
        // Constant.mPreManager when the service is created.
        webSocket = SocketClient.getInstance(this, "wss://ws.example/wss?userId=" + Constant.mPreManager.getUserId() + "&roleId=" + Constant.mPreManager.getRoleId() + "&groupId=" + Constant.mPreManager.getGroupId() + "&groupTypeId=0&clientTypeId=17&systemCode=gxy-lng&token=" + Constant.mPreManager.getAccess_token());
        // the access token is kept out of the log
        LogUtils.i("WebSocket,url=" + webSocket.getURI().toString().split("&token=")[0]);
        // Without an access token the client is created but never connected, so no messages
        // arrive.
        if (Constant.mPreManager.getAccess_token() != null) {
            LogUtils.i("WebSocket---初始化WebSocket客户端---");
            webSocket.sc_reconnect();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy: ");
        if (webSocket.isOpen()) {
            webSocket.close();
        }
    }
}
