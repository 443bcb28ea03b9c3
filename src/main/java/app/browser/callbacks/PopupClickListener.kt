/*
 * Handles the floating player's two buttons. Type 0 only dismisses the player. Any other type
 * first walks the running tasks, brings each one that matches the app's package name to the front,
 * and then dismisses.
 */
package app.browser.callbacks

import android.app.Activity
import android.app.ActivityManager
import android.util.Log
import android.view.View

class PopupClickListener : View.OnClickListener {
    val popupView: FloatingPlayer
    val type: Int

    constructor(popupView: FloatingPlayer, type: Int) {
        this.popupView = popupView
        this.type = type
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> popupView.dismiss()
            else -> {
                val activityManager =
                    popupView.activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
                // Int.MAX_VALUE asks for every task the system will return; on newer Android
                // versions that list is limited to the caller's own tasks.
                val runningTaskInfoList = activityManager.getRunningTasks(Int.MAX_VALUE)
                for (i in runningTaskInfoList.indices) {
                    Log.v(
                        "test",
                        runningTaskInfoList[i].baseActivity!!.toShortString()
                            .indexOf("com.welrolor.browser").toString()
                    )
                    // Tasks are matched by the package name in the base activity's short string.
                    if (runningTaskInfoList[i].baseActivity!!.toShortString()
                            .indexOf("com.welrolor.browser") > -1
                    ) activityManager.moveTaskToFront(runningTaskInfoList[i].id, ActivityManager.MOVE_TASK_WITH_HOME)
                }
                // Runs after the loop, whether or not any task matched.
                popupView.dismiss()
            }
        }
    }
}
