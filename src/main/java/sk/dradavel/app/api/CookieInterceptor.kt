/*
 * Rewrites each outgoing OkHttp request to carry the stored session cookie and a fixed mobile
 * browser User-Agent. The id is reread from preferences on every request, so a newly saved id
 * applies at once.
 */
package sk.dradavel.app.api

import android.content.Context
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor — prida session cookie ku kazdemu requestu.
 */
class CookieInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val prefs = context.getSharedPreferences("dradavel_prefs", Context.MODE_PRIVATE)
        val sessionId = prefs.getString("session_id", "") ?: ""

        // Logs only whether an id exists, never its value.
        Log.d("DradaVelApi", "CookieInterceptor - sending session ID: ${if (sessionId.isNotEmpty()) "<set>" else "<none>"}")

        val request = chain.request().newBuilder().apply {
            // With no stored id, this interceptor adds no Cookie header.
            if (sessionId.isNotEmpty()) {
                // Posielame session cookie manualne
                header("Cookie", "PHPSESSID=$sessionId")
            }
            header("User-Agent", "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36")
        }.build()

        return chain.proceed(request)
    }
}
