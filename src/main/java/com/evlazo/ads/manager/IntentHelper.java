/*
 * Builds and starts view intents for ad links: openInBrowser hands an ordinary URL to whatever
 * activity handles it, and createViewIntent aims a view intent at a given package's activity when
 * that package can handle the URL.
 */
package com.evlazo.ads.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.evlazo.ads.initialization.AdsInitializer;

import java.util.List;

public abstract class IntentHelper {
    /**
     * Returns true only when startActivity returned without throwing; null URLs and URLs with the
     * intent scheme, matched case-insensitively, return false without launching anything.
     */
    public static boolean openInBrowser(Context context, String url) {
        if(url == null) {
            return false;
        }

        boolean success = false;

        try {
            Uri uri = Uri.parse(url);

            boolean isIntent = uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("intent");
            if (!isIntent) {
                Intent intent;
                String packageName = null;

                if (isIntent) {
                    intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }

                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }

                // Callers pass the application context, which needs NEW_TASK to start an activity;
                // the application-id extra lets a browser reuse one window for links from this
                // app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("create_new_tab", true);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                context.startActivity(intent);
                success = true;
            }
        } catch (Exception ex) {
            CrashReporter.reportException(ex, true);
        }

        return success;
    }

    /**
     * With no package, or no handler from that package, the plain ACTION_VIEW intent is returned;
     * flags and component are set only on a match, the first matching handler wins, and lookup
     * errors are reported and leave the intent plain.
     */
    public static Intent createViewIntent(String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        if(TextUtils.isEmpty(packageName)) {
            return intent;
        }

        try {
            PackageManager pm = AdsInitializer.appContext.getPackageManager();
            List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 0);

            for (ResolveInfo handler : handlers) {
                if (handler.activityInfo.applicationInfo.packageName.equals(packageName)) {
                    ActivityInfo activityInfo = handler.activityInfo;
                    ComponentName preferredComponent = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    //FLAG_ACTIVITY_CLEAR_TOP - Удаляет все остальные окна поверх требуемой Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(preferredComponent);

                    break;
                }
            }
        } catch (Exception ex) {
            CrashReporter.reportException(ex, true);
        }

        return intent;
    }
}
