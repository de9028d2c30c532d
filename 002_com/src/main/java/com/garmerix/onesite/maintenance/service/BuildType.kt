/*
 * Defines debug, QA and release build types, each with an index.
 */
package com.garmerix.onesite.maintenance.service

enum class BuildType(val buildIndex: Int) {
    DEBUG(0),
    QA(1),
    RELEASE(2);

    val isThis: Boolean get() {
        return 2 == this.buildIndex
    }

    val isThisOrLessThan: Boolean get() {
        return 2 <= this.buildIndex
    }

    companion object {

        /**
         * Always RELEASE, the first entry whose index is 2.
         */
        val buildType: BuildType get() {
            return BuildType.values().first {
                2 == it.buildIndex
            }
        }

    }
}
