/*
 * Hosts the provider's widget HTML in a WebView and forwards the outcome to a controller. onCreate
 * sets up the WebView and creates the controller only when none exists: getController, then
 * initController, then the PaymentInfo from the intent. It then attaches the view. URL loads whose
 * path ends with the success or fail path go to the controller and are not loaded, and back goes
 * to the cancel path. The controller calls closeWidget, which sets the result and finishes;
 * onDestroy detaches and drops the controller.
 */
package ru.velrefen.app.screens.payment_widget;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.velrefen.R;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.AppActivity;

/**
 * Shows the payment provider's widget (a web page from the backend) for the PaymentInfo in
 * "PaymoWidgetActivity.EXTRA_PAYMENT_INFO". The widget ends on a page whose path ends with
 * paymo/success or paymo/fail; back cancels. The screen then closes with 1213 (paid) or 1215.
 */
public abstract class PaymentBaseWidgetActivity extends AppActivity implements PaymentBaseWidgetViewOperations {

    public static final String EXTRA_PAYMENT_INFO = "PaymoWidgetActivity.EXTRA_PAYMENT_INFO";
    public static final String SUCCESS_PATH = "paymo/success";
    public static final String FAIL_PATH = "paymo/fail";

    protected PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> controller;
    private WebView webView;

    public abstract PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController();

    /**
     * Gives the controller what the subclass's intent carries; runs after controller is set.
     */
    public abstract void initController();

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_widget;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.payment));
        webView = findViewById(R.id.widget_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading that URL itself.
                return onWidgetUrl(url);
            }
        });

        // The order matters: initController runs before setPaymentInfo, and both run before
        // onTakeView, which starts loading the widget.
        if (controller == null) {
            controller = getController();
            initController();
            controller.setPaymentInfo(getIntent().getParcelableExtra(EXTRA_PAYMENT_INFO));
        }
        // restored is true when the activity is recreated from saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    /**
     * The widget's last page tells the outcome.
     */
    private boolean onWidgetUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        if (path.endsWith(SUCCESS_PATH)) {
            controller.onPaymentSucceeded();
            return true;
        }
        if (path.endsWith(FAIL_PATH)) {
            controller.onPaymentFailed();
            return true;
        }
        // Any other URL is left to the WebView to load normally.
        return false;
    }

    @Override
    public void showWidget(String widget) {
        // Uses the backend URL as the base, so relative links in the widget HTML resolve against
        // the backend.
        webView.loadDataWithBaseURL(RetrofitManager.getBackendUrl(), widget, "text/html", "UTF-8", null);
    }

    @Override
    public void closeWidget(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With a controller, back does not close the screen directly; the controller's cancel path
        // closes it with RESULT_NOT_PAID if the view is attached.
        if (controller != null) {
            controller.onPaymentCancelled();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Detaching before the field is cleared stops the controller from calling this
            // finished view.
            controller.onLossView();
            controller = null;
        }
    }
}
