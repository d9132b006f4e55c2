package `fun`.harshit.keeltrends.model

/**
 * Checks a [TemplateSpec] before anything tries to render it.
 *
 * This only finds problems. It never changes the spec.
 *
 * Errors found are -
 *
 *  - two slots with the same id
 *  - a scene pointing at a slot that does not exist
 *  - a text layer pointing at a field that does not exist
 *  - a scene that ends before it starts
 *  - a scene that starts before the one before it
 *
 * Warnings are given for overlapping scenes, motion going backwards in time,
 * scenes running on past the total length, beats out of order and a spec
 * where no slot is required.
 */
object SpecValidator {

  /** Only the things that should stop a render. */
  fun errors(spec: TemplateSpec): List<SpecIssue> =
    validate(spec).filter { it.severity == Severity.Error }

  fun isUsable(spec: TemplateSpec): Boolean = errors(spec).isEmpty()

  fun validate(spec: TemplateSpec): List<SpecIssue> {
    val issues = mutableListOf<SpecIssue>()

    val slotIds = spec.slots.map { it.id }
    // Compares the count with the distinct count, so any number of repeated ids gives a single
    // error.
    if (slotIds.size != slotIds.toSet().size)
      issues += SpecIssue(Severity.Error, "Two slots share the same id")

    val fieldIds = spec.textFields.map { it.id }.toSet()

    // Long.MIN_VALUE means no scene has been seen yet, so the first scene is never flagged.
    var lastStart = Long.MIN_VALUE
    var lastEnd = Long.MIN_VALUE
    spec.timeline.forEachIndexed { i, scene ->
      val where = "Scene ${i + 1}"

      if (scene.endMs <= scene.startMs)
        issues += SpecIssue(Severity.Error, "$where ends before it starts")

      // Each scene is compared only with the one just before it. A scene that starts out of order
      // gets the error but not the overlap warning as well.
      if (scene.startMs < lastStart) {
        issues += SpecIssue(Severity.Error, "$where starts before the one before it")
      } else if (lastEnd != Long.MIN_VALUE && scene.startMs < lastEnd) {
        // Overlap is not fatal but it will show two things at once.
        issues += SpecIssue(Severity.Warning, "$where overlaps the one before it")
      }
      lastStart = scene.startMs
      lastEnd = scene.endMs

      for (layer in scene.layers) {
        layer.slot?.let {
          if (it !in slotIds)
            issues += SpecIssue(Severity.Error, "$where uses a slot that does not exist")
        }
        // Only layers typed "text" are checked. A null field passes.
        if (layer.type == "text" && layer.field != null && layer.field !in fieldIds)
          issues += SpecIssue(Severity.Error, "$where uses a text field that does not exist")

        // Equal times are allowed. The first step back gives one warning for the layer and stops
        // the scan.
        var t = Long.MIN_VALUE
        for (kf in layer.motion) {
          if (kf.tMs < t) {
            issues += SpecIssue(Severity.Warning, "Motion in scene ${i + 1} goes backwards in time")
            break
          }
          t = kf.tMs
        }
      }
    }

    // A duration of zero or less skips this check. The 50 ms margin means a 10000 ms video lets
    // scenes end at 10050 but warns at 10051.
    if (spec.canvas.durationMs > 0) {
      val end = spec.timeline.maxOfOrNull { it.endMs } ?: 0L
      if (end > spec.canvas.durationMs + 50)
        issues += SpecIssue(Severity.Warning, "The scenes run longer than the video")
    }

    var lastBeat = Long.MIN_VALUE
    for (b in spec.audio.beatsMs) {
      if (b < lastBeat) {
        issues += SpecIssue(Severity.Warning, "Beats are not in order")
        break
      }
      lastBeat = b
    }

    // This also warns when there are no slots at all.
    if (spec.slots.none { it.required })
      issues += SpecIssue(Severity.Warning, "Nothing is required, the video would be empty")

    return issues
  }
}
