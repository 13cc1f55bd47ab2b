/*
 * Click action that hands its scan's id to onOpenScan when invoked.
 */
package com.dorrevio.pressuretag.explore

import com.dorrevio.pressuretag.domain.Scan

internal class OpenScanAction(
    private val onOpenScan: (String) -> Unit,
    private val scan: Scan
) : () -> Unit {
    override fun invoke() {
        onOpenScan(scan.id)
    }
}
