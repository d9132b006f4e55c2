/*
 * Builds disk-cached resources for the template list and for single templates, all sharing one
 * DiskStore in dir and the server's fetcher.
 */
package `fun`.harshit.keeltrends.data

import cache.CachedResource
import cache.DiskStore

import `fun`.harshit.keeltrends.model.TemplateParser

import java.io.File

class TrendsRepos(val server: TrendsServer, private val dir: File) {
    private val store = DiskStore(dir)

    /**
     * The list lives 2 minutes and each template 10 minutes; text that does not parse throws
     * through error().
     */
    val templates = CachedResource(
        "templates", store, server.fetcher(),
        { text: String -> TemplateParser.parseList(text) ?: error("not a template list") }, 2 * 60_000L,
    )

    fun template(id: String) = CachedResource(
        "template/$id", store, server.fetcher(),
        { text: String -> TemplateParser.parse(text) ?: error("not a template") }, 10 * 60_000L,
    )

    /**
     * Deletes and recreates the cache directory, and ignores any failure.
     */
    fun wipe() {
        runCatching { dir.deleteRecursively(); dir.mkdirs() }
    }
}
