/*
 * Shows a web page whose URL arrives in the launching Intent, inside a ConstraintLayout filled in
 * code with a back arrow, a marquee title, the com.tencent.smtt WebView and a centred spinner.
 * When a page finishes, injected JavaScript hands the page HTML to JavaScriptObjectJsInterface,
 * which cuts out the title text and passes it through a listener that sets the title on the UI
 * thread. Navigation to certain payment URL schemes is sent to other apps by Intent instead of
 * being loaded. ProgressChromeClient and onResume show the spinner while loading progress is low,
 * and Back steps through web history before leaving.
 */
package com.dranemex.newtiku.mvp.activity

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.content.Intent

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.dranemex.newtiku.R
import com.dranemex.newtiku.network.util.LogUtil
import com.dranemex.newtiku.constants.Constants

import java.lang.ref.WeakReference

class SpecialActivity : AppCompatActivity() {


    companion object {
        /**
         * Extra key under which the starting Intent must carry the page URL as a String, because
         * onCreate reads it into the non-null webUrl.
         */
        val URL_KEY = "thumb_url"
    }

    private lateinit var clContent: ConstraintLayout
    private lateinit var imgBack: ImageView
    private lateinit var tvTile: TextView
    private lateinit var webView: WebView
    private lateinit var btnBuy: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var webUrl: String
    private var contentImg: ImageView? = null


