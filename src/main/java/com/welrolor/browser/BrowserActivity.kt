/*
 * Runs a single-screen browser made of a start page with site shortcuts and a search field, a
 * WebView for pages, and a settings popup. onCreate loads preferences and an ad-host list, wires
 * most controls to listener classes told apart by number, and installs a WebView client. That
 * client checks each request against the ad-host list, records media URLs in pendingLink, and
 * appends each history update to a JSON list in preferences. A broadcast receiver flips the page's
 * first video between playVideo and pauseVideo, and each call refreshes a media notification. The
 * start page is themed light, dark or with a random image, chosen from stored preferences and the
 * system night mode.
 */
package com.welrolor.browser

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.browser.Services.MediaWebView
import com.welrolor.browser.Services.OnClearFromRecentService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson

import app.browser.callbacks.BrowserClickListener
import app.browser.callbacks.BrowserToggleListener
import app.browser.callbacks.LayoutTransitions
import app.browser.callbacks.NoOpValueCallback
import app.browser.callbacks.SearchActionListener
import app.browser.callbacks.BrowserResultCallback
import app.browser.callbacks.ViewHelper
import app.browser.callbacks.WebValueCallback

import app.ui.HistoryEntry
import ui.MediaNotification
import app.ui.ShortcutAdapter
import app.ui.SupportedItem
import app.ui.SwipeTouchListener
import app.ui.TaggedHolder

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

class BrowserActivity : AppCompatActivity() {

    lateinit var webView: MediaWebView
    lateinit var preferences: SharedPreferences
    /**
     * Cleared when the popup is swiped down; nothing in this class sets it back to true.
     */
    var settingsPopupOpen = false
    @JvmField
    var pendingTabId = DEFAULT_FLAG
    /**
     * Filled once in onCreate, one list line per line of text, each ending in a newline; the
     * request filter matches whole lines against this text.
     */
    lateinit var adservers: StringBuilder
    @JvmField
    var pendingLink: String = ""
    @JvmField
    var clearHistoryOnPageFinish = false
    /**
     * Playback state last requested by playVideo or pauseVideo; the playback receiver reads it to
     * decide whether a play action pauses or plays.
     */
    var isVideoPlaying = false
    var bookmarked = false
    var themePanelOpen = false
    @JvmField
    var searchEngine: String? = null
    /**
     * Set only when a load succeeds, and the ad is then shown at once; a failed load sets it back
     * to null.
     */
    var interstitialAd: InterstitialAd? = null
    val sites = ArrayList<SupportedItem>()
    /**
     * Thirty start-page backgrounds. applyRandomBackground picks an index with the fixed range
     * 0..29, so that range must change whenever the array's size changes.
     */
    val backgroundImages = intArrayOf(
        R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6,
        R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9, R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
        R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15, R.drawable.bg_16, R.drawable.bg_17, R.drawable.bg_18,
        R.drawable.bg_19, R.drawable.bg_20, R.drawable.bg_21, R.drawable.bg_22, R.drawable.bg_23, R.drawable.bg_24,
        R.drawable.bg_25, R.drawable.bg_26, R.drawable.bg_27, R.drawable.bg_28, R.drawable.bg_29, R.drawable.bg_30
    )

