package vpn.provider;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the VPN provider's service (the servers that the day's key logs in to), which
 * can't be had here. It keeps its state in memory, carries no traffic, and answers on the main
 * thread as the provider's callbacks do.
 */
public final class VpnProvider {
    /** Gets null when the call worked, else the reason it was refused. */
    public interface Callback {
        void onResult(String error);
    }

    private static final List<String> SERVERS = Arrays.asList("Canada", "United States", "Germany");
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String key;
    private String server;

    /** The servers to choose from; the first is the optimal one. */
    public List<String> servers() {
        return SERVERS;
    }

    public boolean isLoggedIn() {
        return key != null;
    }

    /** The server connected to, or null. */
    public String connectedServer() {
        return server;
    }

    /** Logs in with the key; an empty key is refused. */
    public void login(String key, Callback callback) {
        mainThread.post(() -> {
            if (key == null || key.isEmpty()) {
                callback.onResult("empty key");
                return;
            }
            this.key = key;
            callback.onResult(null);
        });
    }

    /** Logs out, which drops the connection too. */
    public void logout() {
        key = null;
        server = null;
    }

    /** Connects to the server, or to the optimal one when it is null; refused before login. */
    public void connect(String to, Callback callback) {
        mainThread.post(() -> {
            if (key == null) {
                callback.onResult("not logged in");
                return;
            }
            server = to != null ? to : SERVERS.get(0);
            callback.onResult(null);
        });
    }

    public void disconnect() {
        server = null;
    }
}
