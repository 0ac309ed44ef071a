/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
}
