/*
 * Room converters that store the entity's list columns as Gson JSON text and rebuild typed lists
 * on read, creating a new Gson on each call.
 */
package com.elvalia.stickerlibdata.data.db.market

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

class MarketTypeConverter {

    @TypeConverter
    fun collectionMetadataListToJson(collectionMetadataList: List<CollectionMetadata>): String {
        return Gson().toJson(collectionMetadataList)
    }

    @TypeConverter
    fun jsonToCollectionMetadataList(json: String): List<CollectionMetadata> {
        // TypeToken keeps the List<CollectionMetadata> element type, so Gson builds
        // CollectionMetadata objects rather than generic maps.
        val type = object : TypeToken<List<CollectionMetadata>>() {}.type
        return Gson().fromJson(json, type)
    }

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        // An empty list is stored as empty text rather than "[]", and jsonToStringList maps empty
        // text back to an empty list.
        return if (stringList.isEmpty()) {
            ""
        } else {
            Gson().toJson(stringList)
        }
    }

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        return if (json.isEmpty()) {
            arrayListOf()
        } else {
            val type = object : TypeToken<List<String>>() {}.type
            return Gson().fromJson(json, type)
        }
    }
}
