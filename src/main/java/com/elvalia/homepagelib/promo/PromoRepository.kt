/*
 * Builds the list of promoted apps for the home screen from Remote Config, and falls back to a
 * bundled list of three apps. fetchPromotedApps wraps a Remote Config fetch in an Observable. The
 * JSON stored under KEY_APP_PROMOTIONS is parsed and the running app is dropped from it. Apps
 * listed in PromoIconCache get their bundled icon, and the icon URLs of the others are downloaded
 * through FileBox. Each branch that finishes emits one list of items, with their icons decoded
 * into Bitmaps, and then completes.
 */
package com.elvalia.homepagelib.promo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.elvalia.filebox.core.FileBatchRequest
import com.elvalia.filebox.core.FileBatchResult
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.promo.model.PromotedAppItem
import com.elvalia.homepagelib.promo.model.PromotedAppResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PromoRepository(context: Context) {

    private val appContext: Context = context
    private val gson: Gson = Gson()
    /**
     * Uses the default configuration. It is only used to download icons that have no bundled
     * drawable.
     */
    private val fileCache: FileBox = FileBoxProvider.provideFileBox(context, FileBoxConfig.createDefault())

    /**
     * Stays null if getInstance throws. fetchPromotedApps then emits the default list at once.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    init {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance().apply {
                setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
                // Starts an early fetch whose result is not awaited here. fetchPromotedApps
                // fetches again and waits for that result.
                fetchAndActivate()
            }
        } catch (e: Exception) {

        }
    }

    fun fetchPromotedApps(): Observable<List<PromotedAppItem>> {
        return Observable.create<List<PromotedAppItem>> { emitter ->
            if (remoteConfig == null) {
                emitter.onNext(createDefaultPromotedApps())
                emitter.onComplete()
                return@create
            }
            remoteConfig?.let { rConfig ->
                rConfig.fetchAndActivate()?.addOnCompleteListener(OnCompleteListener {
                    if (it.isSuccessful) {
                        val stringAppPromotions = remoteConfig?.getString(KEY_APP_PROMOTIONS)

                        // A missing or empty config value means the default list is used.
                        if (stringAppPromotions.isNullOrEmpty()) {
                            val promotedApps = createDefaultPromotedApps()
                            emitter.onNext(promotedApps)
                            emitter.onComplete()
                        } else {
                            // Malformed JSON gives null. All lists below then stay empty, nothing
                            // is downloaded, and an empty list is emitted rather than the
                            // defaults.
                            val promotedAppResponse = try {
                                gson.fromJson(stringAppPromotions, PromotedAppResponse::class.java)
                            } catch (e: Exception) {
                                null
                            }

                            val currentAppList = ArrayList<PromotedAppItem>()
                            promotedAppResponse?.promotedApps?.forEach {
                                // Leaves out the app that is running, so it is never shown among
                                // its own promotions.
                                if (it.packageName != appContext.applicationContext.packageName) {
                                    currentAppList.add(it)
                                }
                            }

                            val filteredAppList = ArrayList<PromotedAppItem>()
                            currentAppList.forEach {
                                // Items with a bundled icon are decoded from resources. They come
                                // first in every emitted list that follows.
                                if (PromoIconCache.iconResIds.containsKey(it.packageName)) {
                                    it.appIconBitmap =
                                        BitmapFactory.decodeResource(
                                            appContext.resources,
                                            PromoIconCache.iconResIds.getValue(it.packageName)
                                        )

                                    filteredAppList.add(it)
                                }
                            }

                            val fileBatchRequestList = ArrayList<FileBoxRequest>()
                            // Only items without a bundled icon need a download, which is later
                            // matched back to them by icon URL.
                            currentAppList.forEach {
                                if (!PromoIconCache.iconResIds.containsKey(it.packageName)) {
                                    fileBatchRequestList.add(FileBoxRequest(it.appIconUrl))
                                }
                            }

                            val fileBatchRequest = FileBatchRequest(fileBatchRequestList)
                            // When every remaining item has a bundled icon, nothing is downloaded
                            // and the locally filled list is emitted straight away.
                            if(fileBatchRequest.fileBoxRequestList.isEmpty()) {
                                emitter.onNext(filteredAppList)
                                emitter.onComplete()
                            } else {
                                // The download is attached to the emitter, so disposing the
                                // subscription also disposes the download.
                                emitter.setDisposable(fileCache.download(fileBatchRequest)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ result: FileBatchResult ->
                                        if (result is FileBatchResult.Completed) {
                                            val fileBoxResultMap = HashMap<String, Bitmap>()
                                            result.records.forEach {
                                                // Records with no readable path are skipped, and a
                                                // decode that throws is ignored. In both cases that
                                                // app is not added below.
                                                if (it.record.getReadableFilePath() != null) {
                                                    try {
                                                        fileBoxResultMap[it.record.url] =
                                                            BitmapFactory.decodeFile(it.record.getReadableFilePath())
                                                    } catch (ex: Exception) {

                                                    }
                                                }
                                            }

                                            val promoItemList =
                                                ArrayList<PromotedAppItem>()
                                            promoItemList.addAll(filteredAppList)

                                            // A downloaded app is appended only if its URL is in
                                            // the map. For example, with two bundled apps and
                                            // three downloads of which one had no readable file,
                                            // four items are emitted.
                                            currentAppList.forEach {
                                                if (!PromoIconCache.iconResIds.containsKey(it.packageName) &&
                                                    fileBoxResultMap.containsKey(it.appIconUrl)
                                                ) {
                                                    it.appIconBitmap =
                                                        fileBoxResultMap[it.appIconUrl]
                                                    promoItemList.add(it)
                                                }
                                            }

                                            emitter.onNext(promoItemList)
                                            emitter.onComplete()
                                        } else if (result is FileBatchResult.Failed) {
                                            emitter.onNext(filteredAppList)
                                            emitter.onComplete()
                                        }
                                    }, { _: Throwable ->
                                        emitter.onNext(filteredAppList)
                                        emitter.onComplete()
                                    }))
                            }
                        }
                    } else {
                        // When the fetch is not successful the default list is used.
                        val promotedApps = createDefaultPromotedApps()
                        emitter.onNext(promotedApps)
                        emitter.onComplete()
                    }
                })
            }
        }
    }

    /**
     * Fixed fallback of three apps with bundled icons and empty icon URLs. Unlike the remote path,
     * it does not filter out the running app.
     */
    private fun createDefaultPromotedApps(): List<PromotedAppItem> {
        val promotedAppsList = ArrayList<PromotedAppItem>()

        val montagenPromoApp = PromotedAppItem(
            "com.elvalia.montagenscolagem",
            "Montagen",
            "",
            BitmapFactory.decodeResource(
                appContext.resources,
                R.drawable.promo_icon_montagen
            )
        )

        val nocropPromoApp = PromotedAppItem(
            "com.elvalia.nocrop",
            "NoCrop",
            "",
            BitmapFactory.decodeResource(
                appContext.resources,
                R.drawable.promo_icon_no_crop
            )
        )

        val instaSquarePromoApp = PromotedAppItem(
            "com.elvalia.instasquare",
            "InstaSquare",
            "",
            BitmapFactory.decodeResource(
                appContext.resources,
                R.drawable.promo_icon_instasquare
            )
        )

        promotedAppsList.add(montagenPromoApp)
        promotedAppsList.add(nocropPromoApp)
        promotedAppsList.add(instaSquarePromoApp)

        return promotedAppsList
    }

    companion object {
        /**
         * Remote Config key whose value is parsed as PromotedAppResponse JSON.
         */
        const val KEY_APP_PROMOTIONS = "KEY_APP_PROMOTIONS"
    }
}
