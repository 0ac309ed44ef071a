/*
 * Read-only prompt built from JSON: a title, a description, confirm and disapprove button texts, a
 * link, success and error texts, and a post flag. There are no setters, so absent strings stay
 * null and the flag false.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdSurvey {

    @SerializedName("id")
    private int id;
    /**
     * Read through isPost; false when the "post" key is missing.
     */
    @SerializedName("post")
    private boolean post;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("confirm_button")
    private String confirmButton;
    @SerializedName("disapprove_button")
    private String disapproveButton;
    @SerializedName("link")
    private String link;
    @SerializedName("successful_text")
    private String successfulText;
    @SerializedName("error_text")
    private String errorText;

    public String getConfirmButton() {
        return confirmButton;
    }

    public String getDescription() {
        return description;
    }

    public String getDisapproveButton() {
        return disapproveButton;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getLink() {
        return link;
    }

    public String getSuccessfulText() {
        return successfulText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPost() {
        return post;
    }
}
