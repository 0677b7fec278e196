/*
 * Lowercase product name strings, shared as compile-time constants.
 */
package com.branorix.utils

object ProductConst {

    const val OBV_NAME = "öbv"
    const val KLETT_NAME = "klett"
    const val PONS_NAME = "pons"
}
