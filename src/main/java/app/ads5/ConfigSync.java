/*
 * One shared instance. fetchBoxData posts a TokenBase carrying the selected account's token to the
 * box path under the base URL. On a successful reply it decrypts the body with CryptoHelper,
 * parses it with Gson into AppConfig3 and stores that as the default in-app ad config, which
 * PushInitializer and ConsentSdkInitializer read.
 */
package app.ads5;

import api.ApiClient;
import api.CryptoHelper;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.TokenBase;
import com.zenmelor.SharedPreferencesManager;

import okhttp3.ResponseBody;

import org.telegram.messenger.UserConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account's data on the app's server: fetchBoxData asks for it again, with the account's
 * token, after the server refused a request, and keeps the in-app ad config that it answers.
 */
public class ConfigSync {
    private static final ConfigSync instance = new ConfigSync();

    public static ConfigSync getInstance() {
        return instance;
    }

    public void fetchBoxData() {
        TokenBase base = new TokenBase();
        // The token is read when the call is made, for whichever account
        // UserConfig.selectedAccount names at that moment.
        base.setToken(SharedPreferencesManager.getInstanceAt(UserConfig.selectedAccount).getToken());
        ApiClient.post(base, "box").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body, a bad key, bad Base64 and bad JSON all end in the catch
                        // below.
                        AppConfig3 config = new Gson().fromJson(CryptoHelper.getInstance().decrypt(response.body().string()), AppConfig3.class);
                        if (config != null) {
                            SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(config);
                        }
                    }
                } catch (Exception ignored) {
                    // a bad answer leaves the stored config as it was
                }
            }

            // Transport failures are dropped too, and nothing is retried.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
