/* Stand-in for Yandex's show error: called members only. */
package com.yandex.mobile.ads.common;

public class AdError {
}
