/*
 * Holds the names of four JSON fixture files as a read-only list.
 */
package `fun`.harshit.keeltrends.data

val FIXTURE_FILES = listOf("before_after.json", "montage.json", "collage.json", "lipsync.json")
