/*
 * Returns the country code of the configuration's primary locale, reading the locale list on API
 * 24 and later and the single locale field before that.
 */
package com.elvalia.stickerlibdata.util.locale

import android.content.Context
import android.os.Build

object CountryResolver {

    fun getCountry(context: Context) : String {

        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }

        return currentLocale.country
    }
}
