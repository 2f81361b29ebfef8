/*
 * Single Retrofit client for the bank's two JSON endpoints. It is rebuilt whenever the "bank.url"
 * system property names a different base, which tests use to point it at a local server or at a
 * closed port. Gson reads only fields annotated with @SerializedName. Every callback is posted to
 * the main looper, so callers may update views directly and tests must idle that looper to see
 * answers.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import cy.com.netinfo.netteller.vtb.models.api.response.ApiResponseGetBranches;
import cy.com.netinfo.netteller.vtb.models.api.response.ApiResponseGetMenus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The bank server's API: the branch list and the online-banking menu. The server is
 * https://online.bank.example/netteller-war/ unless the system property "bank.url" names another
 * base URL, such as the stand-in bank server on this machine.
 */
public class BranchService {

    public static final String DEFAULT_BASE_URL = "https://online.bank.example/netteller-war/";

    /**
     * Built lazily by getInstance under its lock, and replaced rather than changed when the base
     * URL differs.
     */
    private static BranchService instance;

    private final String baseUrl;
    private final BankApi api;

    interface BankApi {
        @GET("getBranches")
        Call<ApiResponseGetBranches> getBranches(@Query("language") String language,
                                                 @Query("latitude") String latitude,
                                                 @Query("longitude") String longitude);

        @GET("getMenus")
        Call<ApiResponseGetMenus> getMenus(@Header("Cookie") String sessionCookie);
    }

    private BranchService(String baseUrl) {
        this.baseUrl = baseUrl;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The models' JSON is their @SerializedName fields; the others, such as Branch's Location,
        // are worked out on the device.
        ExclusionStrategy unnamedFields = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // Skipping unannotated fields means they are neither filled from JSON nor written
                // to it.
                return field.getAnnotation(SerializedName.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        };
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setExclusionStrategies(unnamedFields).create()))
                // Callbacks touch views, so they always run on the main thread.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(BankApi.class);
    }

    /**
     * Made again when the "bank.url" setting has changed since the last call.
     */
    public static synchronized BranchService getInstance() {
        // Read on every call, so a changed property takes effect on the next request without a
        // restart.
        String baseUrl = System.getProperty("bank.url", DEFAULT_BASE_URL);
        // Calls already made on the old instance keep its base URL.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) instance = new BranchService(baseUrl);
        return instance;
    }

    /**
     * Branches with their distance from the given coordinates, nearest first; "0", "0" when the
     * location is not known.
     */
    public Call<ApiResponseGetBranches> getBranches(String language, String latitude, String longitude) {
        return api.getBranches(language, latitude, longitude);
    }

    /**
     * The logged-in user's menu; the session cookie of the online-banking site identifies the user.
     */
    public Call<ApiResponseGetMenus> getMenus(String sessionCookie) {
        // Passes the cookie string unchanged as the request's Cookie header.
        return api.getMenus(sessionCookie);
    }
}
