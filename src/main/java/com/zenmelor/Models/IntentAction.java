/*
 * Mutable pair of a label and an Android Intent; both fields are protected, so subclasses may
 * assign them directly instead of through the setters.
 */
package com.zenmelor.Models;

import android.content.Intent;

public class IntentAction {
    protected String label;
    protected Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public String getLabel() {
        return label;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
