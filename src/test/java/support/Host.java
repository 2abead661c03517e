package support;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.chat.EMServer;

import java.io.IOException;

import server.AppBackend;
import server.FileHost;
import server.CallSocketServer;

/**
 * The host's part for runs and tests: starts the stand-in servers from stubs/ on this machine once per JVM and
 * points the app's host settings at them; reset() gives the next app start a fresh install.
 */
public final class Host {

    private static AppBackend backend;
    private static CallSocketServer callSocket;

    private Host() {
    }

    public static synchronized AppBackend start() throws IOException {
        if (backend == null) {
            // the file host first: the backend names its placeholder pictures by the file host's address
            FileHost.start();
            backend = new AppBackend().start();
            callSocket = new CallSocketServer(backend).start();
        }
        return backend;
    }

    /** The call socket stand-in (started with the backend). */
    public static CallSocketServer callSocket() {
        return callSocket;
    }

    /** Forgets what the last app start left in the process: IM client state and the app's saved settings. */
    public static void reset() {
        EMServer.get().reset();
        SPUtils.getInstance("share_data").clear();
    }
}
