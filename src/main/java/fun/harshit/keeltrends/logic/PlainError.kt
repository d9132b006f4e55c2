package `fun`.harshit.keeltrends.logic

/** A resolved, plain-English failure the UI renders. */
data class PlainError(
  val code: String,
  val title: String,
  val message: String,
  val privateReason: Boolean,
  val canAnalyzeText: Boolean,
  val tip: String? = null,
)
