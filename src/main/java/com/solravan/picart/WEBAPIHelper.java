/*
 * Sends a GET to Constant.BASE_URL plus a path using AsyncHttpClient and passes the body back to
 * HomeActivity. requestNumber picks what happens on success: 1 sends the UTF-8 decoded body to
 * setRecentResponse, and other numbers do nothing. A failed request is retried up to three times
 * by the same helper. The progress dialog is shown only when loadingMessage is true, and is
 * dismissed on success, on cancel or after the last failure.
 */
package com.solravan.picart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class WEBAPIHelper {

    /**
     * Each helper has its own client, and its retries reuse it.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    int retryCount = 0;
    HomeActivity startScreenActivity;
    int requestNumber;
    LayoutInflater layoutInflater;
    ProgressDialog progressDlg;
    Activity activity;
    boolean loadingMessage = false;

    public WEBAPIHelper(int requestNumber, HomeActivity startScreenActivity, boolean loadingMessage) {
        this.requestNumber = requestNumber;
        this.startScreenActivity = startScreenActivity;
        this.loadingMessage = loadingMessage;
        this.activity = startScreenActivity;
        // The dialog is created even when loadingMessage is false, so dissmissDialog always has a
        // dialog to check.
        progressDlg = new ProgressDialog(activity);
    }

    public void callRequestGet(String url) {
        // 60 s timeout, set again on every retry.
        client.setTimeout(60 * 1000);

        // Only spaces are encoded. For example, "more app.php" becomes "more%20app.php", and every
        // other character is sent as written.
        client.get(Constant.BASE_URL + url.replace(" ", "%20"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingMessage) {
                    progressDlg.setMessage("Please Wait");
                    progressDlg.show();
                }
            }

            @Override
            public void onCancel() {
                dissmissDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    switch (requestNumber) {
                        case 1:
                            // Any decoding or parsing exception is caught and logged, and the
                            // dialog is still dismissed in finally.
                            startScreenActivity.setRecentResponse(new String(responseBody, "UTF-8"));
                            break;
                    }

                } catch (Exception e) {
                    Log.d("API", e.toString());
                } finally {
                    dissmissDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Retry a limited number of times before giving up
                if (retryCount < 3) {
                    // retryCount belongs to this helper and is shared by its retries. Three
                    // retries allow four attempts in all, and only the last failure dismisses the
                    // dialog.
                    retryCount++;
                    callRequestGet(url);
                } else {
                    dissmissDialog();
                }
            }
        });
    }

    /**
     * The field is nulled after the first call, so later calls do nothing. If dismiss throws, the
     * exception is swallowed and the field is cleared.
     */
    public void dissmissDialog() {
        try {
            if (progressDlg != null) {
                if (progressDlg.isShowing()) {
                    progressDlg.dismiss();
                }
                progressDlg = null;
            }
        } catch (Exception e) {
            progressDlg = null;
        }
    }

}
