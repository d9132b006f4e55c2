// Stand-in for androidx.media3's extractors (see Common.kt).

package androidx.media3.extractor

/**
 * Empty here; media3's ExtractorsFactory declares createExtractors.
 */
interface ExtractorsFactory

class DefaultExtractorsFactory : ExtractorsFactory
