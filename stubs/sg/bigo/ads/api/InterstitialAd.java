/* Stand-in for Bigo's interstitial (see StandInAd). */
package sg.bigo.ads.api;

public class InterstitialAd extends StandInAd {
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
