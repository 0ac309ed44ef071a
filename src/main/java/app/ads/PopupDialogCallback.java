/*
 * Reports the outcome of the request sent when a survey popup's confirm button is pressed, and
 * shows it through the given fragment. A failed call becomes an error bulletin. A completed call
 * becomes a dialog with the survey's success or error text. Both paths close the shared
 * PopupUtils.progressDialog and set it to null, so the next request creates a fresh one for the
 * current activity.
 */
package app.ads;

import android.text.TextUtils;

import com.zenmelor.Models.AdSurvey;
import com.evlazo.ads.rest.NoInternetException;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PopupDialogCallback implements Callback {
    final BaseFragment fragment;
    final AdSurvey survey;

    PopupDialogCallback(BaseFragment fragment, AdSurvey survey) {
        this.fragment = fragment;
        this.survey = survey;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Only offline failures get the network message; any other throwable shows the generic
        // error.
        if (t instanceof NoInternetException) {
            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
        } else {
            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
        }
        if (PopupUtils.progressDialog != null) {
            PopupUtils.progressDialog.dismiss();
            PopupUtils.progressDialog = null;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), null);
        // A non-2xx status takes the error branch even though the call completed; when the chosen
        // text is empty, no dialog appears at all.
        if (response.isSuccessful()) {
            if (!TextUtils.isEmpty(survey.getSuccessfulText())) {
                builder.setMessage(survey.getSuccessfulText());
                fragment.showDialog(builder.create());
            }
        } else {
            if (!TextUtils.isEmpty(survey.getErrorText())) {
                builder.setMessage(survey.getErrorText());
                fragment.showDialog(builder.create());
            }
        }
        if (PopupUtils.progressDialog != null) {
            PopupUtils.progressDialog.dismiss();
            PopupUtils.progressDialog = null;
        }
    }
}
