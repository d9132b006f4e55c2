package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.JsonAccess
import kotlinx.serialization.json.JsonObject

/**
 * Pure job parsing. An unknown status that comes with an error code counts as failed.
 */
object JobParse {
    /** Decode one job object, or null when the text is not a JSON object at all. */
    fun parse(raw: String): JobSnapshot? {
        val o = JsonAccess.obj(JsonAccess.parse(raw)) ?: return null
        return fromObject(o)
    }

    fun fromObject(o: JsonObject): JobSnapshot {
        // Structured error shape `{code,message}`, then the flat `errorCode`/error string.
        val errObj = JsonAccess.obj(o["error"])
        // Code precedence is error.code, then errorCode, then error itself when it is a string. A
        // non-string error primitive yields no code.
        val code = JsonAccess.str(errObj?.get("code")) ?: JsonAccess.str(o["errorCode"])
            ?: (JsonAccess.prim(o["error"])?.takeIf { it.isString }?.content)

        // An Unknown status with any code counts as Failed. A known status is kept even when a
        // code is present.
        val status = JobStatus.of(JsonAccess.str(o["status"]))
            .let { if (it == JobStatus.Unknown && code != null) JobStatus.Failed else it }

        // Missing progress reads as 0 and is clamped to 0..1, so 1.5 reads as 1. A blank
        // templateId becomes null. The message prefers error.message over the top-level message,
        // each capped at 240 chars.
        return JobSnapshot(
            status = status,
            stage = JsonAccess.str(o["stage"]),
            progress = (JsonAccess.dbl(o["progress"]) ?: 0.0).toFloat().coerceIn(0f, 1f),
            templateId = JsonAccess.str(o["templateId"])?.takeIf { it.isNotBlank() },
            errorCode = code?.trim()?.lowercase()?.takeIf { it.isNotEmpty() },
            errorMessage = (JsonAccess.str(errObj?.get("message")))?.take(240)
                ?: JsonAccess.str(o["message"])?.take(240),
        )
    }
}
