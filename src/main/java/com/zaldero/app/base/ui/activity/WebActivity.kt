/*
 * Hosts a web page whose URL and title come from the intent extras "url" and "title", and exposes
 * this activity to page scripts under the name "app". init configures the WebView, shows load
 * progress in a progress bar and records the host of each page as it starts loading in mPageHost.
 * The bridge methods click and share first call isTrustedPage, which compares that recorded host
 * with the host of the launch URL, and do nothing on a mismatch. Back presses and the action bar's
 * back button both walk the WebView history before closing the activity.
 */
package com.zaldero.app.base.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import coil.request.ImageRequest
import coil.target.Target
import com.weldatro.framework.extends_.ImageLoaderFactory
import com.zaldero.app.base.R
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.widget.ActionBar

class WebActivity : BaseFloatActivity() {

    /**
     * Read lazily on first use; when the extra is absent it is null, so init loads nothing and
     * isTrustedPage returns false.
     */
    private val mUrl: String? by lazy {
        intent.getStringExtra("url")
    }
    private val mTitle: String? by lazy {
        intent.getStringExtra("title")
    }

    @Volatile
    private var mPageHost: String? = null

    override fun onBackPressed() {
        back()
    }

    override fun getContentView(): Int {
        return R.layout.activity_web
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            back()
        }
    }

    override fun init() {
        findViewById<ActionBar>(R.id.actionbar).setTitle(mTitle)
        //WebView 配置
        val settings = findViewById<WebView>(R.id.wv_content).settings
        //开启Javascript
        settings.javaScriptEnabled = true
        //设置缓存模式
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //把图片大小，适配手机
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        //允许自动打开窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        //字体大小
        settings.textZoom = 100
        findViewById<WebView>(R.id.wv_content).settings.domStorageEnabled = true
        // Page scripts reach the @JavascriptInterface methods click and share through window.app.
        findViewById<WebView>(R.id.wv_content).addJavascriptInterface(this, "app")
        findViewById<WebView>(R.id.wv_content).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; any lower value, such as 40, shows it filled to 40.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.pb_progress).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.pb_progress).progress = newProgress
                }
            }

        }
        findViewById<WebView>(R.id.wv_content).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // http and https links are loaded in this same WebView by returning true; any
                // other scheme, or a null request, returns false so WebView continues with its
                // default handling.
                return if (request != null) {
                    if ("${request.url}".startsWith("http") || "${request.url}".startsWith("https")) {
                        view?.loadUrl("${request.url}")
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Only the host is kept, dropping scheme, path and query; a URL without a host
                // stores null.
                mPageHost = url?.let { Uri.parse(it).host }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the bar again in case progress never reported 100.
                findViewById<ProgressBar>(R.id.pb_progress).visibility = View.GONE
            }
        }
        mUrl?.apply {
            findViewById<WebView>(R.id.wv_content).loadUrl(this)
        }
    }

    /**
     * Shared by the system back press and the action bar back button.
     */
    private fun back() {
        if (findViewById<WebView>(R.id.wv_content).canGoBack()) {
            findViewById<WebView>(R.id.wv_content).goBack()
        } else {
            finish()
        }
    }

    /**
     * 点击
     */
    @JavascriptInterface
    fun click(s: String) {
        if (!isTrustedPage()) return
        // intentTo may return null, in which case nothing is opened.
        val intentTo = IntentManager.intentTo(s)
        intentTo?.apply {
            navigation()
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun share(title: String, url: String, imgurl: String, sharetype: Int) {
        if (!isTrustedPage()) return
        // sharetype 2 sets isPyQ; every other value clears it.
        val isPyQ = if (sharetype == 2) {
            true
        } else {
            false
        }
        // The dialog is not shown here; it is handed to wxShareWebPage.
        val dialog = LoadingDialog(mContext)
        val request = ImageRequest.Builder(mContext)
            .data(imgurl)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {

                }

                override fun onError(error: Drawable?) {

                }

                override fun onSuccess(result: Drawable) {
                    // Draws the loaded drawable at its intrinsic size onto an ARGB_8888 bitmap so
                    // it can be shrunk; onStart and onError are empty, so sharing happens only
                    // after a successful load.
                    val bitmap = Bitmap.createBitmap(
                        result.intrinsicWidth,
                        result.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    result.setBounds(0, 0, bitmap.width, bitmap.height)
                    result.draw(canvas)
                    val bitMap = getBitMap(bitmap)

                    ThirdPartyManager.wxShareWebPage(
                        mContext,
                        dialog, "", title, bitMap, url, isPyQ
                    )
                }
            }).build()
        // Loading is asynchronous, so share returns before the image arrives and the actual share
        // runs in onSuccess.
        ImageLoaderFactory.getImageLoader(mContext).enqueue(request)
    }

    private fun isTrustedPage(): Boolean {
        // Returns false when there is no launch URL or it has no host.
        val host = mUrl?.let { Uri.parse(it).host } ?: return false
        return host == mPageHost
    }

    // 压缩图
    private fun getBitMap(bitmap: Bitmap): Bitmap {
        // 32 KB 以内
        return if ((bitmap.allocationByteCount / 1024) > 32) {
            // Each pass halves both sides, about a quarter of the bytes: 200x200 is 160000 bytes
            // (156 KB), then 100x100 is 40000 (39 KB), then 50x50 is 10000 (9 KB), which is
            // returned. Because of integer division, 33791 bytes counts as 32 KB and is kept.
            val matrix = Bitmap.createScaledBitmap(
                bitmap, bitmap.width / 2, bitmap.height / 2, true
            )
            getBitMap(matrix)
        } else {
            bitmap
        }
    }
}
