/* Stand-in for Yandex's impression data: called members only. */
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
