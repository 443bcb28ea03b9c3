package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Suppress("DEPRECATION")
object MainHandler {

    init {
        // Wraps an async main-thread handler; a failure while creating it is ignored.
        val mainHandlerWrapper: HandlerDispatcher? = runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    /**
     * Volatile, so a write from one thread is seen by reads on other threads.
     */
    @Volatile
    private var choreographer: Choreographer? = null


    /**
     * Factory method to create a handler compatible with the current version of Android.
     *
     * @param looper The looper that the handler will be assigned to
     * @param async Whether the handler should be asynchronous in nature
     * @return An instance of [Handler] that is either
     *          synchronous, backported asynchronous, or modern asynchronous
     *          dependent upon platform version.
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // If async is false, the handler is a plain synchronous one on every API level.
        return if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Handler.createAsync exists from API 28. It is looked up by reflection, and only
                // NoSuchMethodException on the older path is caught.
                val factoryMethod = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                return factoryMethod.invoke(null, looper) as Handler
            }
            try {
                // Below API 28, the (Looper, Callback, boolean) constructor is looked up
                // reflectively. Passing true marks its messages asynchronous, and a null callback
                // means no Handler.Callback is set.
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java, java.lang.Boolean.TYPE
                )
                return constructor.newInstance(looper, null, true) as Handler
            } catch (ex: NoSuchMethodException) {
                // Falling back to synchronous handler if no appropriate
                // constructor found.

                Handler(looper)
            }
        } else {
            Handler(looper)
        }
    }

}
