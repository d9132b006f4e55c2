// Stand-in for androidx.media3's OkHttp data source (see Common.kt).

package androidx.media3.datasource.okhttp

import androidx.media3.datasource.DataSource
import okhttp3.Call

class OkHttpDataSource {
    class Factory(val callFactory: Call.Factory) : DataSource.Factory {
        /**
         * A getter found only here; media3's factory does not expose its request properties.
         */
        var requestProperties: Map<String, String> = emptyMap()
            private set

        fun setDefaultRequestProperties(properties: Map<String, String>): Factory = apply { requestProperties = properties }
    }
}
