/*
 * Loads a JSON file from the app's assets and parses it into a class the caller supplies,
 * delivering the outcome as an Observable of Resource values. On subscription, load emits a
 * loading Resource, reads the whole asset into a String and passes it to GsonParser. A null or
 * empty read, or a null parse result, becomes an error Resource carrying a specific exception;
 * otherwise a success Resource carries the model. Each error and success emission is followed by
 * onComplete.
 */
package com.elvalia.japperlib.data.asset

import android.content.Context
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.InvalidJsonFileException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import com.elvalia.japperlib.data.gson.GsonParser
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException

class AssetJsonLoader constructor(appContext: Context, private val gsonConverter: GsonParser) {
    private val context = appContext
    private val assetManager = appContext.assets

    fun <JsonModel> load(jsonPath: String, classType: Class<JsonModel>): Observable<Resource<JsonModel>> =
        Observable.create(ObservableOnSubscribe<Resource<JsonModel>> { emit: ObservableEmitter<Resource<JsonModel>> ->
            emit.onNext(Resource.Factory.loading(null))
            // A path that does not end in .json emits an InvalidJsonFileException error; for
            // example, "data.txt" fails and "data.json" passes.
            checkJsonExtension(emit, jsonPath)
            val json = readAsset(jsonPath)
            // isNullOrEmpty sends both a failed read (null) and an empty file ("") to
            // emitReadError, which then picks the matching exception.
            if (json.isNullOrEmpty()) {
                emitReadError(emit, json, jsonPath)
            } else {
                // GsonParser returns null instead of throwing when the text cannot be deserialized
                // into classType.
                val jsonModel = gsonConverter.parse<JsonModel>(json = json, classType = classType)
                if (jsonModel == null) {
                    emitIncompatibleType(emit, jsonModel)
                } else {
                    emit.onNext(Resource.Factory.success(jsonModel))
                    emit.onComplete()
                }
            }
        })

    private fun <JsonModel> checkJsonExtension(emit: ObservableEmitter<Resource<JsonModel>>, jsonPath: String) {
        if (!jsonPath.endsWith(".json")) {
            emit.onNext(Resource.Factory.error(null, InvalidJsonFileException(jsonPath)))
            emit.onComplete()
        }
    }

    /**
     * Only called with null or empty json, so one of the two branches always emits.
     */
    private fun <JsonModel> emitReadError(emit: ObservableEmitter<Resource<JsonModel>>, json: String?,jsonPath: String) {
        when {
            json == null -> {
                emit.onNext(Resource.Factory.error(null, JsonReadException(jsonPath)))
                emit.onComplete()
            }
            //Dont allow empty json file
            json.isEmpty() -> {
                emit.onNext(Resource.Factory.error(null, EmptyJsonException(jsonPath)))
                emit.onComplete()
            }
        }
    }

    private fun <JsonModel> emitIncompatibleType(emit: ObservableEmitter<Resource<JsonModel>>, jsonModel: JsonModel?) {
        when {
            jsonModel == null -> {
                emit.onNext(Resource.Factory.error(null, UncompatibleJsonTypeException()))
                emit.onComplete()
            }
        }
    }

    /**
     * Sizes a single buffer with available() and decodes it with the platform default charset. An
     * IOException from opening or reading is printed and turned into null, which load reports as
     * JsonReadException.
     */
    private fun readAsset(jsonFilePath: String): String? {
        return try {
            with(assetManager.open(jsonFilePath)) {
                ByteArray(available()).let {
                    read(it); close(); String(it)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
