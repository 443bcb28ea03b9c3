/*
 * Shows a video from a link in a floating overlay card with play/pause, close, drag and
 * return-to-app controls. init prepares overlay layout parameters on Android O and later, inflates
 * the layout and wires each control: PlaybackClickListener for close and parent, ClickAction for
 * closePIP and play, DragTouchListener for the move handle. It then points the VideoView at the
 * link and registers a prepared listener. The playing flag is shared with ClickAction's play
 * toggle, and dismiss clears Application.pipActive before removing the view.
 */
package app.browser.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.VideoView
import androidx.cardview.widget.CardView
import com.welrolor.browser.Application
import com.welrolor.browser.R

class VideoController(context: Context, videoLink: String, currentTime: String, activity: Activity) {
    @JvmField
    val rootView: View
    @JvmField
    var layoutParams: WindowManager.LayoutParams? = null
    @JvmField
    val windowManager: WindowManager
    @JvmField
    var offsetX: Float = 0f
    @JvmField
    var offsetY: Float = 0f
    /**
     * Starts false; the play button's ClickAction flips it on each click and uses it to choose
     * between pause and start.
     */
    @JvmField
    var playing: Boolean = false
    var context: Context = context

    init {
        Log.v("currentTime", currentTime)
        windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Below Android O layoutParams stays null, because TYPE_APPLICATION_OVERLAY is not
        // available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        }

        val layoutInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = layoutInflater.inflate(R.layout.popup_view_2, null)
        val videoView = rootView.findViewById<VideoView>(R.id.videoView)
        rootView.findViewById<View>(R.id.close).setOnClickListener(PlaybackClickListener(this, 0))
        rootView.findViewById<View>(R.id.parent).setOnClickListener(PlaybackClickListener(this, 1))
        // ClickAction receives (activity, this), which selects its type 2 branch: bring tasks
        // forward, then dismiss.
        rootView.findViewById<View>(R.id.closePIP).setOnClickListener(ClickAction(activity, this))
        val card = rootView.findViewById<View>(R.id.card) as CardView
        rootView.findViewById<View>(R.id.move).setOnTouchListener(DragTouchListener(this, card))

        // ClickAction receives (this, videoView), which selects the play/pause toggle.
        rootView.findViewById<View>(R.id.play).setOnClickListener(ClickAction(this, videoView))

        // The link is parsed as a URI here and not checked; setVideoURI only sets the source, so
        // the prepared listener below runs once it is ready.
        videoView.setVideoURI(Uri.parse(videoLink))



        videoView.setOnPreparedListener(VideoPreparedListener(this))
    }

    fun dismiss() {
        try {
            // Application.pipActive is cleared before removal, so it is cleared even when
            // removal fails.
            Application.pipActive = false
            Log.d("Error2", false.toString())
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // removeView throws if the view was never added or is already removed; the exception
            // is logged and dismiss returns normally.
            windowManager.removeView(rootView)

            rootView.invalidate()
            (rootView.parent as? ViewGroup)?.removeAllViews()
        } catch (e: Exception) {
            Log.d("Error2", e.toString())
        }

    }
}
