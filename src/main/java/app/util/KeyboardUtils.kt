package app.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import android.graphics.Bitmap
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.content.Context
import wrappers.PlainWrapper
import wrappers.SerializableWrapper
import wrappers.Wrappable
import java.io.Serializable

public object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(editText: EditText): Boolean {
        val imm = editText.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Flags 0 requests no special hide conditions. The input method manager's result is
        // returned unchanged.
        return imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
    }

    /**
     * Hides the soft keyboard from the view that has the focus; without one there is nothing to
     * hide.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun captureViewBitmap(popupView: View): Bitmap {
        popupView.isDrawingCacheEnabled = true
        val cache = popupView.drawingCache
        // The bitmap is copied before the cache is disabled, because disabling the drawing cache
        // destroys the cached bitmap.
        val bitmap = Bitmap.createBitmap(cache)
        popupView.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * @param a String to interleave
     * @param b String to interleave
     * @return Interleaved String
     */
    @JvmStatic
    fun interleave(a: String, b: String): String {
        val lenA = a.length
        val diff = lenA - b.length
        // a must be as long as b or exactly one longer. For example, "ace" and "bd" give "abcde",
        // while "ab" and "cde" throw.
        if (diff < 0 || diff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val buf = StringBuilder(lenA + b.length)
        for (i in 0 until lenA) {
            buf.append(a[i])
            // When a is one longer, b has no character at its last index.
            if (b.length > i) {
                buf.append(b[i])
            }
        }
        return buf.toString()
    }

    @JvmStatic
    fun vibrate(context: AppCompatActivity) {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (v.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A one-shot of 100 ms at the default amplitude.
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(100)
            }
        }
    }

    @JvmStatic
    fun toSerializable(element: Wrappable): Wrappable {

        // Already wrapped elements are returned as they are, so wrappers never nest.
        if (element is PlainWrapper || element is SerializableWrapper) {
            return element
        }
        // Serializable elements get SerializableWrapper, and everything else gets PlainWrapper.
        return if (element is Serializable)
            SerializableWrapper(element) else PlainWrapper(element)
    }

    @JvmStatic
    fun hashSetHash(hashSet: Set<*>): Int {
        var hash = 0
        // The sum does not depend on iteration order, and null items add 0. Overflow wraps around.
        for (item in hashSet) hash = hash + (item?.hashCode() ?: 0)
        return hash
    }

    @JvmStatic
    fun checkNonNegative(v: Int): Int {
        // Zero passes, and only negative values throw.
        if (v < 0) {
            throw IllegalArgumentException()
        }
        return v
    }

    /**
     * Verifies that the specified value is non-negative.
     *
     * @param v the value to evaluate
     * @param message a custom exception message
     * @return [v] value
     * @throws IllegalArgumentException if the value is negative
     */
    @JvmStatic
    fun checkNonNegative(v: Int, message: String): Int {
        if (v < 0) {
            throw IllegalArgumentException(message)
        }
        return v
    }

    @JvmStatic
    inline fun equalsSafe(left: Any?, right: Any?) = left === right || (left != null && left.equals(right))

    /**
     * Checks the value for null
     *
     * @param value reference value
     * @param errorMessage the message to be attached to the exception
     * @return the value if it is not null
     * @throws NullPointerException
     */
    @JvmStatic
    inline fun <Type : Any> checkNotNull(value: Type?, errorMessage: Any?): Type =
        value ?: throw NullPointerException(errorMessage.toString())

    /**
     * Checks a condition to be `true`
     *
     * @throws IllegalArgumentException if [expression] is `false`.
     */
    @JvmStatic
    inline fun checkArgument(expression: Boolean, errorMessage: Any?) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage.toString())
        }
    }

    @JvmStatic
    inline fun checkState(value: Boolean, errorMessage: String) {
        if (!value) {
            throw IllegalStateException(errorMessage)
        }
    }
}
