package com.dorrevio.pressuretag.inspector

/**
 * Block-read cap for a memory read. [All] carries no block count and reads without a cap.
 */
enum class BlockLimit(val blocks: Int?) { B64(64), B256(256), All(null) }
