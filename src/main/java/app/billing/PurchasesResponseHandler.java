/*
 * Purchases response listener that stores an Ob instance and a Function1 callback, both set once
 * by the constructor and exposed as public final fields.
 */
package app.billing;

import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Ob;

import kotlin.jvm.functions.Function1;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final Ob adapter;
    public final Function1 callback;

    public PurchasesResponseHandler(Ob adapter, Function1 callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
