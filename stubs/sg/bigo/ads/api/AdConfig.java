package sg.bigo.ads.api;

/** Stand-in for Bigo's SDK config: the app id. */
public class AdConfig {
    private final String appId;

    AdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId);
        }
    }
}
