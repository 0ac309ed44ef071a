package org.telegram.tgnet;

import org.telegram.messenger.AndroidUtilities;

import java.util.ArrayList;

/**
 * Stand-in for the host messenger's ConnectionsManager: the server-adjusted clock, here the device
 * clock, and the requests sent to the messenger's server, answered here on the UI thread.
 */
public class ConnectionsManager {
    private static final ConnectionsManager instance = new ConnectionsManager();
    public final ArrayList<TLObject> sentRequests = new ArrayList<>();

    public static ConnectionsManager getInstance(int account) {
        // One instance for every account here; Telegram keeps one per account.
        return instance;
    }

    private static final int ConnectionStateWaitingForNetwork = 2;
    private static final int ConnectionStateConnected = 3;

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A profile update is answered with the user as changed; other requests with an error. */
    public int sendRequest(TLObject request, RequestDelegate delegate) {
        sentRequests.add(request);
        TLObject response = null;
        TLRPC.TL_error error = null;
        if (request instanceof TLRPC.TL_account_updateProfile) {
            TLRPC.User user = new TLRPC.User();
            user.first_name = ((TLRPC.TL_account_updateProfile) request).first_name;
            user.last_name = ((TLRPC.TL_account_updateProfile) request).last_name;
            response = user;
        } else {
            error = new TLRPC.TL_error();
            error.code = 400;
            error.text = "METHOD_INVALID";
        }
        TLObject answer = response;
        TLRPC.TL_error answerError = error;
        // Telegram calls the delegate on its network thread; this posts it to the UI thread.
        AndroidUtilities.runOnUIThread(() -> delegate.run(answer, answerError));
        return sentRequests.size();
    }

    public int getCurrentTime() {
        return (int) (getCurrentTimeMillis() / 1000);
    }

    /** Waiting for the network while the device has none, else connected. */
    public int getConnectionState() {
        return api.CacheHelper.isNetworkAvailable() ? ConnectionStateConnected : ConnectionStateWaitingForNetwork;
    }
}
