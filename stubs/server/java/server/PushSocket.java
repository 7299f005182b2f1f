package server;

import com.google.gson.Gson;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The backend stand-in's push socket (the app's PushService connects to it): a station user's
 * client opens /wss?userId&roleId&groupId&...&token; an unknown token is closed at once. Heartbeats
 * are counted. {@link #push} sends a message to every open client of the shop.
 */
public class PushSocket extends WebSocketServer {
    private final StubServer server;
    private final Gson gson = new Gson();
    /** heartbeat messages received */
    public volatile int heartbeats;
    final CountDownLatch started = new CountDownLatch(1);

    PushSocket(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    /** The open clients whose token still signs a user in. */
    public synchronized List<WebSocket> clients() {
        List<WebSocket> open = new ArrayList<>();
        for (WebSocket socket : getConnections()) {
            if (socket.isOpen() && server.tokens.containsKey(String.valueOf(socket.<String>getAttachment()))) open.add(socket);
        }
        return open;
    }

    /** Sends message as JSON to the shop's open clients. */
    public void push(Map<String, Object> message) {
        String json = gson.toJson(message);
        System.out.println("push: " + json);
        for (WebSocket socket : clients()) socket.send(json);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        String token = null;
        if (query != null) for (String pair : query.split("&")) {
            if (pair.startsWith("token=")) token = pair.substring(6);
        }
        if (!server.tokens.containsKey(String.valueOf(token))) {
            socket.close(1008, "登录已超时");
            return;
        }
        socket.setAttachment(token);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        heartbeats++;
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        System.out.println("push socket: " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
