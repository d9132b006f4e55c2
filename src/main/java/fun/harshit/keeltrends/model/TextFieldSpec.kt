/*
 * Holds one text field of a template: id, label, default text and maxLen.
 */
package `fun`.harshit.keeltrends.model

data class TextFieldSpec(val id: String, val label: String, val default: String, val maxLen: Int)
