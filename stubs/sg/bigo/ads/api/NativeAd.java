/* Stand-in for Bigo's native ad (see StandInAd): its title is the slot id that served it, with a plain description and call to action and no icon; registering its views reports the impression, and a tap on a click view is the ad's click. */
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends StandInAd {
    private final String slotId;

    NativeAd(String slotId) {
        this.slotId = slotId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return slotId;
    }

    public String getDescription() {
        return "Bigo native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public boolean hasIcon() {
        return false;
    }

    /**
     * The container, media, icon and options views are ignored here, where Bigo's SDK fills the
     * media and options views itself.
     */
    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, ImageView iconView, AdOptionsView optionsView, List<View> clickViews) {
        if (listener == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        listener.onAdImpression();
    }
}
