/*
 * Sorts queue items into kinds; every kind except Render counts as an analysis.
 */
package `fun`.harshit.keeltrends.logic

/**
 * Only AnalyzeFile makes isFile true, selecting file stage labels.
 */
enum class WorkKind { Analyze, AnalyzeFile, Render }
