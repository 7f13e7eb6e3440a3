/*
 * Yes-or-no test applied to a string that may be null.
 */
package com.elvalia.stickerlibdata.repository

interface StringFilter {
    fun accept(text: String?): Boolean
}
