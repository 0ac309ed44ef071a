/* Stand-in for Bigo's loaded ad (see StandInAd): called members only. */
package sg.bigo.ads.api;

public interface Ad {
    void destroy();

    boolean isExpired();
}
