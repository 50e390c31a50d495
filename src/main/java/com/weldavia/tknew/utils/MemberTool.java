package com.weldavia.tknew.utils;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Looks a device up on the member server by its OAID ("api/member").
 */
public class MemberTool {

    public static void get(String oaid, Callback<ResponseBody> callback) {
        HttpUtils.getInstance().get(HttpUtils.MEMBER_HOST + "api/member?oaid=" + oaid, callback);
    }
}
