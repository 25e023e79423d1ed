/*
 * Subclasses pick the path, the method, caching and parsing by overriding the hooks; the caller
 * sets listeners, path pieces, parameters and body, then calls request(). request() runs the
 * hooks, builds the URL, then either reads the shared cache or sends on a pooled thread. It posts
 * the result to the main thread, where CoreResponse decides between parseData plus the success
 * listener, and onFail. The executor and the cache are static, so all models share them.
 */
package com.obvofen.core.base.model;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.base.network.response.CoreResponse;
import com.obvofen.core.config.Config;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the store server: the URL is built when request() runs, the call runs off the main
 * thread and the answer comes back on the main looper through CoreResponse.
 */
public class SimiModel {

    /**
     * Indexed by mTypeMethod: 0 is GET, 1 is POST, 2 is PUT; any other index throws when request()
     * runs.
     */
    protected static final String[] METHODS = {"GET", "POST", "PUT"};
    /**
     * Shared by all models; idle threads are reused and new ones are made for concurrent requests.
     */
    protected static ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Maps a full URL to its raw answer text, for all models; reads and writes lock on the map
     * because worker and main threads both use it.
     */
    protected static HashMap<String, String> mCache = new HashMap<>();

    protected JSONObject mJSON;
    protected SimiCollection collection;
    /**
     * Reset by setTypeMethod at every request, so a subclass sets the method there, not once.
     */
    protected int mTypeMethod = 0;
    protected boolean enableCache = false;
    protected SimiError mError;
    protected JSONObject mJSONBody;
    protected ArrayList<String> mExtendURL = new ArrayList<>();
    protected LinkedHashMap<String, String> mDataParameter = new LinkedHashMap<>();
    protected ModelSuccessCallBack mSuccessListener;
    protected ModelFailCallBack mFailListener;

    public SimiModel() {
    }

    protected void setUrlAction() {
    }

    protected void setTypeMethod() {
        // Default is GET; subclasses override this to choose another method.
        mTypeMethod = 0;
    }

    protected void setEnableCache() {
        // Default is no caching; only GET requests ever use the cache.
        enableCache = false;
    }

    /**
     * By default the collection holds the whole answer as one entity.
     */
    protected void parseData() {
        // Builds a new collection each time, replacing the previous one.
        collection = new SimiCollection();
        SimiEntity entity = new SimiEntity();
        entity.parse(mJSON);
        collection.addEntity(entity);
    }

    public void addDataExtendURL(String piece) {
        mExtendURL.add(piece);
    }

    public void addDataParameter(String key, String value) {
        // Insertion order is kept in the query; a repeated key keeps its first position and takes
        // the new value.
        mDataParameter.put(key, value);
    }

    public void addFilterDataParameter(String key, String value) {
        // For example, key "price" becomes "filter[price]", which the query encodes as
        // "filter%5Bprice%5D".
        mDataParameter.put("filter[" + key + "]", value);
    }

    public void setJSONBOdy(JSONObject body) {
        mJSONBody = body;
    }

    public void setSuccessListener(ModelSuccessCallBack listener) {
        mSuccessListener = listener;
    }

    public void setFailListener(ModelFailCallBack listener) {
        mFailListener = listener;
    }

    public SimiCollection getCollection() {
        return collection;
    }

    public SimiError getError() {
        return mError;
    }

    /**
     * The base URL, the path that setUrlAction adds, then the pieces callers added, with the
     * parameters as query.
     */
    protected String buildUrl() {
        // The caller's pieces are moved aside so setUrlAction's pieces come first, then put back;
        // a repeated request() therefore does not add the action path twice.
        ArrayList<String> callerPieces = mExtendURL;
        mExtendURL = new ArrayList<>();
        setUrlAction();
        ArrayList<String> pieces = mExtendURL;
        // For example, the action adds "products" and the caller added "5", giving
        // base/products/5.
        pieces.addAll(callerPieces);
        mExtendURL = callerPieces;
        StringBuilder url = new StringBuilder(Config.getInstance().getBaseUrl());
        for (String piece : pieces) {
            // A slash is added only when the URL does not already end with one, so a base ending
            // in "/" gets no double slash.
            if (url.charAt(url.length() - 1) != '/') {
                url.append('/');
            }
            url.append(piece);
        }
        // The first parameter gets "?" and the rest "&": limit=10 and offset=0 give
        // "?limit=10&offset=0", with keys and values percent-encoded.
        char separator = '?';
        for (Map.Entry<String, String> entry : mDataParameter.entrySet()) {
            url.append(separator).append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    public void request() {
        setTypeMethod();
        setEnableCache();
        // The URL, method and body are fixed here on the calling thread, so changes made after
        // request() returns do not affect this call.
        final String url = buildUrl();
        final String method = METHODS[mTypeMethod];
        final String body = mJSONBody == null ? null : mJSONBody.toString();
        final boolean useCache = enableCache && "GET".equals(method);
        // Callbacks always run on the main thread, whichever thread called request().
        final Handler handler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String cached;
                synchronized (mCache) {
                    cached = useCache ? mCache.get(url) : null;
                }
                String answer = cached;
                SimiError networkError = null;
                // A cache hit skips the network entirely.
                if (answer == null) {
                    try {
                        answer = send(url, method, body);
                    } catch (Exception e) {
                        networkError = new SimiError("Network error: " + e.getMessage());
                    }
                }
                final String response = answer;
                final SimiError error = networkError;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            onFail(error);
                        } else {
                            onResponse(url, useCache, response);
                        }
                    }
                });
            }
        });
    }

    protected String send(String url, String method, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Connecting and reading each give up after 15000 ms, that is 15 seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // Status 400 and above reads the error stream, so the server's error body still reaches
        // CoreResponse; if that stream is null, the answer is an empty string.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at end of stream.
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        return bytes.toString("UTF-8");
    }

    protected void onResponse(String url, boolean useCache, String response) {
        CoreResponse coreResponse = new CoreResponse();
        // Only answers CoreResponse accepts are cached, so an error answer is never replayed from
        // the cache.
        if (coreResponse.parse(response)) {
            if (useCache) {
                synchronized (mCache) {
                    mCache.put(url, response);
                }
            }
            // Clears any error left from an earlier run of this model.
            mError = null;
            mJSON = coreResponse.getDataJSON();
            parseData();
            if (mSuccessListener != null) {
                mSuccessListener.onSuccess(collection);
            }
        } else {
            SimiError error = coreResponse.getError();
            // Used when CoreResponse rejected the answer but gave no error of its own.
            onFail(error != null ? error : new SimiError("Invalid response from server"));
        }
    }

    protected void onFail(SimiError error) {
        // Kept so getError reports the last failure after the callback.
        mError = error;
        if (mFailListener != null) {
            mFailListener.onErrorListener(error);
        }
    }
}
