/*
 * Read-only contract of four values describing one line of a feature list.
 */
package com.zenmelor.Models;

/**
 * One feature line of a full-screen ad (AdFeature or EvlaZoFeature).
 */
public interface PromoInfo {
    String getImageUrl();

    boolean isColoredImage();

    String getTitle();

    String getDescription();
}
