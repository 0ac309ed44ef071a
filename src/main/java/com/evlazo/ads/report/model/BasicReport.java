/*
 * Adds no fields, so it carries only the shared BaseReport data.
 */
package com.evlazo.ads.report.model;

public final class BasicReport extends BaseReport {
}
