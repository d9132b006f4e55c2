// Stand-in for androidx.media3's media source factory (see Common.kt): it hands the data source
// (with its headers) and the extractors on to the player.

package androidx.media3.exoplayer.source

import androidx.media3.datasource.DataSource
import androidx.media3.extractor.ExtractorsFactory

/**
 * Exposes both factories as properties, which media3's class does not.
 */
class DefaultMediaSourceFactory(val dataSourceFactory: DataSource.Factory, val extractorsFactory: ExtractorsFactory)
