package com.lanlevio.koers.wallpapers.Data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Error;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.ErrorDetails;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.QueueableTask;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.TaskResult;
import com.lanlevio.koers.wallpapers.RequestTokenActivity;
import com.lanlevio.koers.wallpapers.TokenResultCallback;
import com.lanlevio.koers.wallpapers.utils.AnnotationExclusionStrategy;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * Sends the API methods to the photo API with the signed-in user's token, and signs the user in
 * through the OAuth pages. The hosts, client id and secret are the settings below, read from Java
 * system properties; without them the real hosts and placeholder keys are used.
 */
public class UnsplashOAUTHClient {

    public interface OnTokenFetched {
        void OnTokenFetched(TokenResponse tokenResponse);
    }

    public static final String REDIRECT_URI = "http://localhost/redirect";
    private static final String SCOPE = "public read_user write_user read_photos write_photos write_likes";
    private static final String TOKEN_KEY = "tokenResponse";

    private static volatile UnsplashOAUTHClient instance;
    private static boolean shouldWaitForWelcomeScreen = false;

    private final SharedPreferences preferences;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new AnnotationExclusionStrategy()).create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnTokenFetched> tokenListeners = new ArrayList<>();
    // Tasks held back until the welcome screen has signed the user in.
    private final List<QueueableTask> waitingTasks = new ArrayList<>();
    private final TokenResultCallback tokenCallback = new TokenResultCallback(this);
    private TokenResponse accessToken;

    public static String getApiHost() {
        return System.getProperty("wallpapers.api.host", "https://api.unsplash.com");
    }

    public static String getOAuthHost() {
        return System.getProperty("wallpapers.oauth.host", "https://unsplash.com");
    }

    static String getClientId() {
        return System.getProperty("wallpapers.client.id", "YOUR_APPLICATION_ACCESS_KEY");
    }

    static String getClientSecret() {
        return System.getProperty("wallpapers.client.secret", "YOUR_APPLICATION_SECRET_KEY");
    }

    private UnsplashOAUTHClient(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(TOKEN_KEY)) {
            accessToken = getSavedAccessToken(preferences);
        }
    }

    public static UnsplashOAUTHClient with(Context context) {
        if (instance == null) {
            synchronized (UnsplashOAUTHClient.class) {
                if (instance == null) {
                    instance = new UnsplashOAUTHClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The listener hears at once of a token the client already has, otherwise of the next one.
     */
    public static UnsplashOAUTHClient with(Context context, OnTokenFetched onTokenFetched) {
        UnsplashOAUTHClient client = with(context);
        if (client.accessToken != null) {
            onTokenFetched.OnTokenFetched(client.accessToken);
        } else {
            client.addOnTokenFetchedListener(onTokenFetched);
        }
        return client;
    }

    /**
     * Reads the saved token (an empty one if none is saved) and makes it the current token.
     */
    public static TokenResponse getSavedAccessToken(SharedPreferences preferences) {
        TokenResponse token = new Gson().fromJson(preferences.getString(TOKEN_KEY, "{}"), TokenResponse.class);
        TokenResponse.setSingleton(token);
        return token;
    }

    public static void setShouldWaitForWelcomeScreen(boolean shouldWait) {
        shouldWaitForWelcomeScreen = shouldWait;
    }

    /**
     * Null until a token has been saved.
     */
    public TokenResponse getAccessToken() {
        return accessToken;
    }

    public void addOnTokenFetchedListener(OnTokenFetched listener) {
        synchronized (tokenListeners) {
            tokenListeners.add(listener);
        }
    }

    public void removeOnTokenFetchedListener(OnTokenFetched listener) {
        synchronized (tokenListeners) {
            tokenListeners.remove(listener);
        }
    }

    /**
     * Opens the authorize page; its redirect comes back to fetchAccessToken through
     * TokenResultCallback.
     */
    public void signinFromWelcomeScreen(Activity activity) {
        RequestTokenActivity.removeRequest(tokenCallback);
        RequestTokenActivity.addRequest(tokenCallback);
        Intent intent = new Intent(activity, RequestTokenActivity.class);
        intent.putExtra("url", getOAuthHost() + "/oauth/authorize?client_id=" + Uri.encode(getClientId())
                + "&redirect_uri=" + Uri.encode(REDIRECT_URI) + "&response_type=code&scope=" + Uri.encode(SCOPE));
        activity.startActivity(intent);
    }

    /**
     * Exchanges the code from the redirect for a token on the calling thread, saves it and hands
     * it to the listeners.
     */
    public void fetchAccessToken(String code) {
        RequestBody form = new FormBody.Builder()
                .add("client_id", getClientId())
                .add("client_secret", getClientSecret())
                .add("redirect_uri", REDIRECT_URI)
                .add("code", code)
                .add("grant_type", "authorization_code")
                .build();
        Request request = new Request.Builder().url(getOAuthHost() + "/oauth/token").post(form).build();
        try (Response response = httpClient.newCall(request).execute()) {
            String json = response.body().string();
            if (!response.isSuccessful()) {
                return;
            }
            preferences.edit().putString(TOKEN_KEY, json).commit();
            accessToken = getSavedAccessToken(preferences);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        List<OnTokenFetched> listeners;
        synchronized (tokenListeners) {
            listeners = new ArrayList<>(tokenListeners);
        }
        for (OnTokenFetched listener : listeners) {
            listener.OnTokenFetched(accessToken);
        }
        List<QueueableTask> tasks;
        synchronized (waitingTasks) {
            tasks = new ArrayList<>(waitingTasks);
            waitingTasks.clear();
        }
        for (QueueableTask task : tasks) {
            executeMethod(task);
        }
    }

    /**
     * Sends the task's method and calls its callback on the main thread with BaseMethod.OK and the
     * parsed answer, or with BaseMethod.FAILED and the Error.
     */
    public void executeMethod(final QueueableTask task) {
        if (shouldWaitForWelcomeScreen && accessToken == null) {
            synchronized (waitingTasks) {
                waitingTasks.add(task);
            }
            return;
        }
        BaseMethod method = task.getMethod();
        // The URL is read before the return class: Photo clears its path flags in getReturnClass.
        final String url = getApiHost() + method.getURL();
        final Object returnClass = method.getReturnClass();
        String type = method.getRequestType();
        RequestBody body = (method.hasHTTPBody() || HttpMethod.requiresRequestBody(type)) ? method.getHTTPBody() : null;
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", TokenResponse.getSingleton().getTokenHeaderText())
                .method(type, body)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(task, 0, url, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                response.close();
                try {
                    if (response.isSuccessful()) {
                        deliver(task, BaseMethod.OK, gson.fromJson(json, (Type) returnClass));
                    } else {
                        fail(task, response.code(), url, gson.fromJson(json, Error.class), response.message());
                    }
                } catch (JsonParseException e) {
                    fail(task, response.code(), url, null, e.toString());
                }
            }
        });
    }

    /**
     * The Error from the answer, or one holding the message, gets the status and URL; a 401 status
     * marks an authentication error.
     */
    private void fail(QueueableTask task, int status, String url, Error error, String message) {
        if (error == null || error.getError() == null) {
            error = new Error(status, new String[]{message}, url);
        }
        error.setStatus(status);
        error.setURL(url);
        deliver(task, BaseMethod.FAILED.setErrorDetails(ErrorDetails.fromError(error)), error);
    }

    private void deliver(QueueableTask task, Result result, Object object) {
        final TaskResult taskResult = new TaskResult(result, object, task.getOnCallback());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                taskResult.doCallback();
            }
        });
    }

    /**
     * Signs out: forgets the saved token and this client; the next with() starts a new one.
     */
    public void destroy() {
        preferences.edit().remove(TOKEN_KEY).commit();
        getSavedAccessToken(preferences);
        accessToken = null;
        synchronized (tokenListeners) {
            tokenListeners.clear();
        }
        synchronized (waitingTasks) {
            waitingTasks.clear();
        }
        RequestTokenActivity.removeRequest(tokenCallback);
        instance = null;
    }
}
