/*
 * Lists ad formats, each holding the string that getValue returns; REWARDED maps to "reward", not
 * "rewarded", so use getValue rather than name() when reporting.
 */
package ads.credentials;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdFormat {
    INTERSTITIAL("interstitial"),
    IMAGE("image"),
    VIDEO("video"),
    REWARDED("reward"),
    NATIVE("native"),
    BANNER("banner"),
    AUDIO("audio");
    private static final EnumEntries FORMAT_VALUES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdFormat(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
