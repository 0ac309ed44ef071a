package com.solrivia.ads.adapter.admob;

import solrivia.DefaultValues;
import solrivia.LoadParams;

import java.util.ArrayList;
import java.util.List;

abstract class RequestBuilder {
  static LoadParams buildRequest(String placementId) {
    // Default priority falls back to 0 when the SDK default is null.
    int priority = DefaultValues.getDefaultPriority() != null ? DefaultValues.getDefaultPriority() : 0;
    String label = DefaultValues.getDefaultLabel();
    // An empty keyword list is sent as null; a non-empty one is copied into a new list.
    List<String> keywords = DefaultValues.getDefaultKeywords().isEmpty() ? null : new ArrayList<>(DefaultValues.getDefaultKeywords());
    return new LoadParams(null, placementId, null, null, null, null, new LoadParams.Targeting(true, null, null), priority, label, keywords);
  }
}
