package app.ads;

import android.text.TextUtils;

import com.zenmelor.Models.AdSurvey;
import com.zenmelor.Rest.NoConnectivityException;

import org.telegram.messenger.AppResources;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

import sb.I_2;
import sb.d_2;
import sb.f_2;

class PopupDialogCallback implements f_2 {
    final BaseFragment fragment;
    final AdSurvey survey;

    PopupDialogCallback(BaseFragment fragment, AdSurvey survey) {
        this.fragment = fragment;
        this.survey = survey;
    }

    @Override
    public void onFailure(d_2 call, Throwable t) {
        if (t instanceof NoConnectivityException) {
            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("NetworkError", AppResources.string.NetworkError)).show();
        } else {
            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", AppResources.string.ErrorOccurred)).show();
        }
        if (PopupUtils.progressDialog != null) {
            PopupUtils.progressDialog.dismiss();
            PopupUtils.progressDialog = null;
        }
    }

    @Override
    public void onResponse(d_2 call, I_2 response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setPositiveButton(LocaleController.getString("Ok", AppResources.string.OK), null);
        if (response.d()) {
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
