package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the call socket server (it can't be had here): a WebSocket server on this machine.
 * A client logs in with "login:&lt;call tag&gt;" (a tag from mulan.common.call_apply) and is told
 * "1" when the caller can pay for a minute, else "3". "connect" (the callee answered) starts the
 * billing: a minute is paid at once and then every minute, free minutes first, then coins from
 * the caller to the callee; when the caller cannot pay the next minute the server sends "3".
 * Runs and tests may also let a billed minute pass at once ({@link #elapseMinute()}).
 * "login:&lt;user id&gt;" (no such tag) is the presence socket: the user counts as online until
 * the socket closes. "ping" is accepted. The app reaches it through the "app.call_socket_url",
 * "app.message_socket_url" and "app.socket_url" system properties, which start() sets.
 */
public class CallSocketServer extends Dispatcher {

    private final AppBackend backend;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "call-billing");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<Connection> billed = new CopyOnWriteArraySet<>();
    private MockWebServer server;

    public CallSocketServer(AppBackend backend) {
        this.backend = backend;
    }

    public CallSocketServer start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String host = server.getHostName() + ":" + server.getPort() + "/";
        System.setProperty("app.call_socket_url", "ws://" + host);
        System.setProperty("app.message_socket_url", "ws://" + host);
        System.setProperty("app.socket_url", "http://" + host);
        return this;
    }

    public void stop() throws IOException {
        scheduler.shutdownNow();
        if (server != null) {
            server.shutdown();
        }
    }

    /** Whether the user with this id has a presence socket logged in. */
    public boolean isOnline(long userId) {
        synchronized (backend) {
            return CallEndpoints.of(backend).online.contains(String.valueOf(userId));
        }
    }

    /** A minute of every call being billed passes now. */
    public void elapseMinute() {
        for (Connection connection : billed) {
            connection.tick();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().withWebSocketUpgrade(new Connection());
    }

    /** Pays one minute of the call; false when the caller cannot. */
    private boolean payMinute(CallEndpoints.Tag tag) {
        synchronized (backend) {
            String free = tag.type == 2 ? "video_num" : "voice_num";
            long freeMinutes = CallEndpoints.number(tag.caller, free);
            if (freeMinutes > 0) {
                tag.caller.addProperty(free, freeMinutes - 1);
                return true;
            }
            double balance = CallEndpoints.money(tag.caller, "balance");
            if (balance < tag.price) {
                return false;
            }
            tag.caller.addProperty("balance", balance - tag.price);
            tag.callee.addProperty("balance", CallEndpoints.money(tag.callee, "balance") + tag.price);
            return true;
        }
    }

    private boolean canPay(CallEndpoints.Tag tag) {
        synchronized (backend) {
            JsonObject caller = tag.caller;
            return CallEndpoints.number(caller, tag.type == 2 ? "video_num" : "voice_num") > 0
                    || CallEndpoints.money(caller, "balance") >= tag.price;
        }
    }

    private final class Connection extends WebSocketListener {
        private CallEndpoints.Tag tag;
        private String presenceUser;
        private ScheduledFuture<?> billing;
        private WebSocket socket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }

        @Override
        public synchronized void onMessage(WebSocket webSocket, String text) {
            if (text.startsWith("login:")) {
                String key = text.substring("login:".length());
                synchronized (backend) {
                    CallEndpoints calls = CallEndpoints.of(backend);
                    tag = calls.tags.get(key);
                    if (tag == null) {
                        presenceUser = key;
                        calls.online.add(key);
                    }
                }
                if (tag != null) {
                    webSocket.send(canPay(tag) ? "1" : "3");
                }
            } else if ("connect".equals(text) && tag != null && billing == null) {
                if (!payMinute(tag)) {
                    webSocket.send("3");
                    return;
                }
                socket = webSocket;
                billing = scheduler.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.MINUTES);
                billed.add(this);
            }
        }

        synchronized void tick() {
            if (billed.contains(this) && !payMinute(tag)) {
                socket.send("3");
                stopBilling();
            }
        }

        private synchronized void stopBilling() {
            billed.remove(this);
            if (billing != null) {
                billing.cancel(false);
            }
        }

        private synchronized void closed() {
            stopBilling();
            if (presenceUser != null) {
                synchronized (backend) {
                    CallEndpoints.of(backend).online.remove(presenceUser);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            closed();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed();
        }
    }
}
