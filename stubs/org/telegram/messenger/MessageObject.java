package org.telegram.messenger;

import com.zenmelor.Models.NativeAdInfo;

import org.telegram.tgnet.TLRPC;

/** Stand-in for the host messenger's MessageObject: a message as the screens show it; an ad message carries its native ad. */
public class MessageObject {
    public final TLRPC.Message messageOwner;
    private final NativeAdInfo nativeAd;

    public MessageObject(TLRPC.Message message, NativeAdInfo nativeAd) {
        this.messageOwner = message;
        this.nativeAd = nativeAd;
    }

    public NativeAdInfo getNativeAd() {
        return nativeAd;
    }
}
