/* Stand-in for Mintegral's reward info of a closed ad: called members only. */
package com.mbridge.msdk.out;

public class RewardInfo {
}
