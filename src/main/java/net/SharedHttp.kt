/*
 * The client is built on first read, thread-safely under Kotlin's default lazy mode; only the
 * connect timeout differs from the builder's defaults.
 */
package net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** The one OkHttpClient of the process; callers derive per-use clients with newBuilder(). */
object SharedHttp {
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build()
    }
}
