/* Stand-in for InMobi's ad meta info (see InMobiInterstitial): called members only. */
package com.inmobi.ads;

public class AdMetaInfo {
}
