package com.elvalia.fontslib.data

import android.content.Context
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.api.Japper
import com.elvalia.japperlib.api.JapperRequest
import com.elvalia.japperlib.data.Resource
import io.reactivex.Observable

class FontsDataLoader(private val context: Context) {

    private val fetcher: Japper = Japper.Builder(context)
        .setFileBox(FileBoxProvider.provideFileBox(context, FileBoxConfig.createDefault()))
        .build()

    /**
     * The bundled asset JSON and the remote JSON are each parsed as FontResponse and then joined
     * by FontsDataMerger. The remote host is read from the setting "fontslib.fonts.url".
     */
    private val fontsRequest = JapperRequest.Builder<FontResponse, FontResponse>(FontResponse::class.java)
        .setAssetJsonPath("fonts_data.json")
        .setRemoteJsonPath(System.getProperty("fontslib.fonts.url", "https://fonts-cdn.example/") + "fontslibdata_v2/fonts_data_v2.json")
        .setCombineMapper(FontsDataMerger())
        .build()

    /**
     * Returns the fetcher's emissions for fontsRequest without any further mapping.
     */
    fun observeFonts(): Observable<Resource<FontResponse>> {
        return fetcher.fetch(fontsRequest)
    }

}
