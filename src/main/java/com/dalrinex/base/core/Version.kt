package com.dalrinex.base.core

/**
 *  Version constants
 */

object Version {

    private const val NINE = 9

    /**
     * Compile-time constant, so its value is inlined into the code that reads it.
     */
    const val CURRENT = NINE
}
