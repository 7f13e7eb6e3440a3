package com.elvalia.stickerlibdata.data.db.category

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

/**
 * Responsible of converting json representations to objects and vice versa for sticker categories.
 */
class StickerCategoryTypeConverter {

    /**
     * Converts [collectionMetadataList] that contain sticker meta data to json.
     */
    @TypeConverter
    fun collectionMetadataListToJson(collectionMetadataList: List<CollectionMetadata>): String {
        return Gson().toJson(collectionMetadataList)
    }

    /**
     * Converts Json string representation of sticker meta data to object.
     */
    @TypeConverter
    fun jsonToCollectionMetadataList(json: String): List<CollectionMetadata> {
        val listType = object : TypeToken<List<CollectionMetadata>>() {

        }.type
        // The TypeToken keeps CollectionMetadata as the element type, which a plain List class
        // would lose. With an empty json string, Gson returns null here.
        return Gson().fromJson<List<CollectionMetadata>>(json, listType)
    }

    /**
     * Converts [stringList] to json.
     */
    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        // An empty list is stored as an empty string rather than "[]", and jsonToStringList turns
        // that back into an empty list.
        return if (stringList.isEmpty()) {
            ""
        } else {
            Gson().toJson(stringList)
        }
    }

    /**
     * Converts json containing string elements to object.
     */
    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        // This empty check must mirror stringListToJson, because Gson returns null for an empty
        // string.
        return if (json.isEmpty()) {
            arrayListOf()
        } else {
            val listType = object : TypeToken<List<String>>() {

            }.type
            Gson().fromJson<List<String>>(json, listType)
        }
    }

    /**
     * Converts [localeNameList] to json.
     */
    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String {
        return Gson().toJson(localeNameList)
    }

    /**
     * Converts json containing locale name elements to object.
     */
    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        // The TypeToken keeps LocaleName as the element type, so Gson builds LocaleName objects.
        val listType = object : TypeToken<List<LocaleName>>() {

        }.type
        return Gson().fromJson<List<LocaleName>>(json, listType)
    }
}
