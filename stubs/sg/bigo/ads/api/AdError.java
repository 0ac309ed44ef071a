/* Stand-in for Bigo's ad error: called members only. */
package sg.bigo.ads.api;

public class AdError {
}
