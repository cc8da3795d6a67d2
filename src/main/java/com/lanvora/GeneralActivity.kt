/*
 * Hosts a payment web page in a WXWebView. onCreate inflates the layout, initBase wires up the
 * toolbar, the clients and the settings, and initData then loads the URL from the LOAD_URL extra.
 * Web links keep loading in place, while a link with any other non-empty scheme goes to an outside
 * app and the activity closes. The page's title and load progress drive the toolbar text and the
 * progress bar. Cache, history, form data and cookies are wiped before the page loads, and the
 * WebView is torn down in onDestroy.
 */
package com.lanvora

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class GeneralActivity : BaseOmmActivity() {
    companion object {
        const val TAG = "GeneralActivity"
        const val LOAD_URL = "LOAD_URL"
        const val GAME_ORDER = "GAME_ORDER"
        const val layoutRadius = 4F
    }

    lateinit var mainView: View
    lateinit var ivLeft: ImageView//左工具栏
    lateinit var tvTitle: TextView//中工具栏
    lateinit var ivRight: ImageView//右工具栏
    lateinit var wbMain: WXWebView//网页的显示
    lateinit var pBMain: ProgressBar//加载进度的显示

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * px = dp *（dpi / 160）
     * @param pxValue 传入的px值
     * @return 返回对应dp值
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        // The +0.5 makes toInt round to the nearest value; with density 2.0, 4px gives 4/2 + 0.5 =
        // 2.5, which truncates to 2.
        val scale: Float = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainView = inflateViewByXML(R2.layout.wx_activity_pay)
        setContentView(mainView)
        // initBase finds views inside mainView by name, so setContentView has to come first;
        // initData uses wbMain and its clients, so it has to run after initBase.
        initBase()
        initData()
    }

    private fun initBase() {
        tvTitle = mainView.findViewByNameFromOneself(R2.id.wx_tv_title)
        ivLeft = mainView.findViewByNameFromOneself(R2.id.wx_iv_left)
        ivRight = mainView.findViewByNameFromOneself(R2.id.wx_iv_right)
        wbMain = mainView.findViewByNameFromOneself(R2.id.wx_webView)
        pBMain = mainView.findViewByNameFromOneself(R2.id.wx_progressBar)

        ivLeft.setShow(true)
        ivRight.setShow(false)

        ivLeft.setOnClickListener {
            finish()
        }
        wbMain.setRadius(px2dip(this, layoutRadius))
        wbMain.setShow(true)
        wbMain.requestFocus()
        // Placeholder title; onReceivedTitle replaces it once the page reports its own title.
        tvTitle.text = "支付"
        //自定义WebView ,WebViewClient的一些方法，用来监听页面的加载等等情况
        wbMain.webViewClient = object : WebViewClient() {
            // Newer WebView versions call this overload and older ones call the string overload
            // below; both follow the same rule, where returning true stops the WebView from
            // loading the link itself.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtil.i("WXWebView", "加载中的url --》${request?.url}")
                // A null request becomes the text "null", which parses with no scheme and so
                // reaches return false.
                val url = request?.url.toString()
                //构建uri
                val uri: Uri = Uri.parse(url)
                //获取支付类型 http or https?
                val scheme = uri.scheme
                //支付宝或者其他支付类型的链接支付
                if (!TextUtils.isEmpty(scheme) && scheme != "http" && scheme != "https") {
                    try {
                        val intent: Intent =
                            Intent(Intent.ACTION_VIEW, uri)
                        //交给外部应用处理
                        activity.startActivity(intent).run {
                            // Runs only when startActivity returns without throwing; the activity
                            // then closes, and true tells the WebView not to load the link.
                            activity.finish()
                            return true
                        }
                    } catch (e: Exception) {
                        // If starting fails, for example because no app handles the scheme,
                        // returning false lets the WebView try to load the link itself.
                        LogUtil.e("urlScheme", "识别scheme异常：$e")
                        return false
                    }
                } else {
                    return false
                }
            }

            // Same scheme rule as the request overload above, applied to the raw URL string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtil.i("WXWebView", "加载中的url --》${url}")
                //构建uri
                val uri: Uri = Uri.parse(url)
                //获取支付类型 http or https?
                val scheme = uri.scheme
                //支付宝或者其他支付类型的链接支付
                if (!TextUtils.isEmpty(scheme) && scheme != "http" && scheme != "https") {
                    try {
                        val intent: Intent =
                            Intent(Intent.ACTION_VIEW, uri)
                        //交给外部应用处理
                        activity.startActivity(intent).run {
                            activity.finish()
                            return true
                        }
                    } catch (e: Exception) {
                        LogUtil.e("urlScheme", "识别scheme异常：$e")
                        return false
                    }
                } else {
                    return false//网页
                }
            }

            // 页面开始加载
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.i("WXWebView", "页面开始加载:$url")
                // The bar shows at each page start and hides at finish; onProgressChanged fills it
                // in between.
                pBMain.setShow(true)
            }

            // 页面加载结束
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtil.i("WXWebView", "页面结束加载$url")
                pBMain.setShow(false)
            }

            // 对发生 ssl 错误时采取的行为
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                // Any certificate error cancels the load, so a page with an SSL problem is not
                // displayed.
                handler?.cancel()
            }
        }
        wbMain.setWebChromeClient(object : WebChromeClient() {
            //这个方法可以收到网页title
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                LogUtil.i("WXWebView", "webView 检测页面自身标题：$title")
                // A null title leaves the toolbar text as it was.
                title?.let { tvTitle.setText(it) }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.i("WXWebView", "webView 加载进度：$newProgress")
                pBMain.setProgress(newProgress)
            }

            // 文件选择只记录日志
            fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String) {
                LogUtil.i("WXWebView", "openFileChooser1")
            }

            fun openFileChooser(uploadFile: ValueCallback<Uri>) {
                LogUtil.i("WXWebView", "openFileChooser2")
            }

            override fun openFileChooser(
                uploadFile: ValueCallback<Uri>,
                acceptType: String,
                captureFile: String
            ) {
                LogUtil.i("WXWebView", "openFileChooser3")
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Returning true claims the chooser request, but filePathCallback is not invoked,
                // so the page receives no file.
                LogUtil.i("WXWebView", "openFileChooser4")
                return true;
            }
        })
        wbMain.settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE // WebView的设置不使用缓存
        }
        // Passing true deletes the disk cache files as well as the in-memory cache.
        wbMain.clearCache(true)
        wbMain.clearHistory()
        wbMain.clearFormData()

        CookieManager.getInstance().let {
            // CookieManager is process-wide, so these calls clear cookies for every WebView in the
            // app, not only this one.
            it.removeAllCookie()
            it.removeSessionCookie()
        }
    }

    private fun initData() {
        // If there is an intent but no LOAD_URL extra, nothing loads and the activity stays open
        // on a blank page.
        if (intent != null) {
            val loadUrl = intent.getStringExtra(GeneralActivity.LOAD_URL)
            loadUrl?.let { wbMain.loadUrl(it) }
        } else {
            ToastUtil.toastLong(this, "订单创建失败,请重试")
            finish()
        }
    }

    override fun onBackPressed() {
        //Web view加载页面返回上一页面
        if (wbMain.canGoBack()) {
            wbMain.goBack()
        }
    }

    override fun onDestroy() {
        if (wbMain != null) {
            // Swapping in about:blank clears the current page before loading stops and the WebView
            // is destroyed; after destroy the view must not be used again.
            wbMain.loadUrl("about:blank");
            wbMain.stopLoading();
            wbMain.clearHistory();
            wbMain.removeAllViews();
            wbMain.destroy();
        }
        super.onDestroy()
    }

}
