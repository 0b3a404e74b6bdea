/*
 * Hosts one portrait-locked WebView that loads the site's start page when a network connection is
 * up, and otherwise shows a notice that cannot be cancelled. Every navigation goes through
 * PageWebViewClient. Links to the app's own hosts load in place, mailto links open an email
 * chooser, links with the platform scheme are dropped, and any other host needs confirmation in a
 * dialog. While a page loads, the window ignores touches and a progress bar shows. When loading
 * finishes, the first path segment sets the language and the page is asked to run ACTION_CURRENCY.
 */
package com.torlevel

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import app.currency.CurrencyBridge

import java.net.MalformedURLException

class MainActivity : BaseActivity() {

    /**
     * Keeps a reference to the outer activity so the inner client classes can build dialogs with
     * it.
     */
    private val thisActivity: Activity = this

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced here and then again at each page start and each page finish.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_main)
        val myActivity = thisActivity
        val urlString = resources.getString(R.string.url_string)
        pendingUrl = resources.getString(R.string.url_default) + resources.getString(R.string.url_ajax)
        // Both the bare host and the www host are added because handleUrl matches the host string
        // exactly, so a host outside this collection goes to the confirmation dialog.
        ownHosts.add(resources.getString(R.string.url_host))
        ownHosts.add(resources.getString(R.string.url_host_www))
        // These eight codes are the whitelist that onPageFinished checks, and a first path segment
        // outside them falls back to "en".
        languageCodes.add("en")
        languageCodes.add("tr")
        languageCodes.add("de")
        languageCodes.add("ru")
        languageCodes.add("da")
        languageCodes.add("sv")
        languageCodes.add("no")
        languageCodes.add("fi")
        
        val webView = findViewById<WebView>(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.loadsImagesAutomatically = true
        webSettings.setGeolocationEnabled(true)
        webSettings.databaseEnabled = true
        
        // Android 8+ için güvenli gezinme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = true
        }
        
        webView.fitsSystemWindows = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = true
        // The page client filters navigation and drives the touch lock and the progress bar. The
        // chrome client handles JavaScript alerts.
        webView.webViewClient = PageWebViewClient()
        webView.webChromeClient = AlertWebChromeClient()
        // Page scripts see the bridge as a global object named Android.
        webView.addJavascriptInterface(CurrencyBridge(this), "Android")
        
        // KitKat sonrası için donanım katmanı, öncesi için yazılım katmanı
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // The hardware layer is used from API 20 upward, because the check is strictly greater
            // than KITKAT (19). API 19 and below get the software layer.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        val inflater = LayoutInflater.from(myActivity)
        val customView: View = inflater.inflate(R.layout.actionbar_left, null, false)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.customView = customView

        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo can be null when there is no default network. A null value and a
        // disconnected network both lead to the dialog, and then nothing is loaded in this call.
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            try {
                // Ağ bağlantısı var - sayfayı yükle
                findViewById<WebView>(R.id.webView).loadUrl(urlString)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

        } else {
            val title = resources.getString(R.string.str_no_network)
            val message = resources.getString(R.string.str_no_net_msg)
            val ok_text = resources.getString(R.string.str_tamam)
            val builder = AlertDialog.Builder(myActivity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setIcon(android.R.drawable.stat_notify_error)
            // The dialog cannot be cancelled, so this button is the only way to close it, and the
            // WebView stays empty afterward.
            builder.setNegativeButton(ok_text, DismissListener)
            val dialog = builder.create()
            dialog.show()
        }
        
        // Uzun basmayı etkisizleştir
        findViewById<WebView>(R.id.webView).setOnLongClickListener(LongClickConsumer)
    }


    override fun onBackPressed() {
        // With no history, back does nothing at all: super is not called, so the activity is not
        // closed.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        }
    }


    public override fun onStart() {
        super.onStart()

    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
    }

    // --------------------------------------------------------------------------------------
    //  W E B V I E W   E L E M E N T S
    // --------------------------------------------------------------------------------------

    /** The Class AlertWebChromeClient.  */
    private inner class AlertWebChromeClient : WebChromeClient() {

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // confirm() lets the page script continue. Returning true marks the alert as handled,
            // so the text is only logged and no dialog appears.
            Log.d("alert", message)
            result.confirm()
            return true
        }
    }

    /** The Class PageWebViewClient.  */
    private inner class PageWebViewClient : WebViewClient() {

        /**
         * Looked up when the client is built in onCreate, which runs after setContentView, so the
         * view already exists.
         */
        private val progressBar: ProgressBar = findViewById<View>(R.id.progressBar) as ProgressBar

        /**
         * Açılan Sayfalar
         * @param view : WebView
         * @param uri : Uri
         */
        private fun handleUrl(view: WebView, uri: Uri): Boolean {
            // Decides who handles a URI. It returns false only when the WebView should load the
            // URI itself, which happens when the host is in ownHosts. A URI with no host, such as
            // mailto, never passes that check.
            val host = uri.host
            val s = uri.toString()

            // E-mail gönderme kısmı başlangıcı
            if (s.startsWith(mailtoScheme)) {
                val myIntent = Intent(Intent.ACTION_SENDTO, uri)
                startActivity(Intent.createChooser(myIntent, resources.getString(R.string.str_send_email)))
                return true
            }
            // URLs with the platform scheme are consumed here and never loaded.
            if (uri.scheme == platform) return true
            // E-mail gönderme kısmı sonu

            if (host != null && ownHosts.contains(host)) return false


            // Links to other hosts ask first. "Yes" hands the URI to an external app, if one
            // handles it, and "no" stops loading. Either way the method returns true, so the
            // WebView never navigates there itself.
            val title = resources.getString(R.string.str_dialog_title)
            val message = resources.getString(R.string.str_dialog_text)

            AlertDialog.Builder(
                thisActivity,
                R.style.MyDialogTheme
            )
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes) { di, i ->
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // If no installed app handles the URI, the exception is caught and the dialog
                    // closes with nothing opened.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                .setNegativeButton(android.R.string.no, StopLoadingListener(view))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
            return true
        }


        override fun onPageFinished(view: WebView, url: String) {

            // Hiding the bar and clearing the touch lock undo what onPageStarted set up.
            progressBar.visibility = View.GONE

            // WebView Sayfası yüklendi
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            val uri = Uri.parse(url)
            // Stores the URL of the finished page in the activity's url property.
            this@MainActivity.url = url
            // Seçili sayfanın dilini ayarla
            if (uri.pathSegments.size > 0) {
                // The segment goes to setLanguage first, and getLanguage is then checked against
                // languageCodes. For example, /tr/page keeps "tr", /xx/page is first set to "xx"
                // and then to "en", and a root URL with no segments gets "en".
                val language = uri.pathSegments[0]
                setLanguage(language)
                if (!languageCodes.contains(getLanguage())) {
                    setLanguage("en")
                }
            } else {
                setLanguage("en")
            }
            // ACTION_CURRENCY aksiyonu tetiklemesi
            if (uri.fragment == null && url != "about:blank" ||
                uri.fragment == "lbiCurrencyItem"
            ) {
                // This runs for every page without a fragment except about:blank, and for the
                // #lbiCurrencyItem fragment. For example, /en/ triggers it, while /en/#menu does
                // not.
                this@MainActivity.findViewById<WebView>(R.id.webView).loadUrl(
                    "javascript:doStringToMyAndroid('ACTION_CURRENCY')"
                )
                // The flag is updated only in this same case, so it is not refreshed for other
                // fragment URLs.
                updateLanguageFlag(getLanguage())
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /**
         * FLAG_NOT_TOUCHABLE keeps the window from receiving touches until onPageFinished clears
         * it. The progress bar shows for the same period.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            progressBar.visibility = View.VISIBLE
        }

        /**
         * This request-based overload is used from API 24. Older devices call the String overload.
         * Both pass through handleUrl, so the rules are identical.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val uri = request.url
            return handleUrl(view, uri)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            return handleUrl(view, uri)
        }

        /** The Class StopLoadingListener.  */
        private inner class StopLoadingListener(private val webView: WebView) : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                webView.stopLoading()
            }
        }
    }

    companion object {

        /**
         * A stateless singleton, so any dialog can share it as the button handler that simply
         * dismisses.
         */
        object DismissListener : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }

        object LongClickConsumer : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {

                // Returning true tells the framework the long click was handled, so no further
                // long-click behaviour follows.
                return true
            }
        }
    }
}
