/* Stand-in for Bigo's native ad request: the slot id. */
package sg.bigo.ads.api;

public class NativeAdRequest {
    final String slotId;

    private NativeAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(slotId);
        }
    }
}