    @SuppressLint("UseCompatLoadingForDrawables", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        webView = findViewById(R.id.browser)
        // The bottom bar stays hidden until a shortcut or an intent link opens a page.
        findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.INVISIBLE
        adservers = StringBuilder()
        val inputStream = resources.openRawResource(R.raw.adblockserverlist)
        val reader = BufferedReader(InputStreamReader(inputStream))
        try {
            var line: String? = reader.readLine()
            while (line != null) {
                // Every line gets a trailing newline, the last one included, so any host can be
                // matched as ":::::host\n" without special handling at the end of the list. If a
                // read fails, the lines read before the error are kept.
                adservers.append(line)
                adservers.append("\n")
                line = reader.readLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        reader.close()
        val adRequest = AdRequest.Builder().build()
        val counter = Application.counter
        // An ad is requested only when the counter is a nonzero multiple of 5, such as 5, 10 or
        // 15; values like 0, 3 or 7 skip it. A failed load is not retried.
        if (counter % 5 == 0 && counter != 0) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitial: InterstitialAd) {
                        interstitialAd = interstitial
                        interstitialAd?.show(this@BrowserActivity)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialAd = null
                    }
                })
        }
        // Settings and history all live in the private "BrowserData" file. Later steps in this
        // method read it, and so does onResume, so it must be assigned before them.
        preferences = getSharedPreferences("BrowserData", MODE_PRIVATE)
        Application.switchingTabs = false

        // 10000 means no id. An intent without the extra, or one carrying 10000, leaves
        // pendingTabId at DEFAULT_FLAG.
        val id = intent.getIntExtra("id", 10000)
        val link = intent.getStringExtra("link")
        if (id != 10000) {
            pendingTabId = id
        }
        findViewById<TextView>(R.id.versionValue).text = "1.5"
        findViewById<TextView>(R.id.buildValue).text = "6"
        // The top and bottom search fields use one listener class and differ only in the number
        // passed along with the activity.
        findViewById<EditText>(R.id.search).setOnEditorActionListener(
            SearchActionListener(this, 0)
        )
        // The tab count shown is the number of entries in Application.tabs.
        findViewById<TextView>(R.id.tabsCount).text = Application.tabs.size.toString()
        findViewById<EditText>(R.id.bottomSearch).setOnEditorActionListener(
            SearchActionListener(this, 1)
        )
        // Every click listener below is the same class, told apart by its number. In this method
        // the numbers 0 to 27 each appear exactly once, so a new control needs a number that the
        // class also handles.
        findViewById<ImageButton>(R.id.rate).setOnClickListener(
            BrowserClickListener(this, 18)
        )
        findViewById<ImageButton>(R.id.goButton).setOnClickListener(
            BrowserClickListener(this, 21)
        )
        findViewById<ImageButton>(R.id.closerate).setOnClickListener(
            BrowserClickListener(this, 22)
        )
        // The five stars take consecutive numbers, 23 for star1 through 27 for star5.
        findViewById<ImageView>(R.id.star1).setOnClickListener(
            BrowserClickListener(this, 23)
        )
        findViewById<ImageView>(R.id.star2).setOnClickListener(
            BrowserClickListener(this, 24)
        )
        findViewById<ImageView>(R.id.star3).setOnClickListener(
            BrowserClickListener(this, 25)
        )
        findViewById<ImageView>(R.id.star4).setOnClickListener(
            BrowserClickListener(this, 26)
        )
        findViewById<ImageView>(R.id.star5).setOnClickListener(
            BrowserClickListener(this, 27)
        )
        findViewById<ImageButton>(R.id.share).setOnClickListener(
            BrowserClickListener(this, 0)
        )
        findViewById<ImageButton>(R.id.options).setOnClickListener(
            BrowserClickListener(this, 1)
        )
        findViewById<ImageButton>(R.id.closeSettings).setOnClickListener(
            BrowserClickListener(this, 2)
        )
        findViewById<ConstraintLayout>(R.id.privacySettings).setOnClickListener(
            BrowserClickListener(this, 3)
        )
        findViewById<ConstraintLayout>(R.id.termsSettings).setOnClickListener(
            BrowserClickListener(this, 4)
        )
        findViewById<ConstraintLayout>(R.id.contactSettings).setOnClickListener(
            BrowserClickListener(this, 5)
        )
        // The channel, the receiver and the service are set up only on API 26 and above. onDestroy
        // unregisters under the same check, so the two conditions must stay identical, because
        // unregistering a receiver that was never registered throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "channel1",
                "MediaPlayerApp", NotificationManager.IMPORTANCE_HIGH
            )
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager?.createNotificationChannel(channel)
            // playbackReceiver is a property, so it is already built here: property initializers
            // run at construction, before onCreate.
            registerReceiver(
                playbackReceiver,
                IntentFilter("TRACKS_TRACKS")
            )
            startService(
                Intent(
                    baseContext,
                    OnClearFromRecentService::class.java
                )
            )
        }
        findViewById<ImageButton>(R.id.history).setOnClickListener(
            BrowserClickListener(this, 6)
        )
        findViewById<ImageButton>(R.id.back).setOnClickListener(
            BrowserClickListener(this, 7)
        )
        findViewById<ImageButton>(R.id.forward).setOnClickListener(
            BrowserClickListener(this, 8)
        )
        findViewById<ImageButton>(R.id.toTabsButton).setOnClickListener(
            BrowserClickListener(this, 9)
        )
        findViewById<ImageButton>(R.id.bookmarks).setOnClickListener(
            BrowserClickListener(this, 10)
        )
        findViewById<ImageButton>(R.id.qrCode).setOnClickListener(
            BrowserClickListener(this, 11)
        )
        findViewById<ImageButton>(R.id.pipStart).setOnClickListener(
            BrowserClickListener(this, 12)
        )

        findViewById<ImageButton>(R.id.toBookmarks).setOnClickListener(
            BrowserClickListener(this, 13)
        )
        val webSettings = webView.settings
        // JavaScript must stay enabled, because onPause, playVideo and pauseVideo drive the page's
        // video through evaluateJavascript.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.saveFormData = true
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are allowed for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        webView.webChromeClient = ConsoleChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // Runs on each history update, reloads included, since isReload is not checked. A
            // repeat visit therefore adds another entry, and the stored list has no size limit.
            // The bookmark flag and star icon reset because a newly visited page starts
            // unbookmarked.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                bookmarked = false
                findViewById<ImageButton>(R.id.toBookmarks).setImageDrawable(
                    resources.getDrawable(R.drawable.star_simple)
                )
                var historyList: ArrayList<HistoryEntry>
                // The whole history list is read, extended and written back on each navigation.
                // A page whose title is not known yet is stored under its url.
                val previous = preferences.getString("History", null)
                if (previous != null) {
                    Log.v("history", "Null")
                    // The token keeps the element type, so Gson rebuilds HistoryEntry objects
                    // rather than generic maps, and the cast holds.
                    val type = HistoryListToken().type
                    historyList = Gson().fromJson<Any>(previous, type) as ArrayList<HistoryEntry>
                    historyList.add(HistoryEntry(view!!.title ?: url!!, DEFAULT_FLAG, url!!))
                } else {
                    Log.v("history", "notNull")
                    historyList = ArrayList()
                    historyList.add(HistoryEntry(view!!.title ?: url!!, DEFAULT_FLAG, url!!))
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next navigation reads the extended list.
                preferences.edit()
                    .putString("History", Gson().toJson(historyList))
                    .apply()
                findViewById<ImageButton>(R.id.toBookmarks).setImageDrawable(
                    resources.getDrawable(R.drawable.star_simple)
                )
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            // WebView calls this off the UI thread for each resource request. It touches no views:
            // it only records media links and checks the ad-host list. Handing the request to
            // super lets it load normally.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val url = request?.url.toString()
                if (view != null) {
                    // Each pattern below stores the full URL as the media link. Exclusions such as
                    // "data.b" or "salam" skip URLs that contain them. A URL that matches more
                    // than one pattern is simply stored again.
                    if (url.contains("akamaized") && !url.contains("data.b")) {
                        setPendingLink(url)
                    }
                    if (url.contains("bl.rutube") && !url.contains("salam")) {
                        Log.d("Video File", url)
                        setPendingLink(url)
                    }
                    if (url.contains("ttvnw.net/api")) {
                        Log.d("Video File", url)
                        setPendingLink(url)
                    }
                    if (url.contains("akcdno") && url.contains(".mp4")) {
                        Log.d("Video File", url)
                        setPendingLink(url)
                    }
                }
                // This empty body is built for every request but is returned only when the host is
                // blocked.
                val empty = "".toByteArray()
                val emptyStream = ByteArrayInputStream(empty)
                val servList = adservers.toString()

                // Hosts on the ad server list get an empty response instead of the real one
                return when {
                    // Blocking is on by default when the preference was never saved, matching the
                    // switch state that onCreate restores. The domain walk stops once no dot
                    // remains: for "a.b.c" it checks "a.b.c", "b.c" and "c". A request with no
                    // host yields an empty sequence and is never blocked.
                    preferences.getBoolean("adblockEnabled", true) -> when {
                        // A host is blocked when it, or a domain it lies under, is a whole list
                        // line: ":::::ads.example.com" blocks "ads.example.com" and
                        // "x.ads.example.com", not "ads.example.co".
                        generateSequence(request!!.url.host) { it.substringAfter('.', "").ifEmpty { null } }
                            .any { servList.contains(":::::$it\n") } -> {
                            // A zero-byte text/plain reply is returned in place of the blocked
                            // resource.
                            WebResourceResponse("text/plain", "utf-8", emptyStream)
                        }
                        else -> {
                            super.shouldInterceptRequest(view, request)
                        }
                    }
                    else -> super.shouldInterceptRequest(view, request)
                }
            }

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The flag is reset before the clear, so only the about:blank load started by
                // onBackPressed wipes the back stack, and later pages keep their history. The
                // clear waits until that load finishes, so canGoBack is false afterwards.
                if (clearHistoryOnPageFinish) {
                    clearHistoryOnPageFinish = false
                    webView.clearHistory()
                }
                super.onPageFinished(view, url)
                Log.v("onPageFinished", url)

            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                url?.let {
                    findViewById<EditText>(R.id.bottomSearch).setText(
                        it.replace("https://", "", false)
                    )
                }
                findViewById<ProgressBar>(R.id.progressview).visibility = View.INVISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }

        findViewById<ImageButton>(R.id.addTab).setOnClickListener(
            BrowserClickListener(this, 14)
        )
        findViewById<ConstraintLayout>(R.id.settingsPopup)
            .setOnTouchListener(object : SwipeTouchListener(this) {
                // Works on a clone of the parent's constraints. The popup's top and bottom
                // constraints are cleared, then LayoutTransitions receives the popup, the set and
                // the TOP-to-parent-BOTTOM arguments and returns the transition to run.
                override fun onSwipeDown() {
                    var set = ConstraintSet()
                    set.clone(findViewById<ConstraintLayout>(R.id.parentView))
                    set.clear(findViewById<ConstraintLayout>(R.id.settingsPopup).id, ConstraintSet.TOP)
                    set.clear(findViewById<ConstraintLayout>(R.id.settingsPopup).id, ConstraintSet.BOTTOM)
                    val transition = LayoutTransitions.createBoundsTransition(
                        findViewById<ConstraintLayout>(R.id.settingsPopup),
                        set, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    )
                    transition.interpolator = LinearInterpolator()
                    transition.duration = 500
                    // beginDelayedTransition must run before applyTo, so the constraint change
                    // animates over the 500 ms linear transition instead of jumping.
                    TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.parentView), transition)
                    set.applyTo(findViewById<ConstraintLayout>(R.id.parentView))
                    settingsPopupOpen = false
                }
            })
        // Eight shortcut sites; every ShortcutAdapter built in this class is backed by this same
        // list.
        sites.add(SupportedItem("Youtube", R.drawable.youtube, "https://m.youtube.com"))
        sites.add(SupportedItem("Youku", R.drawable.youku, "https://www.youku.com"))
        sites.add(SupportedItem("Vimeo", R.drawable.vimeo, "https://vimeo.com/watch"))
        sites.add(SupportedItem("Bilibili", R.drawable.bilibili, "https://www.bilibili.com"))
        sites.add(SupportedItem("Twitch", R.drawable.twitch, "https://www.twitch.tv"))
        sites.add(SupportedItem("Netflix", R.drawable.netflix, "https://www.netflix.com"))
        sites.add(
            SupportedItem(
                "Iqiyi", R.drawable.iqy, "https://www.iq.com/?lang=en_us"
            )
        )
        sites.add(SupportedItem("Rutube", R.drawable.rutube, "https://rutube.ru"))
        val adapter = ShortcutAdapter(sites, false)
        // Choosing a shortcut swaps the start page for the WebView and bottom bar, then shows the
        // progress bar until onPageCommitVisible hides it.
        adapter.onUrlSelected = { url ->
            findViewById<ConstraintLayout>(R.id.startPage).visibility = View.INVISIBLE
            webView.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.VISIBLE
            webView.loadUrl(url)
            findViewById<ProgressBar>(R.id.progressview).visibility = View.VISIBLE
        }
        // A span count of 2 with horizontal orientation lays the shortcuts out in two rows that
        // scroll sideways, so the eight sites fill four columns.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(
            this,
            2,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // An intent link opens at once unless it is absent or the literal "Start Page", in which
        // case the start page stays visible.
        if (link != null && link != "Start Page" ) {
            findViewById<ConstraintLayout>(R.id.startPage).visibility = View.INVISIBLE
            webView.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.VISIBLE
            webView.loadUrl(link)
            findViewById<ProgressBar>(R.id.progressview).visibility = View.VISIBLE
        }
        // toggle() flips whatever checked state the layout gives each switch. Because it runs
        // before the listeners are attached, restoring the state calls no BrowserToggleListener.
        // Tabs default to off and ad blocking to on.
        if (preferences.getBoolean("tabsEnabled", false)) {
            findViewById<SwitchMaterial>(R.id.switchTabs).toggle()
        }
        if (preferences.getBoolean("adblockEnabled", true)) {
            findViewById<SwitchMaterial>(R.id.adblockSwitch).toggle()
        }
        findViewById<SwitchMaterial>(R.id.adblockSwitch).setOnCheckedChangeListener(
            BrowserToggleListener(this, 0)
        )
        findViewById<SwitchMaterial>(R.id.switchTabs).setOnCheckedChangeListener(
            BrowserToggleListener(this, 1)
        )
        findViewById<ConstraintLayout>(R.id.chooseTheme).setOnClickListener(
            BrowserClickListener(this, 15)
        )
        findViewById<TextView>(R.id.automatic).setOnClickListener(
            BrowserClickListener(this, 16)
        )
        findViewById<TextView>(R.id.light).setOnClickListener(
            BrowserClickListener(this, 17)
        )
        findViewById<TextView>(R.id.dark).setOnClickListener(
            BrowserClickListener(
                this,
                19
            )
        )
        // Only the exact default search URL gets the first icon; any other stored value gets the
        // second.
        searchEngine = preferences.getString("searchEngine", "https://google.com/search?q=")
        when (searchEngine) {
            "https://google.com/search?q=" -> findViewById<ImageView>(R.id.searchIcon).background =
                resources.getDrawable(R.drawable.google_dark)
            else -> findViewById<ImageView>(R.id.searchIcon).background =
                resources.getDrawable(R.drawable.duck)
        }
        findViewById<ImageView>(R.id.searchIcon).setOnClickListener(
            BrowserClickListener(this, 20)
        )
        // Runs last because it needs preferences and the filled sites list.
        setupStartPage()
    }

    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    fun applyRandomBackground() {
        findViewById<ConstraintLayout>(R.id.startPage).setBackground(
            resources.getDrawable(backgroundImages[(0..29).random()])
        )
        findViewById<ImageView>(R.id.divider1).setBackgroundColor(Color.TRANSPARENT)
        findViewById<ImageView>(R.id.divider2).setBackgroundColor(Color.TRANSPARENT)
        findViewById<ImageView>(R.id.divider3).setBackgroundColor(Color.TRANSPARENT)
        (ViewHelper.colorizeAndGetView(
            "#E5E5E5",
            ViewHelper.colorizeAndGetView(
                "#E5E5E5", findViewById<TextView>(R.id.supported), this, R.id.label
            ) as TextView, this, R.id.search
        ) as EditText).setTextColor(Color.parseColor("#D0D0D0"))
        findViewById<EditText>(R.id.search).setHintTextColor(Color.parseColor("#D0D0D0"))
        findViewById<ImageButton>(R.id.share).setBackground(
            resources.getDrawable(R.drawable.ic_share_dark)
        )
        findViewById<ImageButton>(R.id.history).setBackground(
            resources.getDrawable(R.drawable.ic_history_dark)
        )
        findViewById<ImageButton>(R.id.bookmarks).setBackground(
            resources.getDrawable(R.drawable.ic_bookmark_dark)
        )
        findViewById<ImageButton>(R.id.rate).setBackground(
            resources.getDrawable(R.drawable.ic_rate_dark)
        )
        findViewById<ImageButton>(R.id.qrCode).setBackground(
            resources.getDrawable(R.drawable.ic_qr_dark)
        )
        // This adapter is built with true as its second argument, unlike the false used in
        // setupStartPage and onCreate.
        val adapter = ShortcutAdapter(sites, true)
        adapter.onUrlSelected = { url ->
            findViewById<ConstraintLayout>(R.id.startPage).visibility = View.INVISIBLE
            webView.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.VISIBLE
            webView.loadUrl(url)
            findViewById<ProgressBar>(R.id.progressview).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(
            this,
            2,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter

    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupStartPage() {
        val adapter = ShortcutAdapter(sites, false)
        adapter.onUrlSelected = { url ->
            findViewById<ConstraintLayout>(R.id.startPage).visibility = View.INVISIBLE
            webView.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.VISIBLE
            webView.loadUrl(url)
            findViewById<ProgressBar>(R.id.progressview).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(
            this,
            2,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        val nightModeFlags =
            application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // A stored "Dark" applies the dark theme and returns. Any other stored value except "None"
        // falls through to the light theme, so "Light" gives light even in system night mode. With
        // "None" or no value, an undefined or no night mode gives light and yes gives dark.
        if (preferences.getString("selectedTheme", "None") != "None") {
            when (preferences.getString("selectedTheme", "None")) {
                "Dark" -> {
                    applyDarkTheme()
                    return
                }
            }
            applyLightTheme()
        } else if (nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED ||
            nightModeFlags == Configuration.UI_MODE_NIGHT_NO
        ) {
            applyLightTheme()
        } else if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            applyDarkTheme()
        }
    }

    /**
     * Registered in a property initializer, so it is in place at construction, before the activity
     * starts, as registerForActivityResult requires.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BrowserResultCallback(this)
    )


    /**
     * Each return to the foreground cancels notification 1 and, while tabs are enabled, redraws
     * the random background.
     */
    override fun onResume() {
        super.onResume()
        Log.v("test", "resume")
        val notificationManager = applicationContext.getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.cancel(1)
        if (preferences.getBoolean("tabsEnabled", false)) {
            applyRandomBackground()
        }
        // The popup is shown when the counter is 3 or a nonzero multiple of 10, such as 10 or 20.
        // Other values, such as 0 or 5, leave its visibility as it was.
        if (Application.counter == 3) {
            findViewById<ConstraintLayout>(R.id.customPopUpView).visibility = View.VISIBLE
        }
        val counter = Application.counter
        if (counter % 10 == 0 && counter != 0) {
            findViewById<ConstraintLayout>(R.id.customPopUpView).visibility = View.VISIBLE
        }
    }

    /**
     * Called from shouldInterceptRequest on the WebView's request thread; it only writes the
     * field.
     */
    fun setPendingLink(link: String) {
        pendingLink = link
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun applyDarkTheme() {
        findViewById<ConstraintLayout>(R.id.startPage).setBackgroundColor(
            Color.parseColor("#161617")
        )
        findViewById<ImageView>(R.id.divider1).setBackgroundColor(Color.parseColor("#161617"))
        findViewById<ImageView>(R.id.divider2).setBackgroundColor(Color.parseColor("#161617"))
        findViewById<ImageView>(R.id.divider3).setBackgroundColor(Color.parseColor("#161617"))
        (ViewHelper.colorizeAndGetView(
            "#E5E5E5",
            ViewHelper.colorizeAndGetView(
                "#E5E5E5", findViewById<TextView>(R.id.supported), this, R.id.label
            ) as TextView, this, R.id.search
        ) as EditText).setTextColor(Color.parseColor("#D0D0D0"))
        findViewById<EditText>(R.id.search).setHintTextColor(Color.parseColor("#D0D0D0"))
        findViewById<ImageButton>(R.id.share).setBackground(
            resources.getDrawable(R.drawable.ic_share_dark)
        )
        findViewById<ImageButton>(R.id.history).setBackground(
            resources.getDrawable(R.drawable.ic_history_dark)
        )
        findViewById<ImageButton>(R.id.bookmarks).setBackground(
            resources.getDrawable(R.drawable.ic_bookmark_dark)
        )
        findViewById<ImageButton>(R.id.rate).setBackground(
            resources.getDrawable(R.drawable.ic_rate_dark)
        )
        findViewById<ImageButton>(R.id.qrCode).setBackground(
            resources.getDrawable(R.drawable.ic_qr_dark)
        )
        findViewById<ConstraintLayout>(R.id.settingsPopup).setBackground(
            resources.getDrawable(R.drawable.settings_bg_dark)
        )
        (ViewHelper.colorizeAndGetView(
            "#E5E5E5",
            ViewHelper.colorizeAndGetView(
                "#E5E5E5",
                ViewHelper.colorizeAndGetView(
                    "#E5E5E5",
                    ViewHelper.colorizeAndGetView(
                        "#E5E5E5",
                        ViewHelper.colorizeAndGetView(
                            "#E5E5E5",
                            ViewHelper.colorizeAndGetView(
                                "#E5E5E5",
                                ViewHelper.colorizeAndGetView(
                                    "#E5E5E5",
                                    findViewById<TextView>(R.id.settingLabel),
                                    this, R.id.privacyLabel
                                ) as TextView, this, R.id.termsLabel
                            ) as TextView, this,
                            R.id.supportLabel
                        ) as TextView, this, R.id.versionLabel
                    ) as TextView, this, R.id.buildLabel
                ) as TextView, this, R.id.themeLabel
            ) as TextView,
            this, R.id.switchTabs
        ) as SwitchMaterial).setTextColor(Color.parseColor("#E5E5E5"))
        findViewById<SwitchMaterial>(R.id.adblockSwitch).setTextColor(Color.parseColor("#E5E5E5"))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun applyLightTheme() {
        findViewById<ConstraintLayout>(R.id.startPage).setBackgroundColor(
            Color.parseColor("#FFFFFF")
        )
        findViewById<ImageView>(R.id.divider1).setBackgroundColor(Color.parseColor("#FAFAFA"))
        findViewById<ImageView>(R.id.divider2).setBackgroundColor(Color.parseColor("#FAFAFA"))
        findViewById<ImageView>(R.id.divider3).setBackgroundColor(Color.parseColor("#FAFAFA"))
        (ViewHelper.colorizeAndGetView(
            "#161415",
            ViewHelper.colorizeAndGetView(
                "#161415",
                findViewById<TextView>(R.id.supported),
                this, R.id.label
            ) as TextView, this, R.id.search
        ) as EditText).setTextColor(Color.parseColor("#161415"))
        findViewById<EditText>(R.id.search).setHintTextColor(Color.parseColor("#969596"))
        findViewById<ImageButton>(R.id.share).setBackground(
            resources.getDrawable(R.drawable.ic_share_light)
        )
        findViewById<ImageButton>(R.id.history).setBackground(
            resources.getDrawable(R.drawable.ic_history_light)
        )
        findViewById<ImageButton>(R.id.bookmarks).setBackground(
            resources.getDrawable(R.drawable.ic_bookmarks_light)
        )
        findViewById<ImageButton>(R.id.rate).setBackground(
            resources.getDrawable(R.drawable.ic_rate_light)
        )
        findViewById<ImageButton>(R.id.qrCode).setBackground(
            resources.getDrawable(R.drawable.ic_qr_light)
        )
        findViewById<ConstraintLayout>(R.id.settingsPopup).setBackground(
            resources.getDrawable(R.drawable.settings_bg_light)
        )
        (ViewHelper.colorizeAndGetView(
            "#161415",
            ViewHelper.colorizeAndGetView(
                "#161415",
                ViewHelper.colorizeAndGetView(
                    "#161415",
                    ViewHelper.colorizeAndGetView(
                        "#161415",
                        ViewHelper.colorizeAndGetView(
                            "#161415",
                            ViewHelper.colorizeAndGetView(
                                "#161415",
                                ViewHelper.colorizeAndGetView(
                                    "#161415",
                                    findViewById<TextView>(R.id.settingLabel),
                                    this, R.id.privacyLabel
                                ) as TextView, this, R.id.termsLabel
                            ) as TextView, this, R.id.supportLabel
                        ) as TextView, this,
                        R.id.versionLabel
                    ) as TextView, this, R.id.buildLabel
                ) as TextView, this,
                R.id.themeLabel
            ) as TextView, this, R.id.switchTabs
        ) as SwitchMaterial).setTextColor(Color.parseColor("#161415"))
        findViewById<SwitchMaterial>(R.id.adblockSwitch).setTextColor(Color.parseColor("#161415"))
    }

    override fun onDestroy() {
        // Unregisters under the same API check used for registering in onCreate, and does so
        // before super.onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(playbackReceiver)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With nothing to go back to, the start page returns. about:blank is loaded with
        // clearHistoryOnPageFinish set, so the old pages leave the back stack.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            webView.visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.startPage).visibility = View.VISIBLE
            clearHistoryOnPageFinish = true
            webView.loadUrl("about:blank")
        }
    }

    override fun onPause() {
        super.onPause()
        Log.v("test", "pause")
        // Asks the page whether its first video element is paused and passes the answer to
        // WebValueCallback. The answer arrives after onPause has returned, and only the first
        // video element is consulted.
        webView.evaluateJavascript(
            "document.getElementsByTagName('video')[0].paused",
            WebValueCallback(this, 0))
    }

    /**
     * Checks the URL against each site keyword in order, and a later match overwrites an earlier
     * one. A null or unmatched URL leaves an empty name and drawable 0. The notification gets the
     * play icon, the flag is cleared, and pause() runs whatever the flag held before.
     */
    fun pauseVideo() {
        var drawable = 0
        var site = ""
        val url = webView.url
        if (url != null) {
            if (url.contains("youtube")) {
                site = "Youtube"
                drawable = R.drawable.youtube
            }
            if (url.contains("rutube")) {
                site = "Rutube"
                drawable = R.drawable.rutube
            }
            if (url.contains("bilibili")) {
                site = "Bilibili"
                drawable = R.drawable.bilibili
            }
            if (url.contains("netflix")) {
                site = "Netflix"
                drawable = R.drawable.netflix
            }
            if (url.contains("youku")) {
                site = "Youku"
                drawable = R.drawable.youku
            }
            if (url.contains("twitch")) {
                site = "Twitch"
                drawable = R.drawable.twitch
            }
            if (url.contains("vimeo")) {
                site = "Vimeo"
                drawable = R.drawable.vimeo
            }
            if (url.contains("iq.com")) {
                site = "Iqiy"
                drawable = R.drawable.iqy
            }
        }

        MediaNotification.show(
            this, TaggedHolder(site, "", drawable), R.drawable.ic_play_arrow_black_24dp, 0, 0
        )
        isVideoPlaying = false
        webView.evaluateJavascript(
            "document.getElementsByTagName('video')[0].pause()",
            NoOpValueCallback.INSTANCE
        )
    }

    /**
     * Handles only the "actionplay" action, and any other action name is ignored. The intent must
     * carry extras, because the bundle is dereferenced with !!.
     */
    var playbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val bundle = intent.extras
            val action = bundle!!.getString("actionname")
            if (action == "actionplay") {
                if (isVideoPlaying) {
                    pauseVideo()
                    Log.v("player", "pause")

                } else {
                    playVideo()
                    Log.v("player", "play")

                }
            }
        }
    }

    /**
     * Uses the same site lookup as pauseVideo, but shows the pause icon. play() runs only when the
     * flag says nothing is playing, so a repeated play request updates the notification without
     * calling play() again.
     */
    fun playVideo() {
        var drawable = 0
        var site = ""
        val url = webView.url
        if (url != null) {
            if (url.contains("youtube")) {
                site = "Youtube"
                drawable = R.drawable.youtube
            }
            if (url.contains("rutube")) {
                site = "Rutube"
                drawable = R.drawable.rutube
            }
            if (url.contains("bilibili")) {
                site = "Bilibili"
                drawable = R.drawable.bilibili
            }
            if (url.contains("netflix")) {
                site = "Netflix"
                drawable = R.drawable.netflix
            }
            if (url.contains("youku")) {
                site = "Youku"
                drawable = R.drawable.youku
            }
            if (url.contains("twitch")) {
                site = "Twitch"
                drawable = R.drawable.twitch
            }
            if (url.contains("vimeo")) {
                site = "Vimeo"
                drawable = R.drawable.vimeo
            }
            if (url.contains("iq.com")) {
                site = "Iqiy"
                drawable = R.drawable.iqy
            }
        }
        MediaNotification.show(
            this, TaggedHolder(site, "", drawable), R.drawable.ic_pause_black_24dp, 0, 0
        )
        if (!isVideoPlaying) {
            isVideoPlaying = true
            webView.evaluateJavascript(
                "document.getElementsByTagName('video')[0].play()", NoOpValueCallback.INSTANCE
            )
        }
    }

    companion object {
        /**
         * Zero default for pendingTabId and for the second field of each history entry.
         */
        const val DEFAULT_FLAG = 0
    }
}
