/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, and keeps it usable through
 * connectivity changes and activity recreation. onCreate finds the views and calls startWebView,
 * which installs the chrome, download and page clients before the first load. A receiver
 * registered in onResume and removed in onPause hides the WebView while the device is offline.
 * When a page title contains known error text, a bundled error page is loaded along with an Exit
 * action. Back moves through WebView history first, then needs a second press within two seconds
 * to leave.
 */
package com.welbedex.mobileave.balmer;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.utils.CommonUtils;

public class HRPolicy extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private WebView webView;
    private Bundle savedState;
    private SwipeRefreshLayout swipeRefresh;
    private ConstraintLayout mainLayout;

    /**
     * The tag text comes from MainActivity's simple name, so log entries from this activity appear
     * under that name.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so the last state seen by connectivityReceiver is shared by every instance of this
     * activity; the receiver is the only code here that sets it.
     */
    public static boolean isNetworkConnected = false;


    /**
     * Set to true in onReceivedTitle once a page title shows one of the error texts.
     */
    boolean pageLoadFailed = false;
    /**
     * The first back press with no history sets this, and a posted runnable clears it after 2000
     * ms; only a press while it is true finishes the activity.
     */
    boolean exitPending = false;


    /**
     * Registered for CONNECTIVITY_ACTION in onResume, this re-checks CommonUtils.isOnline on each
     * broadcast and switches the Snackbar and WebView visibility to match.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!CommonUtils.isOnline(getApplicationContext())) {
                isNetworkConnected = false;

                Log.d(TAG, "onReceive: No Connection");

                // An indefinite Snackbar stays up until it is dismissed or replaced by a later
                // one, such as the "Connected" Snackbar below.
                Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).show();
                // INVISIBLE rather than GONE keeps the WebView's layout space and loaded page, so
                // showing it again needs no reload.
                webView.setVisibility(View.INVISIBLE);
            } else if (CommonUtils.isOnline(getApplicationContext())) {

                isNetworkConnected = true;
                Snackbar.make(mainLayout, "Connected", Snackbar.LENGTH_LONG).show();
                webView.setVisibility(View.VISIBLE);

                Log.d(TAG, "onReceive: Connected");

            }
        }
    };


    /**
     * Posts a runnable that invalidates the WebView and reposts itself every 1000 ms. Each call
     * starts its own loop, so three finished page loads leave three loops running.
     */
    private void scheduleInvalidate() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.invalidate();
                // The loop stops only when the activity is finishing; without this check the
                // runnable would keep reposting itself.
                if (!HRPolicy.this.isFinishing()) {
                    webView.postDelayed(this, 1000);
                }
            }
        });
    }


    /**
     * Clients are set before any load so that the first page already reports titles, downloads and
     * progress through them.
     */
    private void startWebView(String url) {
        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A title check is used to catch server error pages that still load as normal
                // pages. On a match, the current load stops, the asset error page loads, and an
                // Exit Snackbar is shown.
                if (title.contains("The resource cannot be found.") || title.contains("Webpage not available")) {
                    pageLoadFailed = true;
                    view.stopLoading();
                    // Loading the asset page runs onPageStarted and onPageFinished again, so the
                    // spinner and redraw loop cycle once more.
                    webView.loadUrl("file:///android_asset/error.html");

                    Snackbar exit = Snackbar.make(mainLayout, "Click here to Exit", Snackbar.LENGTH_INDEFINITE);
                    exit.setAction("Exit", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HRPolicy.this.finish();
                        }
                    });
                    exit.show();

                }

                Log.d(TAG, "onReceivedTitle: " + title);
            }
        });

        // Any download started from the page fetches the policy PDF
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                String downloadUrl = "https://attendance.example/Import/HRPolicy.pdf";
                // The url, mime type and length passed in are not used; only the fixed address
                // above is requested.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed and show downloaded notifications
                // The id returned by enqueue is discarded, so progress is reported only through
                // the system notification set above.
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(HRPolicy.this, "Your file is downloading...", Toast.LENGTH_SHORT).show();
            }
        });



        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Force the webview to redraw every second
                try {
                    // Starts a new redraw loop on every finished page, including reloads and the
                    // error page.
                    scheduleInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                swipeRefresh.setRefreshing(false);
                // Passing true also removes cached files on disk, so the next load or swipe
                // refresh fetches from the network.
                view.clearCache(true);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner shows for every load, including link taps and the error page, not
                // just swipe refreshes.
                swipeRefresh.setRefreshing(true);
            }


            // Pre-M error callback; it only logs the code.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError: " + errorCode);


            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(TAG, "onReceivedError: " + error + error.getDescription());
                Log.d(TAG, "onReceivedError: " + request);
            }

            // Returning true after loading the URL in this same WebView keeps every link inside
            // the activity instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Restores only when a bundle exists. A null result from restoreState means restoring
        // failed, so the URL is loaded as on a fresh start.
        if (savedState == null || webView.restoreState(savedState) == null) {
            webView.loadUrl(url);
        }
        Log.d(TAG, "startWebView: " + webView.getUrl());
    }

    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            if (exitPending) {
                super.onBackPressed();
                return;
            }

            exitPending = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

            // This Handler binds to the looper of the calling thread, the main thread here, so the
            // flag is reset on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);


        }

    }

    /**
     * Views must be assigned before startWebView, because its clients and the receiver use
     * swipeRefresh, mainLayout and webView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");

        setContentView(R.layout.activity_hrpolicy);


        mainLayout = findViewById(R.id.layout_main);
        swipeRefresh = findViewById(R.id.swiperefresh_main);
        swipeRefresh.setOnRefreshListener(this);
        webView = findViewById(R.id.webview_main);
        // Kept so that startWebView can restore history after recreation.
        savedState = savedInstanceState;


        startWebView("https://drive.google.com/file/d/FILE_ID/view?usp=sharing");


    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, the back key is consumed here and steps back one page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        // Uses the application context, the same one used in onResume, so each pause removes the
        // single registration made on resume.
        getApplicationContext().unregisterReceiver(connectivityReceiver);
        savedState = new Bundle();
        webView.saveState(savedState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts WebView history into the system bundle, which returns to onCreate as
        // savedInstanceState after recreation.
        webView.saveState(outState);
    }

    @Override
    public void onRefresh() {
        // Reloading runs onPageStarted and onPageFinished, which show and then hide the refresh
        // spinner.
        webView.reload();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();


        getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }
}
