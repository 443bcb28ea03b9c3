/*
 * Implements one click listener whose behaviour depends on which of its four constructors built
 * it. Depending on the constructor, a click clears saved bookmarks, cuts the global tab list down
 * to its first tab and returns that tab to the caller, brings the app's tasks to the front and
 * closes the video popup, or toggles playback of a VideoView. Each branch casts owner and data
 * back to the types its constructor stored, so type, owner and data must always come from the same
 * constructor call.
 */
package app.browser.callbacks

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.VideoView
import app.ui.CarouselAdapter
import app.ui.HistoryAdapter
import app.util.KeyboardUtils
import com.welrolor.browser.Application
import com.welrolor.browser.BookmarksActivity
import com.welrolor.browser.R
import com.welrolor.browser.TabsActivity
import kotlin.jvm.internal.Ref

/**
 * One listener class for four actions. type is fixed by the constructor used, and owner and data
 * hold different types for each type.
 */
class ClickAction : View.OnClickListener {
    /**
     * Type 0 is bookmarks, 1 is tabs, 2 is the popup's return button and 3 is the play button; 3
     * has no case of its own and falls to the else branch.
     */
    val type: Int
    val owner: Any?
    val data: Any?

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // These casts hold only because type 0 is set solely by the BookmarksActivity
                // constructor.
                val activity = owner as BookmarksActivity
                val isDark = data as Ref.BooleanRef
                val editor = activity.getPreferences().edit()
                // A null string removes the "Bookmarks" key from the preferences; apply writes it
                // in the background, so the on-screen list is reset here as well.
                editor.putString("Bookmarks", null)
                editor.apply()
                // A fresh empty list and a new adapter replace the old ones; isDark is read
                // through its Ref at click time, so the adapter gets the theme as it is now.
                activity.setHistoryList(java.util.ArrayList())
                activity.getListView().setAdapter(
                    HistoryAdapter(
                        activity,
                        activity.getHistoryList(),
                        isDark.element
                    )
                )
                activity.getListView().deferNotifyDataSetChanged()
            }
            1 -> {
                val activity = owner as TabsActivity
                val adapter = data as CarouselAdapter

                // Vibrates on every click, even when there is only one tab and nothing else
                // happens.
                KeyboardUtils.vibrate(activity)

                // Runs only with more than one tab. Only tabs[0] is kept, and its id and link
                // are returned in the result.
                if (Application.tabs.size > 1) {
                    // The new list holds the first tab only; the global list and the activity both
                    // get this same list, so the adapter sees the change on notify.
                    val tabs = arrayListOf(Application.tabs[0])
                    Application.tabs = tabs

                    activity.setTabs(tabs)
                    adapter.notifyDataSetChanged()


                    val result = Intent()

                    result.putExtra("id", Application.tabs[0].id)
                    result.putExtra("link", Application.tabs[0].url)

                    // The result must be set before finish so that the calling activity receives
                    // code 22 with the kept tab's id and link.
                    activity.setResult(22, result)
                    activity.finish()
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

                    // Reset after finish so the tab-switch flag is false by the time the calling
                    // screen resumes.
                    Application.switchingTabs = false
                }
            }
            2 -> {
                // Type 2 comes only from the (Activity, VideoController) constructor; data here is
                // the controller, not a view.
                val activity = owner as Activity
                val popupView = data as VideoController


                val activityManager =
                    activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
                // Every returned task whose base activity string contains the package name is
                // moved to the front.
                val runningTaskInfoList = activityManager.getRunningTasks(Int.MAX_VALUE)
                for (i in runningTaskInfoList.indices) {
                    Log.v(
                        "test",
                        runningTaskInfoList[i].baseActivity!!.toShortString()
                            .indexOf("com.welrolor.browser").toString()
                    )
                    if (runningTaskInfoList[i].baseActivity!!.toShortString()
                            .indexOf("com.welrolor.browser") > -1
                    ) activityManager.moveTaskToFront(runningTaskInfoList[i].id, ActivityManager.MOVE_TASK_WITH_HOME)
                }

                // The popup is dismissed only after the tasks are moved, so the app is already in
                // front when the overlay goes away.
                popupView.dismiss()
            }
            else -> {
                val controller = owner as VideoController
                val videoView = data as VideoView

                // A playing video is paused by this click.
                if (controller.playing) {
                    // The controller's playing flag, not the VideoView, decides the branch, so
                    // both must be changed together; the icon shows the next action, play while
                    // paused.
                    controller.playing = false
                    videoView.pause()
                    controller.rootView.findViewById<View>(R.id.play).setBackgroundResource(R.drawable.ic_play_white)
                } else {
                    controller.playing = true
                    videoView.start()
                    controller.rootView.findViewById<View>(R.id.play).setBackgroundResource(R.drawable.ic_pause_white)
                }

            }
        }
    }

    /**
     * Reached from the bookmarks screen; isDark is a Ref so that later changes to the theme flag
     * are seen on click.
     */
    constructor(activity: BookmarksActivity, isDark: Ref.BooleanRef) {
        type = 0
        owner = activity
        data = isDark
    }

    constructor(activity: TabsActivity, adapter: CarouselAdapter) {
        type = 1
        owner = activity
        data = adapter
    }

    /**
     * Kotlin picks this overload for a (VideoController, VideoView) pair, giving type 3;
     * VideoController uses it for its play button.
     */
    constructor(controller: VideoController, videoView: VideoView) {
        type = 3
        owner = controller
        data = videoView
    }

    /**
     * For an (Activity, VideoController) pair this overload gives type 2; VideoController uses it
     * for its closePIP button.
     */
    constructor(activity: Activity, popupView: VideoController) {
        type = 2
        owner = activity
        data = popupView
    }
}
