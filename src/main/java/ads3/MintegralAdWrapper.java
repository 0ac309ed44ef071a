/*
 * Holds an MBNativeHandler together with the Campaign list, so the code that later shows the ad
 * can reach both. Both fields are final and set once in the constructor. The list is returned as
 * given, not copied.
 */
package ads3;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

import java.util.List;

/**
 * A loaded Mintegral native ad: the handler that loaded it, which registers the views, and its
 * campaigns.
 */
public class MintegralAdWrapper {
    private final MBNativeHandler nativeHandler;
    private final List<Campaign> campaigns;

    public MintegralAdWrapper(MBNativeHandler nativeHandler, List<Campaign> campaigns) {
        this.nativeHandler = nativeHandler;
        this.campaigns = campaigns;
    }

    public MBNativeHandler getNativeHandler() {
        return nativeHandler;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }
}
