/* Stand-in for DT FairBid's impression data: called members only. */
package com.fyber.fairbid.ads;

public class ImpressionData {
}
