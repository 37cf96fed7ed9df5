/*
 * Builds Android Handlers that may be asynchronous, picking the public factory on API 28+, the
 * hidden three-argument constructor on older versions, or a plain Handler as the last fallback. At
 * object initialization it also tries to wrap the main looper's async handler in a
 * HandlerDispatcher.
 */
package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {
    /**
     * runCatching turns any exception thrown while creating the handler or the dispatcher into a
     * null Main instead of failing object initialization.
     */
    private val Main = kotlin.runCatching {
        HandlerDispatcher(Looper.getMainLooper().createHandlerAsync(true), null, false)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @SuppressLint("BanUncheckedReflection")
    fun Looper.createHandlerAsync(async: Boolean): Handler {
        if (!async) {
            return Handler(this)
        }

        // Public factory on API 28+, otherwise the hidden async constructor.
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so the receiver is null and the looper is passed as the only
            // argument.
            return method.invoke(null, this) as Handler
        }

        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The third argument true asks for an asynchronous handler with no callback.
            return constructor.newInstance(this, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Fallback to a normal Handler.
        }

        return Handler(this)
    }
}
