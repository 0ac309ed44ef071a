/* Stand-in for Bigo's splash request: the slot id and the app's logo and name that the splash shows. */
package sg.bigo.ads.api;

public class SplashAdRequest {
    final String slotId;

    private SplashAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * The logo and name are dropped in this stub, unlike Bigo's builder, which keeps them.
         */
        public Builder withAppLogo(int logo) {
            return this;
        }

        public Builder withAppName(String name) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}
