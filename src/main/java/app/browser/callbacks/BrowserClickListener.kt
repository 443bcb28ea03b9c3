/*
 * Dispatches taps from the browser screen's controls to one of many actions, picked by an integer
 * code fixed when the listener is built. The listener keeps no state of its own: it reads and
 * writes fields of the BrowserActivity it holds, the shared tab list and flags on Application, and
 * the activity's preferences. The actions slide a settings popup in and out with a constraint
 * animation, navigate the web view, snapshot the current page into the tab list before opening the
 * tab screen or a new tab, and launch other screens through the activity's result launcher. Others
 * start a floating video overlay, store bookmarks as JSON, switch theme and search engine, and
 * fill a five-star display. Each tap runs exactly one branch, and any code not matched by 0
 * through 26 falls into the final branch.
 */
package app.browser.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.ui.HistoryEntry
import app.ui.TabItem
import com.welrolor.browser.Application
import com.welrolor.browser.BookmarksActivity
import com.welrolor.browser.BrowserActivity
import com.welrolor.browser.HistoryActivity
import com.welrolor.browser.QRScanner
import com.welrolor.browser.R
import com.welrolor.browser.TabsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.KeyboardUtils

/**
 * One instance serves one control. action is a val, so it never changes after construction and the
 * same listener always runs the same branch. activity is used for views, fields, preferences and
 * starting intents.
 */
