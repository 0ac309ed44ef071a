/*
 * Decides whether a chat or bot should be refused with a warning dialog, using per-account filter
 * lists kept as JSON in SharedPreferencesManager. loadConfig parses that JSON into id and username
 * maps and title and username keyword lists, and fetches a new list from the server when the
 * force-update flag is set; the fetch stores the decrypted list, clears the flag and reloads. A
 * local broadcast with action loadConfiguration also triggers a reload. showBlockedDialog consults
 * matchesBlocked and isPremiumBot and shows the dialog on a match.
 */
package app.ads5;

import api.ApiClient;
import api.CryptoHelper;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmelor.Models.TokenBase;
import com.zenmelor.Models.UserFilter;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelBlocker {

    private int accountNum;
    /**
     * Exact usernames to block, used as map keys; matching looks only at the keys.
     */
    private HashMap idNameFilters;
    /**
     * Chat ids to block as keys; lookup uses only containsKey.
     */
    private HashMap idFilters;
    /**
     * Substrings that block a chat when found in its title; may be null after loadConfig if the
     * JSON lacks the list.
     */
    private ArrayList titleKeywords;
    private ArrayList usernameKeywords;
    private BroadcastReceiver configReceiver;

    /**
     * One instance per account index 0 to 4; other indexes throw.
     */
    private static volatile ChannelBlocker Instances[] = new ChannelBlocker[5];

    /**
     * Registers the reload receiver, then loads the stored filters, which may start a server
     * fetch.
     */
    private ChannelBlocker(int accountNum) {
        this.accountNum = accountNum;
        registerConfigReceiver(ApplicationLoader.applicationContext);
        loadConfig();
    }

    /**
     * Checks in order exact id, exact username, title substring and username substring; the first
     * hit wins. Matching is case-sensitive, so keyword "news" matches the title "daily news" but
     * not "Daily News".
     */
    private boolean matchesBlocked(final TLRPC.Chat target) {
        if (target == null) {
            return false;
        }
        if (idFilters != null && idFilters.size() > 0 && idFilters.containsKey(target.id)) {
            return true;
        }

        if (idNameFilters != null && idNameFilters.size() > 0 && idNameFilters.containsKey(target.username)) {
            return true;
        }

        // The null checks are needed because loadConfig copies the keyword lists straight from the
        // parsed JSON, which can leave them null.
        if (titleKeywords != null && titleKeywords.size() > 0 && target.title != null && target.title.length() > 0) {
            for (String word : (ArrayList<String>) titleKeywords) {
                if (target.title.contains(word)) {
                    return true;
                }
            }
        }

        if (usernameKeywords != null && usernameKeywords.size() > 0 && target.username != null && target.username.length() > 0) {
            for (String word : (ArrayList<String>) usernameKeywords) {
                if (target.username.contains(word)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static ChannelBlocker getInstance(int accountNum) {
        ChannelBlocker localInstance = Instances[accountNum];
        if (localInstance == null) {
            synchronized (ChannelBlocker.class) {
                localInstance = Instances[accountNum];
                if (localInstance == null) {
                    Instances[accountNum] = localInstance = new ChannelBlocker(accountNum);
                }
            }
        }
        return localInstance;
    }

    /**
     * Any local broadcast with action loadConfiguration reloads the filters; exceptions during the
     * reload are swallowed.
     */
    private void registerConfigReceiver(Context context) {
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent == null || intent.getAction() == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if (action.equals("loadConfiguration")) {
                        loadConfig();
                    }
                } catch (Exception ignore) {

                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(configReceiver, new IntentFilter("loadConfiguration"));
    }

    /**
     * Rebuilds all four filters from scratch, so an empty stored list or a parse failure leaves
     * empty or partly filled filters rather than the previous ones. JSON listing ids 1 and 2 puts
     * keys 1 and 2 in idFilters with values "1" and "2".
     */
    private void loadConfig() {
        idNameFilters = new HashMap();
        idFilters = new HashMap();
        titleKeywords = new ArrayList();
        usernameKeywords = new ArrayList();

        String json = SharedPreferencesManager.getInstanceAt(accountNum).getFilterList();

        // An empty string means no filters; getFilterList must not return null here.
        if (json.length() > 0) {
            try {
                UserFilter userFilter = new Gson().fromJson(json, UserFilter.class);
                usernameKeywords = userFilter.getUsernameContains();
                titleKeywords = userFilter.getNameContains();
                for (Long id : (ArrayList<Long>) userFilter.getIds()) {
                    idFilters.put(id, id + "");
                }
                for (String username : (ArrayList<String>) userFilter.getUsernames()) {
                    idNameFilters.put(username, username);
                }
            } catch (Exception ignore) {
                // A parse failure, including a missing id or username list, is reported to
                // Crashlytics; whatever was filled before the failure is kept.
                FirebaseCrashlytics.getInstance().recordException(ignore);
            }
        }

        // fetchConfig clears this flag before calling loadConfig again, which keeps that reload
        // from fetching a second time.
        if (SharedPreferencesManager.getInstanceAt(accountNum).isFilterForceUpdate()) {
            fetchConfig();
        }
    }

    private void fetchConfig() {
        TokenBase tokenBase = new TokenBase();
        tokenBase.setToken(SharedPreferencesManager.getInstanceAt(accountNum).getToken());
        if(tokenBase.getToken() == null){
            return;
        }
        Call<ResponseBody> call = ApiClient.post(tokenBase, ApiClient.filterEndpoint());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // An undecryptable body stores an empty list, which clears every filter on
                        // the reload below.
                        String block = "";
                        try {
                            String plain = CryptoHelper.getInstance().decrypt(response.body().string());
                            block = plain;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPreferencesManager.getInstanceAt(accountNum).setFilterList(block);
                        SharedPreferencesManager.getInstanceAt(accountNum).setFilterForceUpdate(false);
                        loadConfig();
                    } else {
                        if (response.code() == 401) {
                            AccountSync.getInstance(accountNum).setTokenExpired(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only users flagged as bots whose username contains "PremiumBot", case-sensitively, count;
     * users without a username never match.
     */
    private boolean isPremiumBot(TLRPC.User channel) {
        if (channel == null) {
            return false;
        } else if (!TextUtils.isEmpty(channel.username) && channel.bot) {
            return channel.username.contains("PremiumBot");
        } else {
            return false;
        }
    }

    /**
     * Turning filtering on sets the force flag and fetches at once; turning it off clears the
     * stored list and reloads, leaving all filters empty. isPremiumBot applies either way.
     */
    public void setEnabled(boolean enabled) {
        SharedPreferencesManager.getInstanceAt(accountNum).setFilterForceUpdate(enabled);
        if (!enabled) {
            SharedPreferencesManager.getInstanceAt(accountNum).setFilterList("");
            if(Instances != null){
                loadConfig();
            }
        } else {
            fetchConfig();
        }
    }

    /**
     * Shows an alert and returns true when the chat matches a filter or the user is a premium bot;
     * a failure to show the dialog is ignored and true is still returned. source must be non-null
     * when there is a match.
     */
    public boolean showBlockedDialog(TLRPC.User channel, TLRPC.Chat chat, BaseFragment source) {
        boolean showWarning = matchesBlocked(chat) || isPremiumBot(channel);

        if (showWarning) {
            AlertDialog.Builder builder = new AlertDialog.Builder(source.getParentActivity());
            builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
            builder.setMessage(LocaleController.getString("ChannelCantOpenNa", R.string.ChannelCantOpenNa));
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
            Dialog dialog = builder.create();
            source.setVisibleDialog(dialog);
            try {
                dialog.show();
            } catch (Exception e) {
            }
            return true;
        } else {
            return false;
        }
    }
}
