/*
 * Decides whether to prompt for an app update and opens the update link when the user agrees.
 * checkForUpdate stores the caller's context and compares the installed version code with values
 * read from SharedPreferencesManager. It then shows either a forced dialog or, at most once per
 * six hours, an optional one. The dialog buttons lead to openUpdateLink, which tries
 * createPackageIntent to send the link to a named app. Every method uses the shared context field,
 * so checkForUpdate must set it before the dialog or the version lookup uses it.
 */
package com.zenmelor;

import resources.ResourceStrings;
import resources.ResourceStyles;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class AppUpdateManager {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance never hands
     * out a partly built object.
     */
    private static volatile AppUpdateManager instance;
    private Context context;

    public static AppUpdateManager getInstance() {
        AppUpdateManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AppUpdateManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AppUpdateManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Starts with the application object as context; checkForUpdate later replaces it with the
     * caller's context.
     */
    private AppUpdateManager() {
        context = ZenmelorApplication.getApplicationLoader();
    }

    private void onUpdatePositiveClick(String url, String packageName, boolean isForce, DialogInterface dialog, int which) {
        openUpdateLink(url, packageName);
        // Forced updates close the current screen, so context must be an Activity here, which
        // holds when checkForUpdate was given one.
        if (isForce) {
            ((Activity) context).finish();
        }
    }

    private void onUpdateNegativeClick(boolean isForce, DialogInterface dialog, int which) {
        if (isForce) {
            ((Activity) context).finish();
        }
    }

    private void showUpdateDialog(final String url, final String packageName, final boolean isForce) {
        Dialog alertDialog = new AlertDialog.Builder(context, ResourceStyles.dialogTheme)
                .setTitle(ResourceStrings.updateDialogTitle)
                .setMessage(ResourceStrings.updateDialogMessage)
                .setPositiveButton(ResourceStrings.updateDialogPositive, (dialog, which) -> onUpdatePositiveClick(url, packageName, isForce, dialog, which))
                .setNegativeButton(ResourceStrings.updateDialogNegative, (dialog, which) -> onUpdateNegativeClick(isForce, dialog, which))
                .create();

        // A forced dialog can't be dismissed by the back key or an outside touch, which leaves
        // only the two buttons, and both of them finish the activity.
        if (isForce) {
            alertDialog.setCancelable(false);
        }

        alertDialog.show();
    }

    private void openUpdateLink(String updateUrl, String packageName) {
        Intent updateIntent;
        if (TextUtils.isEmpty(packageName)) {
            updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // When the named app can't open the URL, createPackageIntent leaves the component
            // unset, and the link then goes to any matching viewer.
            updateIntent = createPackageIntent(packageName, updateUrl);
            if (updateIntent != null) {
                context.startActivity(updateIntent);
                return;
            }
            updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(updateIntent);
    }

    public void checkForUpdate(Context context) {
        try {
            this.context = context;
            Long forceUpdateVersionCode = SharedPreferencesManager.getDefaultInstance().getForceUpdateVersionCode();
            int currentVersionCode = getVersionCode();
            String updateUrl = SharedPreferencesManager.getDefaultInstance().getUpdateUrl();
            String updatePackageName = SharedPreferencesManager.getDefaultInstance().getUpdatePackageName();

            // Any exception in this block, such as unboxing a null forced version code, is
            // swallowed and no dialog appears.
            if (SharedPreferencesManager.getDefaultInstance().isForceUpdate() && forceUpdateVersionCode > currentVersionCode) {
                showUpdateDialog(updateUrl, updatePackageName, true);
            } else if (SharedPreferencesManager.getDefaultInstance().isUpdateEnable()) {
                // 6 * 60 * 60 * 1000 is 21,600,000 ms, which is six hours: a dialog last shown at
                // time T appears again only after T + 21,600,000, and only if a newer version code
                // is stored.
                if (System.currentTimeMillis() > (SharedPreferencesManager.getDefaultInstance().getShowTime() + (6 * 60 * 60 * 1000)) &&
                        SharedPreferencesManager.getDefaultInstance().getUpdateVersionCode() > currentVersionCode
                ) {
                    // The time is saved before the dialog opens, so the six-hour wait starts even
                    // if the user ignores the dialog.
                    SharedPreferencesManager.getDefaultInstance().setShowTime(System.currentTimeMillis());
                    showUpdateDialog(updateUrl, updatePackageName, false);
                }
            }
        } catch (Exception e) {
            /* NOP */
        }
    }

    /**
     * Finds the activities that can view the URL and pins the intent to the first one from
     * packageName, adding task flags. With no match or an error, the plain view intent is returned
     * without FLAG_ACTIVITY_NEW_TASK.
     */
    public Intent createPackageIntent(String packageName, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (TextUtils.isEmpty(packageName)) {
            return intent;
        }
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo info : list) {
                if (info.activityInfo.applicationInfo.packageName.equals(packageName)) {
                    ActivityInfo activityInfo = info.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    break;
                }
            }
        } catch (Exception e) {
            return intent;
        }
        return intent;
    }

    /**
     * Returns 0 when the package isn't found, so any stored version code above 0 then counts as
     * newer.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //NOP
        }
        return versionCode;
    }
}
