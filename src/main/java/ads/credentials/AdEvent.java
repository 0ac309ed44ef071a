package ads.credentials;

import z8.a_2;
import z8.b_2;

/**
 * Each event maps to the lowercase string sent as its identifier.
 */
public enum AdEvent {
    START("start"),
    BID("bid"),
    LOAD("load"),
    SHOW("show"),
    IMP("imp"),
    CLICK("click"),
    CLOSE("close"),
    EXCEPTION("exception"),
    CRASH("crash"),
    SESSION("session"),
    /**
     * Only this value contains an underscore; keep it when matching on strings.
     */
    ON_DISPLAY("on_display");
    /**
     * Built once from values(), in declaration order.
     */
    private static final a_2 EVENT_VALUES = b_2.a(values());
    private final String value;

    AdEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
