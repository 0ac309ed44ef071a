/*
 * Callback pair reporting either a loaded AdModel or an AdException from loading.
 */
package app.ads7;

import app.model.AdModel;

import com.solrivia.mobile.legacy.api.exceptions.AdException;

public interface AdLoadListener2 {
    void onLoaded(AdModel ad);

    void onError(AdException error);
}
