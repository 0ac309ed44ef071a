/*
 * A holder with three fields, each set on its own and each null until set. Nothing here links file
 * to video or checks that the file exists, so whoever fills it decides which fields agree. A
 * reader must null-check each field separately.
 */
package com.zenmelor.Models;

import java.io.File;

/**
 * What a player is given to show: a VAST URL (fileName), a downloaded promotional video and its
 * file, or both; each is null when none was chosen.
 */
public class VideoCacheEntry {
    /**
     * Holds the VAST URL despite the name; it is not a local file name.
     */
    private String fileName;
    private File file;
    private PromotionalVideo video;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public PromotionalVideo getVideo() {
        return video;
    }

    public void setVideo(PromotionalVideo video) {
        this.video = video;
    }
}
