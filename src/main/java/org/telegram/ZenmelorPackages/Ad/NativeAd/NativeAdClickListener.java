/*
 * Adapts RecyclerListView's extended item-click interface for native ad rows: single clicks go to
 * NativeAdHost.handleItemClick with the stored host, and double-tap checks and handling use
 * ItemClickListenerDefaults.
 */
package org.telegram.ZenmelorPackages.Ad.NativeAd;

import android.view.View;

import org.telegram.ui.Components.ItemClickListenerDefaults;
import org.telegram.ui.Components.RecyclerListView;

public final class NativeAdClickListener implements RecyclerListView.OnItemClickListenerExtended {
    public final NativeAdHost host;

    public NativeAdClickListener(NativeAdHost host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(View view, int position, float x, float y) {
        NativeAdHost.handleItemClick(host, view, position, x, y);
    }

    @Override
    public void onDoubleTap(View view, int position, float x, float y) {
        ItemClickListenerDefaults.onDoubleTap(this, view, position, x, y);
    }

    @Override
    public boolean hasDoubleTap(View view, int position) {
        return ItemClickListenerDefaults.hasDoubleTap(this, view, position);
    }
}
