/*
 * Names the three alignment choices: Face, Body or None.
 */
package `fun`.harshit.keeltrends.model

enum class Align { Face, Body, None }
