/*
 * Pairs a Severity level with a message string describing a single issue.
 */
package `fun`.harshit.keeltrends.model

data class SpecIssue(val severity: Severity, val message: String)
