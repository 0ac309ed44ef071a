/*
 * Immutable value holding four connectivity flags: connected, validated, metered and notRoaming.
 * equals compares all four, and hashCode mixes them in the order connected, validated, metered,
 * notRoaming with multiplier 31, so equal states hash alike; toString prints every flag.
 */
package app.network;

public final class NetworkState {
    private final boolean connected;
    private final boolean metered;
    private final boolean notRoaming;
    private final boolean validated;

    /**
     * Arguments come in the order connected, validated, metered, notRoaming, which differs from
     * the field order above; swapping the middle two at a call site compiles but stores the wrong
     * flags.
     */
    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isMetered() {
        return this.metered;
    }

    public final boolean isNotRoaming() {
        return this.notRoaming;
    }

    public final boolean isValidated() {
        return this.validated;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.connected != networkState.connected) {
            return false;
        }
        if (this.validated != networkState.validated) {
            return false;
        }
        if (this.metered != networkState.metered) {
            return false;
        }
        return this.notRoaming == networkState.notRoaming;
    }

    /**
     * Gives the same result as the usual 31-based hash of the four flags as 0 or 1; notRoamingBit
     * starts at 1 and drops to 0 only when notRoaming is false. Example: connected=true,
     * validated=false, metered=true, notRoaming=true gives 1*31=31, (31+0)*31=961,
     * (961+1)*31=29822, plus 1 = 29823.
     */
    public int hashCode() {
        int connectedBit = this.connected ? 1 : 0;
        boolean validated = this.validated;
        int afterConnected = connectedBit * 31;
        int notRoamingBit = 1;
        int validatedBit = validated ? 1 : 0;
        int afterValidated = (afterConnected + validatedBit) * 31;
        boolean metered = this.metered;
        int meteredBit = metered ? 1 : 0;
        int afterMetered = (afterValidated + meteredBit) * 31;
        boolean notRoaming = this.notRoaming;
        if (!notRoaming) {
            notRoamingBit = notRoaming ? 1 : 0;
        }
        return afterMetered + notRoamingBit;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkState(isConnected=");
        sb.append(this.connected);
        sb.append(", isValidated=");
        sb.append(this.validated);
        sb.append(", isMetered=");
        sb.append(this.metered);
        sb.append(", isNotRoaming=");
        sb.append(this.notRoaming);
        sb.append(')');
        return sb.toString();
    }
}
