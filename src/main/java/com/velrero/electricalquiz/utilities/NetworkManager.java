/*
 * Builds OkHttp requests for the quiz endpoints and runs them asynchronously. A caller wraps its
 * INMCallBack in an NMCallBack that carries a request-type code. callGETUrl or callPOSTUrl uses
 * that code to pick the URL through getUrls and, for POSTs, the JSON body through
 * getPOSTRequestBody, then enqueues the call. OkHttp later invokes NMCallBack on its own thread,
 * and NMCallBack forwards the result with the code, so one listener can serve several requests.
 */
package com.velrero.electricalquiz.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkManager {

    private static final String BASE_URL = " http://service.example/ElectricalQuiz/apis/";

    /**
     * Request-type codes. Each one selects a URL in getUrls, and for POSTs a body layout in
     * getPOSTRequestBody, so a new POST type needs a case in both.
     */
    public static final int GET_QUIZ_LIST = 100;
    public static final int POST_REGISTER = 101;
    public static final int POST_CHECK_USERNAME = 102;
    public static final int POST_LOGIN = 103;
    public static final int POST_TOTAL_POINTS = 104;
    public static final int POST_UPDATE_PROFILE = 105;
    public static final int POST_UPDATE_PASSWORD = 106;
    public static final int POST_SEND_EMAIL = 107;
    public static final int POST_CREDIT_POINTS = 108;

    public static final int STATUS_CODE_SUCCESS = 200;

    static private final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");

    /**
     * Returns true as soon as the system reports an active network, and false when the service or
     * the active network is missing. It never contacts the server.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo() != null;
        }

        return false;
    }

    /**
     * Returns true once the GET is enqueued; the HTTP outcome arrives later through callback. For
     * GET_QUIZ_LIST, data must hold start and end: {"0","10"} gives getquizes.php?start=0&end=10.
     * A null or short array throws inside the try and yields false.
     */
    public static boolean callGETUrl(NMCallBack callback, String[] data) {
        boolean isCalled = false;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(getUrls(callback.requestType, data))
                    .build();
            client.newCall(request).enqueue(callback);
            isCalled = true;
        } catch (Exception e) {
            isCalled = false;
            e.printStackTrace();
        }
        return isCalled;
    }

    /**
     * Returns false without sending when the body can't be built. Otherwise it returns true once
     * the request is enqueued, whatever the server later answers.
     */
    public static boolean callPOSTUrl(NMCallBack callback, String[] data) {
        boolean isCalled = false;
        try {
            OkHttpClient client = new OkHttpClient();

            RequestBody postData = getPOSTRequestBody(callback.requestType, data);
            if (postData != null) {
                Request request = new Request.Builder()
                        .url(getUrls(callback.requestType, null))
                        .post(postData)
                        .addHeader("Content-Type", "application/json")
                        .build();
                client.newCall(request).enqueue(callback);
                isCalled = true;
            }

        } catch (Exception e) {
            isCalled = false;
            e.printStackTrace();
        }
        return isCalled;
    }

    /**
     * Puts userInfo entries into a JSON object at fixed positions for each request type and
     * serializes it as text; POST_LOGIN, for example, expects {userName, password}. A too-short
     * array throws, which is caught and returns null. A type with no case falls through the switch
     * and yields an empty "{}".
     */
    private static RequestBody getPOSTRequestBody(int requestType, String[] userInfo) {
        RequestBody postData = null;
        try {

            JSONObject postDataObj = new JSONObject();
            switch (requestType) {
                case POST_REGISTER:

                    postDataObj.put("name", userInfo[0]);
                    postDataObj.put("userName", userInfo[1]);
                    postDataObj.put("email", userInfo[2]);
                    postDataObj.put("password", userInfo[3]);
                    postDataObj.put("refferal_id", userInfo[4]);
                    break;
                case POST_CHECK_USERNAME:
                    postDataObj.put("userName", userInfo[0]);
                    break;
                case POST_LOGIN:
                    postDataObj.put("userName", userInfo[0]);
                    postDataObj.put("password", userInfo[1]);
                    break;
                case POST_TOTAL_POINTS:
                    postDataObj.put("userName", userInfo[0]);
                    postDataObj.put("id", userInfo[1]);
                    postDataObj.put("totalpoints", userInfo[2]);
                    break;
                case POST_UPDATE_PROFILE:
                    postDataObj.put("id", userInfo[0]);
                    postDataObj.put("email", userInfo[1]);
                    postDataObj.put("name", userInfo[2]);
                    break;
                case POST_UPDATE_PASSWORD:
                    postDataObj.put("id", userInfo[0]);
                    postDataObj.put("password", userInfo[1]);
                    break;

                case POST_SEND_EMAIL:
                    postDataObj.put("id", userInfo[0]);
                    postDataObj.put("userName", userInfo[1]);
                    postDataObj.put("email", userInfo[2]);
                    postDataObj.put("totalpoints", userInfo[3]);
                    break;

                case POST_CREDIT_POINTS:
                    postDataObj.put("amount", userInfo[0]);
                    postDataObj.put("user_id", userInfo[1]);
                    // This fixed value is sent with every credit request, whatever userInfo holds.
                    postDataObj.put("type", "quize");
                    break;
            }
            // the body may hold a password, so only the request type is logged
            Log.d("postData", "" + requestType);
            postData = RequestBody.create(MEDIA_TYPE_TEXT, postDataObj.toString());
        } catch (Exception e) {
            postData = null;
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Notified on OkHttp's worker thread, not the main thread, so UI updates must be posted back.
     */
    public interface INMCallBack {
        void onFailure(int requestType, Call call, IOException e);

        void onResponse(int requestType, Call call, Response response) throws IOException;
    }

    /**
     * Adapts OkHttp's Callback to INMCallBack and adds the request type it was built with, so the
     * listener can tell responses apart. callGETUrl and callPOSTUrl also read that type to choose
     * the URL and body.
     */
    public static class NMCallBack implements Callback {
        private int requestType;
        private INMCallBack inmCallBack;

        public NMCallBack(int requestType, INMCallBack iCallBack) {
            this.requestType = requestType;
            this.inmCallBack = iCallBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this.inmCallBack.onFailure(this.requestType, call, e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            this.inmCallBack.onResponse(this.requestType, call, response);
        }


    }

    /**
     * Maps a request type to its endpoint URL, and only GET_QUIZ_LIST reads extraData. Other types
     * return an empty string, which the request builder rejects, so the caller's catch turns it
     * into false.
     */
    private static String getUrls(int requestType, String[] extraData) {
        switch (requestType) {
            case GET_QUIZ_LIST:
                return BASE_URL + "getquizes.php?start=" + extraData[0] + "&end=" + extraData[1];
            case POST_REGISTER:
                return BASE_URL + "registeruser.php";
            case POST_CHECK_USERNAME:
                return BASE_URL + "checkusername.php";
            case POST_LOGIN:
                return BASE_URL + "loginuser.php";
            case POST_TOTAL_POINTS:
                return BASE_URL + "updateuserpoints.php";
            case POST_UPDATE_PROFILE:
                return BASE_URL + "updateuser.php";
            case POST_UPDATE_PASSWORD:
                return BASE_URL + "updateuserpassword.php";
            case POST_SEND_EMAIL:
                return BASE_URL + "sendmail.php";
            case POST_CREDIT_POINTS:
                return BASE_URL + "credit_points.php";
            default:
                return "";
        }

    }
}
