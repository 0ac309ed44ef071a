package com.bytedance.sdk.openadsdk.api.init;

/** Stand-in for Pangle's SDK config: app id, icon and GDPR consent. */
public class PAGConfig {
    final String appId;
    final int appIcon;
    final int gdprConsent;

    PAGConfig(String appId, int appIcon, int gdprConsent) {
        this.appId = appId;
        this.appIcon = appIcon;
        this.gdprConsent = gdprConsent;
    }

    public static class Builder {
        private String appId;
        private int appIcon;
        private int gdprConsent = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            gdprConsent = consent;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId, appIcon, gdprConsent);
        }
    }
}
