package com.garmerix.onesite.maintenance

object NoResidentLedgerItemCount : () -> Int{
    /**
     * Also -1, matching NoValue and NoInventoryItemCount; keep all three in step.
     */
    override fun invoke() = -1
}
