/*
 * Converts the list fields of StickerCollectionEntity to JSON strings for Room columns and back,
 * using Gson. Each to-JSON method pairs with a from-JSON method for the same element type, and
 * every call builds its own Gson instance.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

/**
 * Provides all necessary methods which will convert custom objects to
 * json string and vice versa. This class will be helpful when db entity
 * has custom objects inside object
 */
class StickerCollectionTypeConverter {

    @TypeConverter
    fun stickerListToJson(stickerList: List<LocalSticker>): String {
        val gson = Gson()
        // A list of two stickers becomes a JSON array of two objects, and their fields include
        // stickerUrl and filePath.
        return gson.toJson(stickerList)
    }

    @TypeConverter
    fun jsonToStickerList(json: String): List<LocalSticker> {
        val gson = Gson()
        // The anonymous TypeToken keeps the generic element type that erasure would drop, so Gson
        // builds LocalSticker objects instead of maps.
        val type = object : TypeToken<List<LocalSticker>>() {}.type
        return gson.fromJson<List<LocalSticker>>(json, type)
    }

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        val gson = Gson()
        return gson.toJson(stringList)
    }

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        val gson = Gson()
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson<List<String>>(json, type)
    }

    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String {
        val gson = Gson()
        return gson.toJson(localeNameList)
    }

    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        val gson = Gson()
        val type = object : TypeToken<List<LocaleName>>() {}.type
        return gson.fromJson<List<LocaleName>>(json, type)
    }
}
