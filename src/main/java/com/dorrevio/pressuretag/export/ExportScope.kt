/*
 * Describes one export choice: a display label, a file name and a suspend scan loader.
 */
package com.dorrevio.pressuretag.export

import com.dorrevio.pressuretag.domain.Scan

class ExportScope(
    val label: String,
    val fileName: String,
    val load: suspend (Boolean) -> List<Scan>,
)
