/*
 * Base screen that loads a page in a WebView with JavaScript on, with a back arrow and a title
 * taken from the page. Page navigation and resource loads pass through the open hooks first. This
 * lets a subclass intercept them without changing the WebView setup.
 */
package com.welravio.lotgold.ui.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.welravio.common.base.BasePresenter
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import kotlinx.android.synthetic.main.recycle_activity_webview.*

/**
 * Shows the page at the "url" extra. Subclasses catch their callback urls in parseUrl (page
 * navigation) and parseResource (resource loads): true means handled, not loaded.
 */
open class WebviewActivity<P : BasePresenter<*>> : RecycleBaseActivity<P>() {
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView

    override fun getLayoutId(): Int = R.layout.recycle_activity_webview

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        // No text is set here; onReceivedTitle fills it when needResetTitle returns true.
        tvTitle = findViewById(R.id.tvTitle)
    }

    override fun initViews() {
        super.initViews()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the url itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean = parseUrl(view, url)

            override fun onLoadResource(view: WebView?, url: String?) {
                if (!parseResource(view, url)) super.onLoadResource(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (needResetTitle()) tvTitle.text = title
            }
        }
        // The page is loaded once, here, from the "url" extra.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    open fun parseUrl(view: WebView?, url: String): Boolean = false

    open fun parseResource(view: WebView?, url: String?): Boolean = false

    /** true: the title bar shows the page's title */
    open fun needResetTitle(): Boolean = true
}
