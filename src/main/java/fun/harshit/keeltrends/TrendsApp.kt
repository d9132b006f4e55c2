/*
 * Initializes TrendsEnv with the application at process start, before any activity's onCreate.
 */
package `fun`.harshit.keeltrends

import android.app.Application
import `fun`.harshit.keeltrends.data.TrendsEnv

class TrendsApp : Application() {
    override fun onCreate() {
        super.onCreate()
        TrendsEnv.init(this)
    }
}
