/*
 * Video ad callbacks for volume changes, readiness, the attached g_2 renderer and errors reported
 * as AdException.
 */
package app.ads7;

import com.solrivia.mobile.legacy.api.exceptions.AdException;
import com.solrivia.mobile.legacy.rendering.video.g_2;

public interface VideoAdListener {

    // Video ad listener
    void onVolumeChanged(float volume);

    void onAdReady();

    void onVideoAttached(g_2 renderer);

    void onAdError(AdException error);
}
