/*
 * The media kind of a Slot, either Photo or Video.
 */
package `fun`.harshit.keeltrends.model

enum class SlotType { Photo, Video }
