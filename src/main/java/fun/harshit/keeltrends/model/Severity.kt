/*
 * The two levels, Error and Warning, that a SpecIssue carries alongside its message.
 */
package `fun`.harshit.keeltrends.model

enum class Severity { Error, Warning }