class BrowserClickListener(val activity: BrowserActivity,val action:Int): View.OnClickListener{
    /**
     * Tests action against 0, 1, 2 and onward in order through an if/else chain; a code above 26
     * or below 0 reaches the final else, which fills all five stars.
     */
    override fun onClick(v: View?) {
        if (action == 0){
            // Shares a plain-text message holding a store link built from this app's package name.
            // ACTION_SEND with a text/plain type lets any app that accepts text receive it.
            val packageName = activity.packageName
            var intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + packageName)
            intent.setType("text/plain")
            activity.startActivity(intent)
        }
        else if (action == 1){
            // The keyboard is hidden before the popup moves. settingsPopupOpen decides the
            // direction, so this action toggles: when open, the popup slides down and off; when
            // closed, it slides up into view.
            KeyboardUtils.hideKeyboard(activity)
            if (activity.settingsPopupOpen){
                // Works on a copy of the parent layout's current constraints, so only the popup's
                // vertical anchors change and every other view keeps its own.
                var constraintSet: ConstraintSet = ConstraintSet()
                constraintSet.clone(activity.findViewById<ConstraintLayout>(R.id.parentView))
                // Both vertical constraints are cleared first, so the popup ends with a single
                // anchor. Pinning the popup's top to the parent's bottom places it just below the
                // screen.
                constraintSet.clear(activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,ConstraintSet.TOP)
                constraintSet.clear(activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,ConstraintSet.BOTTOM)
                constraintSet.connect(
                    activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                // ChangeBounds with a linear interpolator animates the bound change over 500 ms.
                // beginDelayedTransition must run before applyTo, so the next layout pass is
                // captured and animated rather than jumping.
                var changeBounds:ChangeBounds = ChangeBounds()
                changeBounds.setInterpolator(LinearInterpolator())
                changeBounds.setDuration(500)
                TransitionManager.beginDelayedTransition(activity.findViewById(R.id.parentView),changeBounds)
                constraintSet.applyTo(activity.findViewById(R.id.parentView))
                // The flag is flipped only after the new layout is applied, so it matches where
                // the popup was sent.
                activity.settingsPopupOpen = false

            }
            else{

                // For opening, the popup's bottom is pinned to the parent's bottom, so it rests
                // flush with the lower edge at its own height.
                var constraintSet: ConstraintSet = ConstraintSet()
                constraintSet.clone(activity.findViewById<ConstraintLayout>(R.id.parentView))
                constraintSet.clear(activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,ConstraintSet.BOTTOM)
                constraintSet.clear(activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,ConstraintSet.TOP)
                constraintSet.connect(
                    activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                var changeBounds:ChangeBounds = ChangeBounds()
                changeBounds.setInterpolator(LinearInterpolator())
                changeBounds.setDuration(500)
                TransitionManager.beginDelayedTransition(activity.findViewById(R.id.parentView),changeBounds)
                constraintSet.applyTo(activity.findViewById(R.id.parentView))
                activity.settingsPopupOpen = true
            }
        }
        else if (action ==2){
            // Unlike action 1, this never opens the popup. It always runs the closing steps and
            // sets the flag false, whatever the flag was before.
            var constraintSet: ConstraintSet = ConstraintSet()
            constraintSet.clone(activity.findViewById<ConstraintLayout>(R.id.parentView))
            constraintSet.clear(activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,ConstraintSet.TOP)
            constraintSet.clear(activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,ConstraintSet.BOTTOM)
            constraintSet.connect(
                activity.findViewById<ConstraintLayout>(R.id.settingsPopup).id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            var changeBounds:ChangeBounds = ChangeBounds()
            changeBounds.setInterpolator(LinearInterpolator())
            changeBounds.setDuration(500)
            TransitionManager.beginDelayedTransition(activity.findViewById(R.id.parentView),changeBounds)
            constraintSet.applyTo(activity.findViewById(R.id.parentView))
            activity.settingsPopupOpen = false
        }
        else if (action ==3){
            // Actions 3 and 4 open fixed web pages through ACTION_VIEW, handing them to whatever
            // app handles web links rather than to this activity's web view.
            var intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite.example/privacy-policy"))
            activity.startActivity(intent)
        }
        else if (action ==4){
            var intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite.example/terms-of-use"))
            activity.startActivity(intent)
        }
        else if (action ==5){
            // ACTION_SENDTO with a mailto: URI limits the choice to mail apps and fills in the
            // recipient.
            var intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(Uri.parse("mailto:contact@appsite.example"))
            activity.startActivity(intent)
        }
        else if (action ==6){
            // Actions 6, 10 and 11 start their screens through activity.resultLauncher, so
            // whatever those screens return is delivered to the activity's registered callback,
            // not handled here.
            var intent = Intent(activity, HistoryActivity::class.java)
            activity.resultLauncher.launch(intent)
        }
        else if (action == 7){
            KeyboardUtils.hideKeyboard(activity)
            // While the page has history, Back steps back. Otherwise it leaves the web view for
            // the start page.
            if (activity.webView.canGoBack()){
                activity.webView.goBack()
            }
            else{
                // Hides the web view and the bottom bar and shows the start page.
                // clearHistoryOnPageFinish is set before about:blank is loaded, so the flag is
                // already true when that load begins.
                activity.webView.visibility = View.INVISIBLE
                activity.findViewById<ConstraintLayout>(R.id.bottomSearchBar).visibility = View.INVISIBLE
                activity.findViewById<ConstraintLayout>(R.id.startPage).visibility = View.VISIBLE
                activity.clearHistoryOnPageFinish = true
                activity.webView.loadUrl("about:blank")
            }
        }
        else if (action == 8){
            KeyboardUtils.hideKeyboard(activity)
            // With no forward history, nothing changes beyond the hidden keyboard.
            if (activity.webView.canGoForward()){
                activity.webView.goForward()
            }
        }
        else if (action ==9){
            KeyboardUtils.hideKeyboard(activity)
            // switchingTabs is raised before the tab screen opens. With a non-empty list, the
            // current tab's entry, found by pendingTabId, gets a fresh snapshot. With an empty
            // list, a first entry is created for the current page.
            Application.switchingTabs = true
            var list: ArrayList<TabItem> = Application.tabs
            if (list.size>0) {
                var tempBitmap: Bitmap
                // An invisible web view means the start page is showing, so the start page is
                // captured and the entry uses Start Page for both title and URL.
                if (activity.webView.visibility == View.INVISIBLE) {
                    tempBitmap = KeyboardUtils.captureViewBitmap(
                        activity.findViewById<ConstraintLayout>(R.id.startPage)
                    )
                    // map builds a new list that replaces only items whose id equals pendingTabId
                    // and keeps the rest in order. If no item has that id, the contents stay the
                    // same. Example: ids 4, 17 and 30 with pendingTabId 17 give a list where only
                    // the second item is a new TabItem.
                    list = list.map {
                        if (it.id == activity.pendingTabId) {
                            // Return the modified item
                            TabItem(
                                tempBitmap,
                                "Start Page",
                                activity.pendingTabId,
                                "Start Page"
                            )

                        } else {
                            // Return the original item
                            it
                        }
                    } as ArrayList<TabItem>
                } else {

                    tempBitmap = KeyboardUtils.captureViewBitmap(
                        activity.webView
                    )

                    // With a visible web view, the entry takes the page's title and URL.
                    // toString() turns a null title or URL into the text "null".
                    list = list.map {
                        if (it.id == activity.pendingTabId) {
                            // Return the modified item
                            TabItem(
                                tempBitmap,
                                activity.webView.title.toString(),
                                activity.pendingTabId,
                                activity.webView.url.toString()
                            )

                        } else {
                            // Return the original item
                            it
                        }
                    } as ArrayList<TabItem>

                }
                // Because map made a copy, the new list must be stored back into Application.tabs
                // for the tab screen to see it.
                Application.tabs = list
                var intent = Intent(activity, TabsActivity::class.java)
                activity.resultLauncher.launch(intent)

            } else{
                // A first tab gets a random id from 0 to 1000 inclusive. It is stored in
                // pendingTabId so later snapshots can find this entry.
                activity.pendingTabId = (0..1000).random()
                var tabObject: TabItem
                if (activity.webView.visibility==View.VISIBLE) {
                    tabObject = TabItem(
                        KeyboardUtils.captureViewBitmap(
                            activity.webView
                        ), activity.webView.title.toString(),activity.pendingTabId,
                        activity.webView.url.toString())
                }
                else{
                    tabObject = TabItem(
                        KeyboardUtils.captureViewBitmap(
                            activity.findViewById(R.id.startPage)
                        ), "Start Page",activity.pendingTabId ,"Start Page")
                }


                // list is the same object as Application.tabs here, since no map copied it,
                // so add() alone updates the shared list.
                list.add(tabObject)
                var intent = Intent(activity, TabsActivity::class.java)
                activity.resultLauncher.launch(intent)
            }
        }
        else if (action == 10){

            var intent = Intent(activity, BookmarksActivity::class.java)
            activity.resultLauncher.launch(intent)
        }
        else if (action == 11){
            var intent = Intent(activity, QRScanner::class.java)
            activity.resultLauncher.launch(intent)
        }
        else if (action == 12){
            // The floating player is an overlay window, so drawing over other apps must be allowed
            // first. Without that permission, the system screen for granting it is opened for this
            // package and nothing else happens on this tap.
            if (!Settings.canDrawOverlays(activity)) {
                // Open the settings to allow the user to enable overlay permissions
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(intent, 0)
            } else {
                // Below API 26 the user is told the mode is unsupported, and the tap ends.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Toast.makeText(activity, "Your Device doesn't support PIP mode", Toast.LENGTH_LONG).show()
                    return
                }
                // If the URL does not contain youtube, a script reads whether the page's first
                // video element is paused. The result goes to WebValueCallback with code 1, and
                // the tap ends there. A null URL also takes this path, since null is not equal to
                // true.
                if (activity.webView.url?.contains("youtube") != true) {
                    activity.webView.evaluateJavascript("document.getElementsByTagName('video')[0].paused", WebValueCallback(activity, 1))
                    return
                }
                // On matching pages, a URL without "?v" yields no video id, so a toast is shown
                // instead.
                if (activity.webView.url?.contains("?v") != true) {
                    Toast.makeText(activity, "No Video Available", Toast.LENGTH_LONG).show()
                    return
                }
                Log.v("youtube", activity.webView.url!!)
                // Takes what follows the first "?v=" up to the next "&", so "…/watch?v=abc&t=10"
                // gives "abc".
                var videoId = activity.webView.url!!.split("?v=")[1].substringBefore('&')
                // The page's video is paused and its current time is read before the overlay
                // starts. evaluateJavascript runs asynchronously, so both results arrive after the
                // lines below have run.
                activity.webView.evaluateJavascript("document.getElementsByTagName('video')[0].pause()", NoOpValueCallback.INSTANCE)
                activity.webView.evaluateJavascript("document.getElementsByTagName('video')[0].currentTime", CurrentTimeLogCallback.INSTANCE)
                // pipActive is set before the overlay is built.
                com.welrolor.browser.Application.pipActive = true;
                var overlay = FloatingPlayer(activity,videoId,activity)

                // Add the view to the window
                try {
                    // The root view is added only when it has no window token and no parent,
                    // because WindowManager throws on adding a view that is already attached. Any
                    // exception from this block is logged and the tap ends.
                    if (overlay.rootView.windowToken == null && overlay.rootView.parent == null) {
                        overlay.windowManager.addView(overlay.rootView, overlay.layoutParams)
                    }
                } catch (e: Exception) {
                    Log.d("Error1", e.toString())
                }
            }
        }
        else if (action==13){
            // bookmarked blocks a second add from this button. A page whose title is not known
            // yet is stored under its URL, and a page without a URL throws here.
            if (!activity.bookmarked){
                // The star icon switches to its highlighted image and the flag is set before the
                // list is saved.
                activity.bookmarked = true
                activity.findViewById<ImageButton>(R.id.toBookmarks).setImageDrawable(activity.resources.getDrawable(
                    R.drawable.star_high
                ))
                // Bookmarks live in preferences as one JSON array of HistoryEntry under the key
                // Bookmarks. When it exists, it is parsed with a TypeToken so Gson builds
                // HistoryEntry items, the new entry is appended at the end, and the whole array is
                // written back. When it is absent, a one-item list is written. apply() saves
                // without blocking.
                var json: String? = activity.preferences.getString("Bookmarks", null)
                var historyList: ArrayList<HistoryEntry>
                if (json != null) {
                    var type = object : TypeToken<ArrayList<HistoryEntry>>() {}.type
                    historyList = Gson().fromJson(json, type)
                    historyList.add(HistoryEntry(activity.webView.title ?: activity.webView.url!!,0,activity.webView.url!!))
                    var jsonString: String = Gson().toJson(historyList)
                    activity.preferences.edit().putString("Bookmarks",jsonString).apply()

                }
                else{
                    historyList = ArrayList()
                    historyList.add(HistoryEntry(activity.webView.title ?: activity.webView.url!!,0,activity.webView.url!!))
                    var jsonString: String = Gson().toJson(historyList)
                    activity.preferences.edit().putString("Bookmarks",jsonString).apply()
                }
            }
        }
        else if(action==14){
            // New tab: a fresh BrowserActivity replaces this one. counter is incremented and
            // switchingTabs raised first.
            KeyboardUtils.hideKeyboard(activity)
            Application.counter++
            Application.switchingTabs = true
            var intent = Intent(activity,BrowserActivity::class.java)
            var newTabId: Int = (0..9999).random()
            var tempBitmap:Bitmap
            // The new tab's thumbnail is a capture of this activity's start page, taken even when
            // a web page is showing.
            tempBitmap = KeyboardUtils.captureViewBitmap(
                activity.findViewById(R.id.startPage)
            )
            var list: ArrayList<TabItem> = Application.tabs

            // Adds to Application.tabs in place. The new tab's id, from 0 to 9999, is passed
            // below so the new BrowserActivity can find its entry.
            list.add(
                TabItem(
                    tempBitmap,
                    "Start Page",
                    newTabId,
                    "Start Page"
                )
            )
            Application.tabs = list

            // The extras give the new activity its id and Start Page as its link.
            intent.putExtra("id",newTabId)
            intent.putExtra("link","Start Page")
            // NEW_TASK with CLEAR_TASK clears the task's existing activities and starts the new
            // BrowserActivity at its root.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            activity.startActivity(intent)

            // Slide animations replace the default transition for this start.
            activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            // After the new activity starts, this tab's entry is still refreshed with a snapshot,
            // matched by pendingTabId as in action 9. The list was just added to, so its size is
            // at least one and this block always runs.
            var currentTabs : ArrayList<TabItem> = Application.tabs
            if (currentTabs.size>0) {
                var currentSnapshot: Bitmap
                if (activity.webView.visibility == View.INVISIBLE) {
                    currentSnapshot = KeyboardUtils.captureViewBitmap(
                        activity.findViewById<ConstraintLayout>(R.id.startPage)
                    )
                    currentTabs = currentTabs.map {
                        if (it.id == activity.pendingTabId) {
                            // Return the modified item
                            TabItem(
                                currentSnapshot,
                                "Start Page",
                                activity.pendingTabId,
                                "Start Page"
                            )

                        } else {
                            // Return the original item
                            it
                        }
                    } as ArrayList<TabItem>
                } else {

                    currentSnapshot = KeyboardUtils.captureViewBitmap(
                        activity.webView
                    )

                    currentTabs = currentTabs.map {
                        if (it.id == activity.pendingTabId) {
                            // Return the modified item
                            TabItem(
                                currentSnapshot,
                                activity.webView.title.toString(),
                                activity.pendingTabId,
                                activity.webView.url.toString()
                            )

                        } else {
                            // Return the original item
                            it
                        }
                    } as ArrayList<TabItem>

                }
                // Stored back because map returned a new list.
                Application.tabs = currentTabs


            }

        }
        else if (action == 15){
            // Each tap flips themePanelOpen along with the chevron and the panel's visibility.
            if (activity.themePanelOpen){
                activity.findViewById<ImageView>(R.id.chevron).setImageDrawable(activity.resources.getDrawable(
                    R.drawable.chevron_down))
                activity.findViewById<ConstraintLayout>(R.id.chooseThemePanel).visibility = View.INVISIBLE
                activity.themePanelOpen = false
            }
            else{
                activity.findViewById<ImageView>(R.id.chevron).setImageDrawable(activity.resources.getDrawable(
                    R.drawable.chevron_up))
                activity.findViewById<ConstraintLayout>(R.id.chooseThemePanel).visibility = View.VISIBLE
                activity.themePanelOpen = true
            }
        }
        else if (action ==16){
            // Actions 16, 17 and 19 differ only in the stored theme name. Each saves
            // selectedTheme, rebuilds the start page, and applies a random background only when
            // tabsEnabled is true; that setting defaults to false.
            activity.preferences.edit().putString("selectedTheme","None").apply()
            activity.setupStartPage()
            if (activity.preferences.getBoolean("tabsEnabled",false)){
                activity.applyRandomBackground()
            }
        }
        else if (action ==17){
            activity.preferences.edit().putString("selectedTheme","Light").apply()
            activity.setupStartPage()
            if (activity.preferences.getBoolean("tabsEnabled",false)){
                activity.applyRandomBackground()
            }
        }
        else if (action ==18){
            // Action 18 only shows customPopUpView; actions 21 and 22 hide it again.
            activity.findViewById<ConstraintLayout>(R.id.customPopUpView).visibility = View.VISIBLE
        }
        else if (action == 19){
            activity.preferences.edit().putString("selectedTheme","Dark").apply()
            activity.setupStartPage()
            if (activity.preferences.getBoolean("tabsEnabled",false)){
                activity.applyRandomBackground()
            }
        }
        else if (action==20){
            // Toggles between two search URL prefixes by exact string match. The first prefix
            // switches to the second, and any other value switches to the first. The new value is
            // saved under searchEngine and the icon is changed to match.
            if (activity.searchEngine=="https://google.com/search?q="){
                activity.searchEngine = "https://duckduckgo.com/?q="
                activity.findViewById<ImageView>(R.id.searchIcon).setBackground(activity.resources.getDrawable(R.drawable.duck))
                activity.preferences.edit().putString("searchEngine","https://duckduckgo.com/?q=").apply()
            }
            else{
                activity.searchEngine = "https://google.com/search?q="
                activity.findViewById<ImageView>(R.id.searchIcon).setBackground(activity.resources.getDrawable(R.drawable.google_dark))
                activity.preferences.edit().putString("searchEngine","https://google.com/search?q=").apply()
            }
        }
        else if (action == 21){
            activity.findViewById<ConstraintLayout>(R.id.customPopUpView).visibility = View.INVISIBLE
            val uri = "market://details?id=" + activity.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show()
            }
        }
        else if (action ==22){
            activity.findViewById<ConstraintLayout>(R.id.customPopUpView).visibility = View.INVISIBLE
        }
        else if (action == 23){
            // Actions 23 to 26 and the final else show one to five filled stars. The first N stars
            // get star_hight and the rest star_unhight, so action 25 fills stars 1 to 3.
            activity.findViewById<ImageView>(R.id.star1).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star2).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
            activity.findViewById<ImageView>(R.id.star3).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
            activity.findViewById<ImageView>(R.id.star4).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
            activity.findViewById<ImageView>(R.id.star5).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
        }
        else if (action == 24){
            activity.findViewById<ImageView>(R.id.star1).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star2).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star3).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
            activity.findViewById<ImageView>(R.id.star4).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
            activity.findViewById<ImageView>(R.id.star5).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
        }
        else if (action == 25){
            activity.findViewById<ImageView>(R.id.star1).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star2).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star3).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star4).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
            activity.findViewById<ImageView>(R.id.star5).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
        }
        else if (action ==26){
            activity.findViewById<ImageView>(R.id.star1).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star2).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star3).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star4).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star5).setBackground(activity.resources.getDrawable(R.drawable.star_unhight))
        }
        else{
            // Every code not matched above lands here and fills all five stars.
            activity.findViewById<ImageView>(R.id.star1).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star2).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star3).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star4).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
            activity.findViewById<ImageView>(R.id.star5).setBackground(activity.resources.getDrawable(R.drawable.star_hight))
        }
    }
}
