/*
 * Result screen state: optional busy and message texts, plus three flags.
 */
package `fun`.harshit.keeltrends.ui

data class ResultState(
    val busyText: String? = null,
    val instagram: Boolean = false,
    val demo: Boolean = false,
    val saved: Boolean = false,
    val message: String? = null,
)
