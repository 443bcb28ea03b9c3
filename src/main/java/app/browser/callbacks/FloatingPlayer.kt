/*
 * Builds a floating overlay that plays a YouTube video in a card the user can drag and close. init
 * gets the window manager, prepares overlay layout parameters, inflates the popup layout and wires
 * its controls: close calls dismiss, closePIP first brings the app's tasks forward, the move
 * handle drags the card, and the player loads the video once it is ready. init only creates and
 * wires the view; it does not add it to the window manager. dismiss clears Application.pipActive
 * and removes the view, logging any failure.
 */
package app.browser.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.cardview.widget.CardView
import com.welrolor.browser.Application
import com.welrolor.browser.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * The activity is kept for PopupClickListener, which reads it to reach the ActivityManager.
 */
class FloatingPlayer(val context: Context, val videoUrl: String, val activity: Activity) {
    @JvmField
    val windowManager: WindowManager
    @JvmField
    val rootView: View
    @JvmField
    var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Drag offsets start at zero and nothing in this class changes them.
     */
    @JvmField
    var offsetX: Float = 0f
    @JvmField
    var offsetY: Float = 0f

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // TYPE_APPLICATION_OVERLAY exists only from Android O, so below it layoutParams stays
        // null; FLAG_NOT_FOCUSABLE lets key input go to the windows behind.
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

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root takes no layout params from a container.
        rootView = layoutInflater.inflate(R.layout.popup_window, null)
        val card = rootView.findViewById<View>(R.id.card) as CardView
        // PopupClickListener type 0 only dismisses; type 1, at closePIP, also brings tasks
        // forward.
        rootView.findViewById<View>(R.id.close).setOnClickListener(PopupClickListener(this, 0))
        // The drag listener gets this player and the card, so it can move the card and reach the
        // player's fields.
        rootView.findViewById<View>(R.id.move).setOnTouchListener(DragTouchListener(this, card))

        rootView.findViewById<View>(R.id.closePIP).setOnClickListener(PopupClickListener(this, 1))
        val playerView = rootView.findViewById<View>(R.id.youtube_player_view) as YouTubePlayerView
        val listener = object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                println(state)
            }

            // videoUrl is passed to loadVideo as the video id, and playback starts at 0 seconds.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.v("test", videoUrl)
                youTubePlayer.loadVideo(videoUrl, 0f)
            }
        }
        playerView.addYouTubePlayerListener(listener)
    }

    fun dismiss() {
        try {
            // Application.pipActive is cleared before removal, so it is cleared even when
            // removal fails.
            Application.pipActive = false
            Log.d("Error2", false.toString())
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // removeView throws if the view is not attached to this window manager; the catch
            // below logs that and dismiss returns normally.
            windowManager.removeView(rootView)

            rootView.invalidate()
            (rootView.parent as? ViewGroup)?.removeAllViews()
        } catch (e: Exception) {
            Log.d("Error2", e.toString())
        }

    }
}
