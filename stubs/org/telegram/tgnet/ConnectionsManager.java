package org.telegram.tgnet;

/** Stand-in for the host messenger's ConnectionsManager: the server-adjusted clock, here the device clock. */
public class ConnectionsManager {
    private static final ConnectionsManager instance = new ConnectionsManager();

    public static ConnectionsManager getInstance(int account) {
        return instance;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
