package com.weldavia.tknew.utils;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Asks the app server for its review switch ("api/adnet"), which answers 1 or 0.
 */
public class AdnetTool {

    public static void get(Callback<ResponseBody> callback) {
        HttpUtils.getInstance().get(HttpUtils.APP_HOST + "api/adnet", callback);
    }
}
