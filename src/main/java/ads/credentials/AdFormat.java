package ads.credentials;

import z8.a_2;
import z8.b_2;

/**
 * Constants map to lowercase wire strings that are not always the constant name.
 */
public enum AdFormat {
    INTERSTITIAL("interstitial"),
    IMAGE("image"),
    VIDEO("video"),
    /**
     * Wire value is "reward", not "rewarded".
     */
    REWARDED("reward"),
    NATIVE("native"),
    BANNER("banner"),
    AUDIO("audio");
    private static final a_2 FORMAT_VALUES = b_2.a(values());
    private final String value;

    AdFormat(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
