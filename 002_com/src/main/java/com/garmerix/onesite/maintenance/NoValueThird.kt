package com.garmerix.onesite.maintenance

object NoValueThird : () -> Int{
    /**
     * Also -1, matching NoValue and NoValueSecond; keep all three in step.
     */
    override fun invoke() = -1
}
