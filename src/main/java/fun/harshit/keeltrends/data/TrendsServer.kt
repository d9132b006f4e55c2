/*
 * Declares the calls the app makes to its trends server: status, uploads, analyze and render
 * submissions, polling of jobs and renders, video download, and template edits. Only status,
 * submitAnalyzeFile and downloadVideo declare TrendsException. isDemo is exposed so callers can
 * branch on it.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.logic.JobSnapshot
import `fun`.harshit.keeltrends.logic.RenderSnapshot
import net.Fetcher

import java.io.File

interface TrendsServer {
    val isDemo: Boolean

    @Throws(TrendsException::class)
    suspend fun status(): ServerStatus?
    fun fetcher(): Fetcher

    @Throws(TrendsException::class)
    suspend fun submitAnalyzeFile(
        file: File,
        url: String?,
        clientKey: String,
        onProgress: (Float) -> Unit,
    ): String

    @Throws(TrendsException::class)
    suspend fun downloadVideo(renderId: String, dest: File, onProgress: (Float) -> Unit)

    /**
     * Nullable, so callers must handle a render or path that has no source.
     */
    fun videoSource(renderId: String): VideoSource?

    fun imageRequest(path: String): VideoSource?

    suspend fun uploadAsset(file: File, kind: String, mime: String, onProgress: (Float) -> Unit): AssetInfo

    suspend fun patchTemplate(id: String, title: String?, favourite: Boolean?)

    suspend fun submitAnalyze(payload: String): String

    suspend fun submitRender(payload: String): String

    suspend fun render(id: String): RenderSnapshot

    suspend fun job(id: String): JobSnapshot
    suspend fun archiveTemplate(id: String)
}
