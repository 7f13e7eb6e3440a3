package com.elvalia.filterdatalib.japper

import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.filterdatalib.japper.model.FilterTypeContainer
import com.elvalia.filterdatalib.japper.model.Origin
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.merge.Combiner

/**
 * Merges two FilterResponse values list by list (filter, glitch, overlay, adjust), matching
 * entries by filterId. The input models themselves are changed and placed in the result, so anyone
 * holding the input lists sees the new origin and fields.
 */
class FilterResponseMerger : Combiner<FilterResponse, FilterResponse> {
    override fun combine(
        assetResponse: FilterResponse?,
        remoteResponse: FilterResponse?,
        status: Status
    ): FilterResponse {
        // Output order: every remoteResponse entry in its own order first, then the entries found only
        // in assetResponse, in their original order.
        val mergedFilterList = arrayListOf<BaseFilterModel>()

        // mutableMapOf keeps insertion order, which sets the order of the leftover pass. If
        // assetResponse repeats a filterId, the later model replaces the earlier one, and the earlier
        // one is dropped. A null assetResponse or null list leaves the map empty.
        val filterAssetMap = mutableMapOf<String, BaseFilterModel>()
        assetResponse?.filterList?.let { filterAssetList ->
            filterAssetList.forEach { assetFilterModel ->
                filterAssetMap[assetFilterModel.filterId] = assetFilterModel
            }
        }

        // A null remoteResponse or list skips this pass, so every assetResponse entry goes through the
        // leftover pass and is marked ASSET.
        remoteResponse?.filterList?.let { filterRemoteList ->
            filterRemoteList.forEach { remoteFilterModel ->
                if (filterAssetMap.containsKey(remoteFilterModel.filterId)) {

                    // On a match the assetResponse model is kept and updated. Colors, name, metadata
                    // and availableType are copied from remoteResponse as they are, with no null check,
                    // unlike the preview URL below.
                    filterAssetMap[remoteFilterModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.FILTER

                        /* foreground hex code */
                        it.filterForegroundHex = remoteFilterModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = remoteFilterModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = remoteFilterModel.filterName

                        /* first overwrite local metadata of filter model */
                        it.filterMetaData = remoteFilterModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = remoteFilterModel.availableType


                        // The preview URL is the one guarded field: a null or empty value from
                        // remoteResponse keeps the URL from assetResponse.
                        if (remoteFilterModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = remoteFilterModel.filterPreviewUrl

                        }

                    }

                    // The containsKey check above means the entry is present, and the map's value
                    // type is non-null.
                    mergedFilterList.add(
                        filterAssetMap[remoteFilterModel.filterId]!!
                    )

                    // Removing the match keeps it out of the leftover pass. A second remoteResponse
                    // entry with the same filterId then misses the map and is added separately
                    // through the else branch, giving two entries with that id.
                    filterAssetMap.remove(remoteFilterModel.filterId)

                } else {

                    // Entries found only in remoteResponse are added as they are and marked REMOTE.
                    remoteFilterModel.origin = Origin.REMOTE
                    remoteFilterModel.filterTypeContainer = FilterTypeContainer.FILTER

                    mergedFilterList.add(remoteFilterModel)

                }

            }
        }

        /* last filters as asset */
        filterAssetMap.forEach {

            // Whatever is still in the map was found only in assetResponse; these entries are marked
            // ASSET.
            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.FILTER

            mergedFilterList.add(it.value)

        }


        // The glitch, overlay and adjust lists repeat the same merge, and only the
        // FilterTypeContainer value differs.
        val mergedGlitchList = arrayListOf<BaseFilterModel>()

        val glitchAssetMap = mutableMapOf<String, BaseFilterModel>()
        assetResponse?.glitchList?.let { glitchAssetList ->
            glitchAssetList.forEach { assetGlitchModel ->
                glitchAssetMap[assetGlitchModel.filterId] = assetGlitchModel
            }
        }

        remoteResponse?.glitchList?.let { glitchRemoteList ->
            glitchRemoteList.forEach { remoteGlitchModel ->
                if (glitchAssetMap.containsKey(remoteGlitchModel.filterId)) {

                    glitchAssetMap[remoteGlitchModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.GLITCH

                        /* foreground hex code */
                        it.filterForegroundHex = remoteGlitchModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = remoteGlitchModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = remoteGlitchModel.filterName

                        /* first overwrite local metadata of glitch model */
                        it.filterMetaData = remoteGlitchModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = remoteGlitchModel.availableType


                        if (remoteGlitchModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = remoteGlitchModel.filterPreviewUrl

                        }

                    }

                    mergedGlitchList.add(
                        glitchAssetMap[remoteGlitchModel.filterId]!!
                    )

                    glitchAssetMap.remove(remoteGlitchModel.filterId)

                } else {

                    remoteGlitchModel.origin = Origin.REMOTE
                    remoteGlitchModel.filterTypeContainer = FilterTypeContainer.GLITCH

                    mergedGlitchList.add(remoteGlitchModel)

                }

            }
        }

        /* last glitchs as asset */
        glitchAssetMap.forEach {

            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.GLITCH

            mergedGlitchList.add(it.value)

        }


        val mergedOverlayList = arrayListOf<BaseFilterModel>()

        val overlayAssetMap = mutableMapOf<String, BaseFilterModel>()
        assetResponse?.overlayList?.let { overlayAssetList ->
            overlayAssetList.forEach { assetOverlayModel ->
                overlayAssetMap[assetOverlayModel.filterId] = assetOverlayModel
            }
        }

        remoteResponse?.overlayList?.let { overlayRemoteList ->
            overlayRemoteList.forEach { remoteOverlayModel ->
                if (overlayAssetMap.containsKey(remoteOverlayModel.filterId)) {

                    overlayAssetMap[remoteOverlayModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.OVERLAY

                        /* foreground hex code */
                        it.filterForegroundHex = remoteOverlayModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = remoteOverlayModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = remoteOverlayModel.filterName

                        /* first overwrite local metadata of overlay model */
                        it.filterMetaData = remoteOverlayModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = remoteOverlayModel.availableType


                        if (remoteOverlayModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = remoteOverlayModel.filterPreviewUrl

                        }

                    }

                    mergedOverlayList.add(
                        overlayAssetMap[remoteOverlayModel.filterId]!!
                    )

                    overlayAssetMap.remove(remoteOverlayModel.filterId)

                } else {

                    remoteOverlayModel.origin = Origin.REMOTE
                    remoteOverlayModel.filterTypeContainer = FilterTypeContainer.OVERLAY

                    mergedOverlayList.add(remoteOverlayModel)

                }

            }
        }

        /* last overlays as asset */
        overlayAssetMap.forEach {

            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.OVERLAY

            mergedOverlayList.add(it.value)

        }


        val mergedAdjustList = arrayListOf<BaseFilterModel>()

        val adjustAssetMap = mutableMapOf<String, BaseFilterModel>()
        assetResponse?.adjustList?.let { adjustAssetList ->
            adjustAssetList.forEach { assetAdjustModel ->
                adjustAssetMap[assetAdjustModel.filterId] = assetAdjustModel
            }
        }

        remoteResponse?.adjustList?.let { adjustRemoteList ->
            adjustRemoteList.forEach { remoteAdjustModel ->
                if (adjustAssetMap.containsKey(remoteAdjustModel.filterId)) {

                    adjustAssetMap[remoteAdjustModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.ADJUST

                        /* foreground hex code */
                        it.filterForegroundHex = remoteAdjustModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = remoteAdjustModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = remoteAdjustModel.filterName

                        /* first overwrite local metadata of adjust model */
                        it.filterMetaData = remoteAdjustModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = remoteAdjustModel.availableType


                        if (remoteAdjustModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = remoteAdjustModel.filterPreviewUrl

                        }

                    }

                    mergedAdjustList.add(
                        adjustAssetMap[remoteAdjustModel.filterId]!!
                    )

                    adjustAssetMap.remove(remoteAdjustModel.filterId)

                } else {

                    remoteAdjustModel.origin = Origin.REMOTE
                    remoteAdjustModel.filterTypeContainer = FilterTypeContainer.ADJUST

                    mergedAdjustList.add(remoteAdjustModel)

                }

            }
        }

        /* last adjusts as asset */
        adjustAssetMap.forEach {

            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.ADJUST

            mergedAdjustList.add(it.value)

        }


        // Every list in the result is non-null; it is empty when neither input has entries for it.
        return FilterResponse(
            mergedFilterList,
            mergedGlitchList,
            mergedOverlayList,
            mergedAdjustList
        )

    }

}
