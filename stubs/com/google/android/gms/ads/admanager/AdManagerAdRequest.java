/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
        super(new HashMap<>());
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
