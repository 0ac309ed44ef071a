/*
 * Lists the host platforms or wrappers an SDK may run under, each holding the string tag it
 * reports. getSdkName and getMediationName turn a platform into the two strings sent with reports.
 * Entries keep their exact tags, so UNREAL reports "UE4" while the rest are lowercase.
 */
package ads.credentials;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SdkPlatform {
    SDK("sdk"),
    ANDROID("android"),
    ANDROID_TV("androidtv"),
    FIRE_TV("firetv"),
    ADOBE_AIR("air"),
    COCOS2DX("cocos2dx"),
    B4A("b4a"),
    KORONA("korona"),
    MARMALADE("marmalade"),
    PHONEGAP("phonegap"),
    XAMARIN("xamarin"),
    UNITY("unity"),
    CONSTRUCT2("construct2"),
    GAMEMAKER("gamemaker"),
    UNREAL("UE4"),
    MOPUB("mopub"),
    APPLOVIN("applovin"),
    IRONSOURCE("ironsource"),
    ADMOB("admob");
    private static final EnumEntries PLATFORM_VALUES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SdkPlatform(String value) {
        this.value = value;
    }

    /**
     * Mediation platforms report as plain "android".
     */
    public final String getSdkName() {
        // ADMOB, APPLOVIN, IRONSOURCE and MOPUB return "android"; every other entry returns its
        // own tag, so UNITY gives "unity".
        switch (this) {
            case ADMOB:
            case APPLOVIN:
            case IRONSOURCE:
            case MOPUB:
                return "android";
            default:
                return this.value;
        }
    }

    /**
     * Mediation identifier for this platform, "mediation_sdk" when none applies.
     */
    public final String getMediationName() {
        // MOPUB has no case here, so it gets "mediation_sdk" even though getSdkName treats it as a
        // mediation platform. IRONSOURCE maps to "mediation_levelplay" and APPLOVIN to
        // "mediation_max".
        switch (this) {
            case ADMOB:
                return "mediation_admob";
            case APPLOVIN:
                return "mediation_max";
            case IRONSOURCE:
                return "mediation_levelplay";
            default:
                return "mediation_sdk";
        }
    }
}
