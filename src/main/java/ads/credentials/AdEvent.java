/*
 * Lists ad lifecycle and error events, each holding the lowercase string that getValue returns;
 * the entries list is built once from values() when the enum class loads.
 */
package ads.credentials;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
    ON_DISPLAY("on_display");
    private static final EnumEntries EVENT_VALUES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
