package com.dalrinex.base.core

/**
 *  Version constants
 */

object Version {

    /**
     * Compile-time constant, so its value is inlined into the code that reads it.
     */
    const val CURRENT = 9
}
