package com.moloco.sdk.publisher.privacy;

/** Stand-in for Moloco's privacy settings. */
public class MolocoPrivacy {
    private static PrivacySettings privacy;

    public static void setPrivacy(PrivacySettings settings) {
        privacy = settings;
    }

    public static class PrivacySettings {
        final Boolean isUserConsent;
        final Boolean isAgeRestrictedUser;
        final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }
    }
}
