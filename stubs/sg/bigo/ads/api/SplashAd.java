/* Stand-in for Bigo's splash ad (see StandInAd). */
package sg.bigo.ads.api;

public class SplashAd extends StandInAd {
    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }
}
