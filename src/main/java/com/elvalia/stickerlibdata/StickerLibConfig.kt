/*
 * Holds one process-wide library configuration that defaults to the VIDEO and PHOTO app types;
 * setConfiguration replaces it for every later getConfiguration call.
 */
package com.elvalia.stickerlibdata

import com.elvalia.stickerlibdata.data.AppType

object StickerLibConfig {
    private var configuration = Configuration(listOf(AppType.VIDEO, AppType.PHOTO))

    @JvmStatic
    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    @JvmStatic
    fun getConfiguration(): Configuration {
        return configuration
    }

    data class Configuration(val appTypeList: List<AppType>)
}
