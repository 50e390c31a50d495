package com.weldavia.tknew.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads JSON arrays from the app server. The callback runs on an OkHttp thread.
 */
public class DataUtils {

    public interface HttpCallback {
        void onSuccess(JSONArray jsonArray);

        void onFailure(IOException e);
    }

    /**
     * GETs path on the app host; a failed request, an error status or a body that is no JSON
     * array goes to onFailure.
     */
    public static void get(String path, HttpCallback callback) {
        Request request = new Request.Builder().url(HttpUtils.APP_HOST + path).build();
        HttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + path);
                    }
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(r.body().string());
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                    callback.onSuccess(jsonArray);
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
