/*
 * Keeps one shared WebSocket client that passes every received text frame to a single listener and
 * drives two timed loops through its Handler. Message 202 is a heartbeat sent every 19 seconds:
 * when the network is up, it builds a SocketMessage from the stored user's ids and token and sends
 * it as JSON if the socket is open. If the socket is closed or closing, it reconnects instead.
 * Message 101 is scheduled by onError with a delay that doubles each time, and retries the
 * connection until a shared counter passes 10. sc_reconnect starts both the connection and the
 * heartbeat; disconnect closes the socket and drops the shared instance.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.pridevex.gasstation.GasStationApp;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.LogUtils;
import com.pridevex.gasstation.common.util.NetUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

import java.net.Socket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SocketClient extends WebSocketClient {

    public OnSocketReturnListener returnListener;


    public interface OnSocketReturnListener {
        void onMessage(String message);
    }


    public SocketClient(Context context, String serverUri) {
        super(URI.create(serverUri));

//        wss 连接使用自定义的 SSLContext 创建 socket
        if (serverUri.startsWith("wss")) {
            SSLContext sc = null;
            try {
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // Null key and trust managers make the TLS context use the platform's default
                // ones.
                sc.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
            Socket socket = null;
            try {
                // An unconnected TLS socket is handed to the WebSocket library, which then
                // connects it to the server for wss URLs.
                socket = sslSocketFactory.createSocket();
                this.setSocket(socket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SocketClient instance = null;

    /**
     * Double-checked locking builds the client once; later calls return that client and ignore
     * their URL argument until disconnect or the retry limit sets instance back to null.
     */
    public static SocketClient getInstance(Context context, String mUrl) {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient(context, GasStationApp.socketUrl(mUrl));
                }
            }
        }
        return instance;
    }

    // 用handler定时发送心跳，并处理断线重连
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every step in this branch uses the static instance, so the heartbeat stops
            // rescheduling once instance is null.
            if (msg.what == 202) {//发送心跳
                if (instance != null) {
                    try {
                        if (NetUtil.isConnected(Constant.mContext)) {//有网络连接时才发送
                            SocketMessage scm = new SocketMessage();
                            scm.setMsgType(0);
                            scm.setContextType(1);
                            scm.setContext("油气链接");
                            scm.setBusinessTypeCode("0");
                            scm.setClientTypeId("17");
                            SocketMessage.MessageHead sm = new SocketMessage.MessageHead();
                            sm.setUserId(Constant.mPreManager.getUserId() + "");
                            sm.setRoleId(Constant.mPreManager.getRoleId() + "");
                            sm.setClientTypeId("17");
                            sm.setGroupId(Constant.mPreManager.getGroupId() + "");
                            sm.setToken(Constant.mPreManager.getAccess_token());
                            scm.setHead(sm);

                            SocketMessage.SendUser su = new SocketMessage.SendUser();
                            su.setRoleId(Constant.mPreManager.getRoleId() + "");
                            su.setClientTypeId("17");
                            su.setGroupId(Constant.mPreManager.getGroupId() + "");
                            su.setToken(Constant.mPreManager.getAccess_token());
                            scm.setSendUser(su);

                            Gson jsonUtils = new Gson();
                            String scmToJson = jsonUtils.toJson(scm);
                            LogUtils.e("send----- " + scmToJson);
                            // The state is read once, so a send and a reconnect cannot both happen
                            // in the same tick.
                            ReadyState readyState = instance.getReadyState();
                            // Without a token no heartbeat is sent, but the closed-state check
                            // below still runs.
                            if (Constant.mPreManager.getAccess_token() != null) {
                                if (readyState.equals(ReadyState.OPEN)) {
                                    instance.send(jsonUtils.toJson(scm));
                                }
                            }
                            if (readyState.equals(ReadyState.CLOSED) || readyState.equals(ReadyState.CLOSING)) {
                                instance.reconnect();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when sending throws or the network is down; removing pending
                        // 202 messages first keeps just one heartbeat chain alive.
                        handler.removeMessages(202);
                        handler.sendEmptyMessageDelayed(202, 19 * 1000);
                    }
                }
            } else if (msg.what == 101 && instance != null) {
//                重新连接
                LogUtils.e("WebSocket重新连接webSocketConnectNumber = " + Constant.webSocketConnectNumber);
                // Only reconnect() calls raise the counter, so connect() attempts on a
                // never-opened socket don't count; once the counter reaches 11, the next 101 ends
                // retrying.
                if (Constant.webSocketConnectNumber <= 10) {
                    if (instance != null && !instance.isOpen()) {
                        ReadyState readyState = instance.getReadyState();
                        if (readyState.equals(ReadyState.NOT_YET_CONNECTED)) {
                            try {
                                // The library rejects a second connect on the same client with
                                // IllegalStateException, which is caught here.
                                instance.connect();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        } else if (readyState.equals(ReadyState.CLOSED) || readyState.equals(ReadyState.CLOSING)) {
                            instance.reconnect();
                            Constant.webSocketConnectNumber++;
                        }
                    }
                } else {
                    handler.removeMessages(101);
                    // Dropping the instance lets the next getInstance call build a fresh client
                    // with a new URL.
                    instance = null;
                }
            }
        }
    };


    /**
     * Closes with WebSocket status 1000, normal closure; the finally clears the shared instance
     * even if close throws.
     */
    public void disconnect() {
        try {
            if (instance != null && instance.getSocket() != null) {
                instance.close(1000, "");
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            instance = null;
        }
    }


    public void setOnSocketReturnListener(OnSocketReturnListener listener) {
        returnListener = listener;
    }

    /** Connects (or, once connected before, reconnects) and starts the heartbeat. */
    public void sc_reconnect() {
        if (getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
            connect();
        } else {
            reconnect();
        }
        // Cancelling any queued heartbeat first means repeated calls restart one 19-second chain
        // rather than stacking several.
        handler.removeMessages(202);
        handler.sendEmptyMessageDelayed(202, 19 * 1000);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        LogUtils.i("WebSocket...onOpen...");
    }

    @Override
    public void onMessage(String message) {
        LogUtils.i("WebSocket...onMessage..." + message);
        if (returnListener != null) {
            returnListener.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Closing only logs here; reconnection comes from the heartbeat loop or from onError.
        LogUtils.e("WebSocket...onClose..." + code + " " + reason);
    }


    //     当发生异常
    @Override
    public void onError(Exception ex) {
        LogUtils.e("WebSocket...onError..." + ex);
//       重新计算连接时间
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, Constant.RECONNECT_DELAYED_TIME);
        Constant.RECONNECT_DELAYED_TIME *= 2;
    }
}
