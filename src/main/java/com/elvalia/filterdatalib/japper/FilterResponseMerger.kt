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
        response: FilterResponse?,
        response1: FilterResponse?,
        status: Status
    ): FilterResponse {
        // Output order: every response1 entry in its own order first, then the entries found only
        // in response, in their original order.
        val mergedFilterList = arrayListOf<BaseFilterModel>()

        // mutableMapOf keeps insertion order, which sets the order of the leftover pass. If
        // response repeats a filterId, the later model replaces the earlier one, and the earlier
        // one is dropped. A null response or null list leaves the map empty.
        val filterRemoteMap = mutableMapOf<String, BaseFilterModel>()
        response?.filterList?.let { filterRemoteList ->
            filterRemoteList.forEach { remoteFilterModel ->
                filterRemoteMap[remoteFilterModel.filterId] = remoteFilterModel
            }
        }

        // A null response1 or list skips this pass, so every response entry goes through the
        // leftover pass and is marked ASSET.
        response1?.filterList?.let { filterAssetList ->
            filterAssetList.forEach { assetFilterModel ->
                if (filterRemoteMap.containsKey(assetFilterModel.filterId)) {

                    // On a match the response model is kept and updated. Colors, name, metadata
                    // and availableType are copied from response1 as they are, with no null check,
                    // unlike the preview URL below.
                    filterRemoteMap[assetFilterModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.FILTER

                        /* foreground hex code */
                        it.filterForegroundHex = assetFilterModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = assetFilterModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = assetFilterModel.filterName

                        /* first overwrite local metadata of filter model */
                        it.filterMetaData = assetFilterModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = assetFilterModel.availableType


                        // The preview URL is the one guarded field: a null or empty value from
                        // response1 keeps the URL from response.
                        if (assetFilterModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = assetFilterModel.filterPreviewUrl

                        }

                    }

                    // The containsKey check above means the entry is present, and the map's value
                    // type is non-null.
                    mergedFilterList.add(
                        filterRemoteMap[assetFilterModel.filterId]!!
                    )

                    // Removing the match keeps it out of the leftover pass. A second response1
                    // entry with the same filterId then misses the map and is added separately
                    // through the else branch, giving two entries with that id.
                    filterRemoteMap.remove(assetFilterModel.filterId)

                } else {

                    // Entries found only in response1 are added as they are and marked REMOTE.
                    assetFilterModel.origin = Origin.REMOTE
                    assetFilterModel.filterTypeContainer = FilterTypeContainer.FILTER

                    mergedFilterList.add(assetFilterModel)

                }

            }
        }

        /* last filters as asset */
        filterRemoteMap.forEach {

            // Whatever is still in the map was found only in response; these entries are marked
            // ASSET.
            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.FILTER

            mergedFilterList.add(it.value)

        }


        // The glitch, overlay and adjust lists repeat the same merge, and only the
        // FilterTypeContainer value differs.
        val mergedGlitchList = arrayListOf<BaseFilterModel>()

        val glitchRemoteMap = mutableMapOf<String, BaseFilterModel>()
        response?.glitchList?.let { glitchRemoteList ->
            glitchRemoteList.forEach { remoteGlitchModel ->
                glitchRemoteMap[remoteGlitchModel.filterId] = remoteGlitchModel
            }
        }

        response1?.glitchList?.let { glitchAssetList ->
            glitchAssetList.forEach { assetGlitchModel ->
                if (glitchRemoteMap.containsKey(assetGlitchModel.filterId)) {

                    glitchRemoteMap[assetGlitchModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.GLITCH

                        /* foreground hex code */
                        it.filterForegroundHex = assetGlitchModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = assetGlitchModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = assetGlitchModel.filterName

                        /* first overwrite local metadata of glitch model */
                        it.filterMetaData = assetGlitchModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = assetGlitchModel.availableType


                        if (assetGlitchModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = assetGlitchModel.filterPreviewUrl

                        }

                    }

                    mergedGlitchList.add(
                        glitchRemoteMap[assetGlitchModel.filterId]!!
                    )

                    glitchRemoteMap.remove(assetGlitchModel.filterId)

                } else {

                    assetGlitchModel.origin = Origin.REMOTE
                    assetGlitchModel.filterTypeContainer = FilterTypeContainer.GLITCH

                    mergedGlitchList.add(assetGlitchModel)

                }

            }
        }

        /* last glitchs as asset */
        glitchRemoteMap.forEach {

            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.GLITCH

            mergedGlitchList.add(it.value)

        }


        val mergedOverlayList = arrayListOf<BaseFilterModel>()

        val overlayRemoteMap = mutableMapOf<String, BaseFilterModel>()
        response?.overlayList?.let { overlayRemoteList ->
            overlayRemoteList.forEach { remoteOverlayModel ->
                overlayRemoteMap[remoteOverlayModel.filterId] = remoteOverlayModel
            }
        }

        response1?.overlayList?.let { overlayAssetList ->
            overlayAssetList.forEach { assetOverlayModel ->
                if (overlayRemoteMap.containsKey(assetOverlayModel.filterId)) {

                    overlayRemoteMap[assetOverlayModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.OVERLAY

                        /* foreground hex code */
                        it.filterForegroundHex = assetOverlayModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = assetOverlayModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = assetOverlayModel.filterName

                        /* first overwrite local metadata of overlay model */
                        it.filterMetaData = assetOverlayModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = assetOverlayModel.availableType


                        if (assetOverlayModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = assetOverlayModel.filterPreviewUrl

                        }

                    }

                    mergedOverlayList.add(
                        overlayRemoteMap[assetOverlayModel.filterId]!!
                    )

                    overlayRemoteMap.remove(assetOverlayModel.filterId)

                } else {

                    assetOverlayModel.origin = Origin.REMOTE
                    assetOverlayModel.filterTypeContainer = FilterTypeContainer.OVERLAY

                    mergedOverlayList.add(assetOverlayModel)

                }

            }
        }

        /* last overlays as asset */
        overlayRemoteMap.forEach {

            it.value.origin = Origin.ASSET
            it.value.filterTypeContainer = FilterTypeContainer.OVERLAY

            mergedOverlayList.add(it.value)

        }


        val mergedAdjustList = arrayListOf<BaseFilterModel>()

        val adjustRemoteMap = mutableMapOf<String, BaseFilterModel>()
        response?.adjustList?.let { adjustRemoteList ->
            adjustRemoteList.forEach { remoteAdjustModel ->
                adjustRemoteMap[remoteAdjustModel.filterId] = remoteAdjustModel
            }
        }

        response1?.adjustList?.let { adjustAssetList ->
            adjustAssetList.forEach { assetAdjustModel ->
                if (adjustRemoteMap.containsKey(assetAdjustModel.filterId)) {

                    adjustRemoteMap[assetAdjustModel.filterId]?.let {

                        it.origin = Origin.ASSET
                        it.filterTypeContainer = FilterTypeContainer.ADJUST

                        /* foreground hex code */
                        it.filterForegroundHex = assetAdjustModel.filterForegroundHex

                        /* background hex code */
                        it.filterBackgroundHex = assetAdjustModel.filterBackgroundHex

                        /* first overwrite local name of model */
                        it.filterName = assetAdjustModel.filterName

                        /* first overwrite local metadata of adjust model */
                        it.filterMetaData = assetAdjustModel.filterMetaData

                        /* overwrite available type */
                        it.availableType = assetAdjustModel.availableType


                        if (assetAdjustModel.filterPreviewUrl.isNullOrEmpty()) {

                            /* do not replace remote url with null */

                        } else {

                            it.filterPreviewUrl = assetAdjustModel.filterPreviewUrl

                        }

                    }

                    mergedAdjustList.add(
                        adjustRemoteMap[assetAdjustModel.filterId]!!
                    )

                    adjustRemoteMap.remove(assetAdjustModel.filterId)

                } else {

                    assetAdjustModel.origin = Origin.REMOTE
                    assetAdjustModel.filterTypeContainer = FilterTypeContainer.ADJUST

                    mergedAdjustList.add(assetAdjustModel)

                }

            }
        }

        /* last adjusts as asset */
        adjustRemoteMap.forEach {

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
