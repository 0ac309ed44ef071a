/* Stand-in for Yandex's load error: called members only. */
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
