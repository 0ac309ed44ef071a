package org.telegram.messenger;

/** Stand-in for the host messenger's power-saving settings: which effects are on; all are on here. */
public class LiteMode {
    public static boolean isEnabled(int flag) {
        // Always true; Telegram's follows the power-saving settings.
        return true;
    }
}
