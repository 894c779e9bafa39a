/*
 * Shows one of three pages in a WebView, chosen by the integer "value" extra: 0 loads the license
 * agreement HTML, 1 loads the privacy policy HTML, and any other value loads the bundled help page
 * by URL. Both policy pages take HTML stored in preferences first and fall back to a bundled asset
 * with "{AppName}" filled in. The WebViewClient refuses every navigation request, so tapping a
 * link inside a page never leaves the loaded content.
 */
package com.pelnemex.man.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.ui.AppUtil;
import app.ui.LogUtil;

/**
 * 网页视图
 */
public class WebActivity extends BaseActivity
{
    /**
     * Page selector read once in onCreate from the intent extra; 0 and 1 pick the two policy
     * texts, everything else the help page.
     */
    private int mode = 0;

    /**
     * 当前加载的URL
     */
    private String currentUrl = "";

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        final WebView webView = findViewById(R.id.Activity_Web_WebView);
        // Returning true from shouldOverrideUrlLoading cancels each requested navigation, so the
        // WebView keeps showing the page loaded below.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                return true;
            }
        });

        // A missing extra defaults to 0, which shows the license agreement.
        mode = getIntent().getIntExtra("value", 0);

        if (mode == 0)
        {
            setTitle2("软件许可及服务协议");

            // The HTML is passed as a string with a null base URL, so it is rendered directly
            // rather than fetched from any location.
            webView.loadDataWithBaseURL(null, loadAuthorizationHtml(), "text/html", "UTF-8", null);
        }
        else if (mode == 1)
        {
            setTitle2("隐私政策");

            webView.loadDataWithBaseURL(null, loadPrivacyHtml(), "text/html", "UTF-8", null);
        }
        else
        {
            setTitle2("使用教程");

            // currentUrl is only assigned in this help-page branch.
            currentUrl = "file:////android_asset/help.html";
            webView.loadUrl(currentUrl);
        }

        setBackClickListener(this::onBackClick);
    }


    private void onBackClick(final View view)
    {
        finish();
    }

    private String loadAuthorizationHtml()
    {
        try
        {
            // A non-empty stored "Authorization" value wins; "{AppName}" is replaced only in the
            // asset text, not in the stored text.
            String string = CoreApplication.getPreferences()
                    .getString("Authorization", "");

            if (TextUtils.isEmpty(string))
            {
                final InputStream rd = getResources().getAssets().open("authorization.html");
                // The buffer is sized from available() and filled by one read, then decoded as
                // UTF-8.
                final byte[] buf = new byte[rd.available()];
                rd.read(buf);
                string = new String(buf, StandardCharsets.UTF_8);
                rd.close();

                string = string.replace("{AppName}", AppUtil.getAppName(this));
            }

            return string;
        }
        catch (final Exception e)
        {
            // Any failure, such as a missing asset, is logged and an empty string returned, so the
            // WebView shows a blank page.
            LogUtil.e(e);
            return "";
        }
    }

    /**
     * Same steps as loadAuthorizationHtml, using the "Privacy" preference and privacy.html.
     */
    private String loadPrivacyHtml()
    {
        try
        {
            String string = CoreApplication.getPreferences()
                    .getString("Privacy", "");

            if (TextUtils.isEmpty(string))
            {
                final InputStream rd = getResources().getAssets().open("privacy.html");
                final byte[] buf = new byte[rd.available()];
                rd.read(buf);
                string = new String(buf, StandardCharsets.UTF_8);
                rd.close();

                string = string.replace("{AppName}", AppUtil.getAppName(this));
            }

            return string;
        }
        catch (final Exception e)
        {
            LogUtil.e(e);
            return "";
        }
    }
}
