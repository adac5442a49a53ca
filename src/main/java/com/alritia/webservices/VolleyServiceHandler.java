/*
 * Sends JSON requests through Volley for an Activity or Fragment that also implements
 * ServiceResponseCallback, and hands each response or error back to that same object. A caller
 * builds the handler with its host, then calls jsonObjectResponse with a URL, an optional JSON
 * body, one of the METHOD_ constants and a service id. The id comes back unchanged as the
 * callback's int argument, so the host can tell its requests apart. An optional progress dialog,
 * held in a field shared by all requests from this handler, is shown before sending and dismissed
 * in both the success and error listeners. Requests go to the queue reached through
 * AlriTia.getInstance().
 */
package com.alritia.webservices;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.views.custom_widgets.CustomProgressDialog;

import org.json.JSONObject;

public class VolleyServiceHandler {

    private static final String TAG = "VolleyResponse";
    /**
     * Only one of these two is set, depending on the constructor, and the other stays null;
     * wherever a Context is needed the code picks the non-null one.
     */
    private Activity activity;
    private Fragment fragment;

    /**
     * One dialog per handler: a new request with the progress flag dismisses the previous dialog
     * first, so overlapping requests share and replace the same dialog.
     */
    CustomProgressDialog mCustomProgressDialog = null;
    ServiceResponseCallback mServiceResponseCallback;
    /**
     * Values for the methodName argument of jsonObjectResponse; they only choose the HTTP verb and
     * are never passed to the callback.
     */
    public static final int METHOD_PUT = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_GET = 3;
    public static final int METHOD_DELETE = 4;


    public VolleyServiceHandler(Activity activity){

        this.activity =activity;
        // The activity must implement ServiceResponseCallback, or this cast throws
        // ClassCastException as soon as the handler is built.
        mServiceResponseCallback= (ServiceResponseCallback) activity;
    }

    public VolleyServiceHandler(Fragment fragment){

        this.fragment =fragment;
        mServiceResponseCallback= (ServiceResponseCallback) fragment;
    }


     /* sends a JSON request with the given method and reports the result to the callback*/

    public void jsonObjectResponse(String jsonUrl, JSONObject jsonParam, final int methodName,final int serviceId, boolean progressBarFlag) {

        // A null body skips the log line, but the request is still sent.
        if(jsonParam!=null)
        Log.d(TAG, jsonUrl+" = "+jsonParam.toString());

        if(progressBarFlag){
            if (mCustomProgressDialog != null)
                mCustomProgressDialog.dismissDialog();
            mCustomProgressDialog= new CustomProgressDialog();

            mCustomProgressDialog.createDialog(this.activity==null? this.fragment.getActivity():this.activity);
            mCustomProgressDialog.showDialog();
        }



        // Each branch builds the same kind of request and differs only in the HTTP verb; any
        // methodName outside 1 to 4 falls through to the final else.
        if(methodName==METHOD_PUT) {

            JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.PUT, jsonUrl, jsonParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();
                    // A null reply or an empty JSON object such as {} (length 0) produces no
                    // callback at all, though the dialog has already been dismissed, so the host
                    // hears nothing for that request.
                    if (response != null && response.length() > 0) {

                            mServiceResponseCallback.onResult(response.toString(), serviceId);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();
                    if (AppBuildConfiguration.debug)
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    // A NoConnectionError is reported through onError with the localized
                    // no_network string; if a fragment host is no longer attached, getActivity()
                    // returns null and the string is read from the AlriTia instance instead. Every
                    // other error passes error.getMessage() unchanged.
                    if (error instanceof NoConnectionError) {
                        Activity a= activity==null? fragment.getActivity():activity;
                        mServiceResponseCallback.onError((a != null ? a : AlriTia.getInstance()).getString(R.string.no_network) , serviceId);
                    } else {
                        mServiceResponseCallback.onError(error.getMessage(), serviceId);
                    }
                }
            });
            // 60000 ms is the first timeout; with Volley's default retry count and backoff
            // multiplier (one retry, multiplier 1), a timed-out request is sent once more with its
            // timeout grown to 60000 + 60000 = 120000 ms.
            request1.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The app's one queue neither caches nor shares answers, so each request gets its own
            // answer from the server, as when every request had a queue of its own.
            request1.setShouldCache(false);
            // The service id is handed to the queue as a string, so serviceId 7 becomes "7".
            AlriTia.getInstance().addToRequestQueue(request1, String.valueOf(serviceId));
        }

        else if(methodName==METHOD_POST) {

            JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.POST, jsonUrl, jsonParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();
                    if (response != null && response.length() > 0) {

                            mServiceResponseCallback.onResult(response.toString(), serviceId);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();
                    if (AppBuildConfiguration.debug)
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    if (error instanceof NoConnectionError) {
                        Activity a= activity==null? fragment.getActivity():activity;
                        mServiceResponseCallback.onError((a != null ? a : AlriTia.getInstance()).getString(R.string.no_network), serviceId);
                    } else {
                        mServiceResponseCallback.onError(error.getMessage(), serviceId);
                    }
                }
            });
            request2.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request2.setShouldCache(false);
            AlriTia.getInstance().addToRequestQueue(request2, String.valueOf(serviceId));
        }
       else if(methodName==METHOD_GET) {

            // Same dialog, empty-reply and no-connection handling as the PUT branch; only the verb
            // differs.
            JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET, jsonUrl, jsonParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();

                        if (response != null && response.length() > 0) {

                                mServiceResponseCallback.onResult(response.toString(), serviceId);
                        }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();
                    if (AppBuildConfiguration.debug)
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    if (error instanceof NoConnectionError) {
                          Activity a= activity==null? fragment.getActivity():activity;
                          mServiceResponseCallback.onError((a != null ? a : AlriTia.getInstance()).getString(R.string.no_network) , serviceId);
                    } else {
                          mServiceResponseCallback.onError(error.getMessage(), serviceId);
                    }
                }
            });
            request2.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request2.setShouldCache(false);
            AlriTia.getInstance().addToRequestQueue(request2, String.valueOf(serviceId));
        }
        else if(methodName==METHOD_DELETE) {

           // DELETE also passes jsonParam; everything after construction matches the other
           // branches.
           JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.DELETE, jsonUrl, jsonParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();

                    if (response != null && response.length() > 0) {

                        mServiceResponseCallback.onResult(response.toString(), serviceId);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mCustomProgressDialog != null)
                        mCustomProgressDialog.dismissDialog();
                    if (AppBuildConfiguration.debug)
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    if (error instanceof NoConnectionError) {
                        Activity a= activity==null? fragment.getActivity():activity;
                        mServiceResponseCallback.onError((a != null ? a : AlriTia.getInstance()).getString(R.string.no_network) , serviceId);
                    } else {
                        mServiceResponseCallback.onError(error.getMessage(), serviceId);
                    }
                }
            });
            request2.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request2.setShouldCache(false);
            AlriTia.getInstance().addToRequestQueue(request2, String.valueOf(serviceId));
        }

        else{
            AlriTia.getInstance().addToRequestQueue(null, String.valueOf(serviceId));
        }
    }

}
