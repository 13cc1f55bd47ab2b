/*
 * Carries a tag's UID, decoded system info, IC name and energy-harvesting register values.
 */
package com.dorrevio.pressuretag.nfc

class TagSummary(
    val uid: ByteArray,
    val systemInfo: SystemInfo?,
    val icName: String?,
    val energyHarvesting: Int?,
    val ehMode: Int?,
)
