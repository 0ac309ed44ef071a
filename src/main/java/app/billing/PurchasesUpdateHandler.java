/*
 * Final class declared as a PurchasesUpdatedListener, with an empty body here.
 */
package app.billing;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchasesUpdateHandler implements PurchasesUpdatedListener {
}