    /**
     * Needed because initView assigns View.FOCUSABLE to the title's focusable property, a setter
     * that exists only from API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special)
        // The root must be found before initView, since every view built there is added to it and
        // constrained to its id.
        this.clContent = findViewById(R.id.cl_content)
        this.webUrl = intent.getStringExtra(URL_KEY)
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun initView() {
        // 返回键
        this.imgBack = ImageView(this)
        this.imgBack.setImageResource(R.drawable.back)
        // The id is set before the title and WebView are laid out because both constrain
        // themselves to R.id.img_back.
        this.imgBack.id = R.id.img_back
        val backParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        backParams.topToTop = R.id.cl_content
        backParams.startToStart = R.id.cl_content
        // Both marginStart and leftMargin are set, so the same 10dp gap applies whichever one the
        // layout reads.
        backParams.topMargin = dp2px(4)
        backParams.marginStart = dp2px(10)
        backParams.leftMargin = dp2px(10)
        this.imgBack.setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5))
        this.clContent.addView(this.imgBack,backParams)
        this.imgBack.setOnClickListener {
            goBack()
        }

        // textView 标题
        this.tvTile = TextView(this)
        // A marquee only scrolls on a single-line view that can take focus, so the single-line,
        // focus and horizontal-scroll settings below all work with this one.
        tvTile.ellipsize = TextUtils.TruncateAt.MARQUEE
        val tvTileParams = ConstraintLayout.LayoutParams(
                dp2px(160),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        tvTileParams.startToStart = R.id.cl_content
        tvTileParams.endToEnd = R.id.cl_content
        tvTileParams.topToTop = R.id.img_back
        tvTileParams.bottomToBottom = R.id.img_back
        this.tvTile.gravity = Gravity.CENTER
        this.tvTile.textSize = 18F
        this.tvTile.setSingleLine(true)
        this.tvTile.focusable = View.FOCUSABLE
        this.tvTile.setTextColor(resources.getColor(R.color.fontColor333))
        // Int.MAX_VALUE makes the marquee keep repeating rather than stop after a fixed count.
        this.tvTile.marqueeRepeatLimit = Int.MAX_VALUE
        this.tvTile.setHorizontallyScrolling(true)
        this.tvTile.isFocusableInTouchMode = true
        this.clContent.addView(this.tvTile,tvTileParams)


        // 购买按钮
        this.btnBuy = Button(this)
        this.btnBuy.text = "立即购买"
        this.btnBuy.setOnClickListener {

        }
        val buyParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        buyParams.bottomToBottom = R.id.cl_content
        buyParams.startToStart = R.id.cl_content
        buyParams.endToEnd = R.id.cl_content
        this.btnBuy.setBackgroundColor(resources.getColor(R.color.red2e))
        this.btnBuy.layoutParams = buyParams
        this.btnBuy.textSize = 16F
        this.btnBuy.typeface = Typeface.DEFAULT_BOLD
        this.btnBuy.setTextColor(resources.getColor(R.color.white))


        // 详情
        this.webView = WebView(this)
        this.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        this.webView.isVerticalScrollBarEnabled = true
        this.webView.isHorizontalScrollBarEnabled = true
        val webParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0
        )
        webParams.topToBottom = R.id.img_back
        webParams.startToStart = R.id.cl_content
        webParams.endToEnd = R.id.cl_content
        webParams.bottomToBottom = R.id.cl_content
        val webSettings = this.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.userAgentString = webSettings.userAgentString + "dranemex_sns2.2zhulong_edu2.6" +
                Constants.USER_AGENT_END
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.loadsImagesAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        this.webView.webChromeClient = ProgressChromeClient(this)
        this.webView.webViewClient = object : WebViewClient() {
            // Any SSL error cancels that load, so the page does not continue over that connection.
            override fun onReceivedSslError(p0: WebView?, p1: SslErrorHandler?, p2: SslError?) {
                p1!!.cancel()
            }

            override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                LogUtil.e("webView", p1)
                // Returning true keeps the WebView from loading a URL that goToPay has already
                // handed to another app.
                return if (goToPay(p1!!)) true else super.shouldOverrideUrlLoading(p0, p1)
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                // The injected script calls the object registered as java_obj, so this name must
                // match the addJavascriptInterface call below; the page's html innerHTML is
                // wrapped in a head tag before being passed to onHtml.
                p0?.loadUrl("javascript:window.java_obj.onHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');")
            }
        }
        val jsObj = JavaObjectJsInterface()
        jsObj.listener = object : JavaObjectJsInterface.TitleListener {
            override fun onTitle(str: String) {
                // onHtml is invoked from JavaScript off the main thread, so the title is posted to
                // the UI thread before touching the TextView.
                runOnUiThread { tvTile.text = str }
            }
        }
        this.webView.addJavascriptInterface(jsObj, "java_obj")
        this.webView.loadUrl(this.webUrl)
        this.clContent.addView(this.webView,webParams)

        // ProgressBar
        this.progressBar = ProgressBar(this)
        val progressParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        progressParams.topToTop = R.id.cl_content
        progressParams.bottomToBottom = R.id.cl_content
        progressParams.startToStart = R.id.cl_content
        progressParams.endToEnd = R.id.cl_content
        this.progressBar.visibility = View.GONE
        // Added after the WebView so the spinner is drawn above it; it starts hidden until loading
        // progress shows it.
        this.clContent.addView(this.progressBar,progressParams)
    }

    override fun onResume() {
        super.onResume()
        // Covers returning to the activity while a page is still at or below about 70 percent,
        // since the chrome client only reacts to progress changes.
        if (this.webView.progress < 70) {
            this.progressBar.visibility = View.VISIBLE
        }
    }
    private fun goToPay(url: String): Boolean {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            this.progressBar.visibility = View.GONE
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                LogUtil.e("webView", "阿里支付异常" + e.message)
            }
            return true
        } else if (url.contains("weixin://wap/pay?")) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.e("webView", "微信支付异常" + e.message)
            }
            return true
        }
        return false
    }

    /**
     * dp 转 px
     */
    fun dp2px(dp: Int): Int {
        // Rounds to the nearest pixel: 10dp at density 3.0 gives 30 + 0.5 = 30.5, truncated to 30;
        // 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * dp 转 sp
     */
    fun dp2sp(dp: Int): Float {
        // Goes through rounded pixels first, so 10dp at density 3.0 and scaledDensity 3.0 gives 30
        // / 3.0 = 10.0.
        val px = dp2px(dp)
        val fontScale = resources.displayMetrics.scaledDensity
        return (px / fontScale)
    }

    private fun goBack() {
        onBackPressed()
    }


    override fun onDestroy() {
        // Child views are cleared and the WebView destroyed before the activity's own teardown in
        // super.onDestroy.
        this.webView.removeAllViews()
        this.webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden first so it does not stay open over the previous page or the
        // previous screen.
        inputMethodManager.hideSoftInputFromWindow(this.webView.applicationWindowToken,0)
        if (this.webView.canGoBack()){
            this.webView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Holds the activity through a WeakReference so the WebView's client does not keep a finished
     * activity alive.
     */
    class ProgressChromeClient(activity: SpecialActivity) : WebChromeClient() {
        var weakActivity = WeakReference<SpecialActivity>(activity)
        override fun onProgressChanged(p0: WebView?, p1: Int) {
            // Progress of 70 or less shows the spinner and anything above hides it, the same 70
            // threshold onResume uses.
            if (p1 <= 70) {
                this.weakActivity.get()!!.progressBar.visibility = View.VISIBLE
            } else {
                if (this.weakActivity.get() != null) {
                    this.weakActivity.get()!!.progressBar.visibility = View.GONE
                }
            }
        }

    }

    class JavaObjectJsInterface{
        var listener : TitleListener? = null
        interface TitleListener{
            fun onTitle(str : String)
        }

        @JavascriptInterface
        fun onHtml(html: String) {
            // Example: for "<head><title>Abc</title>", start is 6 and end is 16; 7 is the length
            // of the opening tag, so substring(13, 16) gives "Abc".
            val start = html.indexOf("<title>")
            val end = html.indexOf("</title>")
            // Stops if either tag is missing or the closing tag begins inside the opening one;
            // equal positions give an empty title.
            if (start < 0 || end < start + 7) return
            val title = html.substring(start + 7, end)
            this.listener?.onTitle(title)
            Log.d(SpecialActivity::class.java.simpleName, "onHtml: ${"解析document成功"}")
        }
    }

}
