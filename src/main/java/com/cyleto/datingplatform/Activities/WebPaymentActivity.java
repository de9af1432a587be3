/*
 * Runs a web checkout inside a WebView and closes itself when the browser reaches a result page.
 * onCreate reads the start, success and cancel URLs from the intent, enables JavaScript and loads
 * the start URL. MyWebViewClient keeps every navigation inside the view. On each finished page it
 * compares the URL with the success and cancel URLs to set the shared refresh flag, show a toast
 * and finish. The lifecycle overrides pause, resume and tear down the WebView together with the
 * activity.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

public class WebPaymentActivity extends AppCompatActivity
{

    private Context mContext;
    private WebView web_for_membership;
    private String PAYPAL_LINK ="";
    private String SUCCESS_URL ="";
    private String CANCEL_URL ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_payment);

        try
        {
            PAYPAL_LINK = getIntent().getStringExtra("url");

            SUCCESS_URL = getIntent().getStringExtra("successUrl");
            CANCEL_URL = getIntent().getStringExtra("cancelUrl");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.e("WebPayAct","URL SUCCESS : " + SUCCESS_URL);
        Log.e("WebPayAct","URL CANCEL  : " + CANCEL_URL);

        mContext = this;
        web_for_membership=(WebView)findViewById(R.id.webview);
        web_for_membership.getSettings().setJavaScriptEnabled(true);
        web_for_membership.setWebViewClient(new MyWebViewClient());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop on, this lets a secure page load insecure subresources instead of
            // having them blocked.
            web_for_membership.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        web_for_membership.loadUrl(PAYPAL_LINK);



    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Success matches any URL that contains SUCCESS_URL, so extra query parameters still
            // count, while cancel needs an exact match; any other page leaves the activity open.
            if (url.contains(SUCCESS_URL))
            {
                PrefsUtil.isRequiredRefreshMembetPlanList = true;
                Toast.makeText(mContext,"Please wait for sometime we are verifying your payment", Toast.LENGTH_LONG).show();
                finish();
            }
            else if (url.equals(CANCEL_URL))
            {
                PrefsUtil.isRequiredRefreshMembetPlanList = false;
                Toast.makeText(mContext,"Transaction canceled", Toast.LENGTH_LONG).show();
                finish();
            }

        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
           Toast.makeText(mContext,"Receive Error..",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPause() {
        web_for_membership.onPause();
        // pauseTimers affects all WebViews in the process, so it is paired with resumeTimers in
        // onResume.
        web_for_membership.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        web_for_membership.onResume();
        web_for_membership.resumeTimers();
        super.onResume();
    }
    @Override
    public void onDestroy() {
        web_for_membership.stopLoading();
        // Detaching the clients before destroy stops later callbacks from reaching this finishing
        // activity.
        web_for_membership.setWebChromeClient(null);
        web_for_membership.setWebViewClient(null);
        web_for_membership.destroy();
        web_for_membership = null;
        super.onDestroy();
    }

}
