// Stand-in for the Branch attribution SDK (its attribution server can't be had here). A session's
// referring params are the query parameters of the link that opened the app ("true"/"false" become
// booleans); without a link they are empty. The callback runs later on the main thread, as the SDK's
// does.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private static boolean logging;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    public static void enableLogging() {
        logging = true;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(name);
                    params.put(name, "true".equals(value) || "false".equals(value) ? Boolean.valueOf(value) : value);
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        if (logging) {
            Log.d("Branch", "initSession " + data + " -> " + params);
        }
        final JSONObject result = error == null ? params : null;
        final BranchError failure = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(result, failure));
        return true;
    }
}
