/*
 * Player contract that takes an AdRequest and a PlayerCallback and can be prepared.
 */
package app.ads7;

import app.player.PlayerCallback;
import app.request.AdRequest;

public interface AdPlayer {
    void prepare();

    void setCallback(PlayerCallback callback);

    void setAdRequest(AdRequest request);
}
