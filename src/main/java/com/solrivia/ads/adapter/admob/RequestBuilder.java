/*
 * Builds the Solrivia load request for one placement from SDK-wide defaults for age, gender and
 * interests.
 */
package com.solrivia.ads.adapter.admob;

import solrivia.DefaultValues;
import solrivia.LoadParams;

import java.util.ArrayList;
import java.util.List;

abstract class RequestBuilder {
  static LoadParams buildRequest(String placementId) {
    // The default age falls back to 0 when the SDK default is null.
    int age = DefaultValues.age() != null ? DefaultValues.age() : 0;
    String gender = DefaultValues.gender();
    // An empty interest list becomes null. Otherwise a copy is passed, so the request does not
    // share the defaults' list.
    List<String> keywords = DefaultValues.interests().isEmpty() ? null : new ArrayList<>(DefaultValues.interests());
    return new LoadParams(null, placementId, null, null, null, null, new LoadParams.PrivacyParams(true, null, null), age, gender, keywords);
  }
}
