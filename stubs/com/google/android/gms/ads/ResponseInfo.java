package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' response info: the class name of the mediation adapter that served an ad. */
public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
