/* Stand-in for DT FairBid's SDK settings: whether its ads play muted. */
package com.fyber;

public class FairBid {
    public static class Settings {
        private static boolean muted;

        /**
         * Only stored; no ad plays here, so the setting changes nothing, unlike FairBid's.
         */
        public static void setMuted(boolean value) {
            muted = value;
        }
    }
}
