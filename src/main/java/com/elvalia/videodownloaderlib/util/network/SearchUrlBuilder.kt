package com.elvalia.videodownloaderlib.util.network

import com.elvalia.videodownloaderlib.data.web.SearchEngine
import com.elvalia.videodownloaderlib.data.web.SearchEngine.*
import java.net.URLEncoder

object SearchUrlBuilder {

    /*** Returns true if the given text looks like a URL **/
    fun isUrl(searchPlaceHolder: String): Boolean {
        // matches() needs the whole text to fit, so a query containing a space is never treated as
        // a URL.
        return searchPlaceHolder.matches("[(http(s)?)://(www.)?a-zA-Z0-9@:%._+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_+.~#?&//=]*)".toRegex())
    }

    /*** Returns the [SearchEngine] for the given index, falling back to [SearchEngine.GOOGLE] for unknown indexes **/
    fun getSearchEngineByIndex(index: Int): SearchEngine {
        // Changing this mapping changes which engine an existing index selects. Index 0 is
        // CUSTOM_URL.
        return when (index) {
            0 -> CUSTOM_URL
            1 -> GOOGLE
            2 -> ASK
            3 -> BING
            4 -> YAHOO
            5 -> START_PAGE
            6 -> START_PAGE_MOBILE
            7 -> DUCK_DUCK_GO_PRIVACY
            8 -> DUCK_DUCK_GO_LITE_PRIVACY
            9 -> BAIDU_CHINESE
            10 -> YANDEX_RUSSIAN
            else -> GOOGLE
        }
    }

    /*** Passes the query to [onLoadUrlListener] if it is a URL, otherwise builds the search request
     * of the given engine and passes it to the load or post listener **/
    fun buildSearchUrl(
            query: String, searchEngine: SearchEngine, onLoadUrlListener: (url: String) -> Unit, onPostUrlListener: (url: String, postData: String) -> Unit
    ) {
        when {
            // A query that looks like a URL is loaded as it is, and the engine is ignored.
            isUrl(query) -> onLoadUrlListener(query)
            else -> {
                val encodedQuery = URLEncoder.encode(query, "UTF-8")
                when (searchEngine) {
                    // The query is URL-encoded before it is inserted.
                    GOOGLE -> onLoadUrlListener("https://www.google.com/search?q=$encodedQuery")
                    ASK -> onLoadUrlListener("https://www.ask.com/web?o=0&l=dir&qo=homepageSearchBox&q=$encodedQuery")
                    BING -> onLoadUrlListener("https://www.bing.com/search?q=$encodedQuery")
                    YAHOO -> onLoadUrlListener("https://search.yahoo.com/search?p=$encodedQuery")
                    START_PAGE -> {
                        // START_PAGE posts the bare query as the body, while START_PAGE_MOBILE
                        // prefixes it with "query=".
                        onPostUrlListener("https://www.startpage.com/sp/search", query)
                    }
                    START_PAGE_MOBILE -> {
                        onPostUrlListener("https://www.startpage.com/sp/search", "query=$encodedQuery")
                    }
                    DUCK_DUCK_GO_PRIVACY -> {
                        onLoadUrlListener("https://duckduckgo.com/?q=$encodedQuery")
                    }
                    DUCK_DUCK_GO_LITE_PRIVACY -> {
                        // This is the same URL as DUCK_DUCK_GO_PRIVACY.
                        onLoadUrlListener("https://duckduckgo.com/?q=$encodedQuery")

                    }
                    BAIDU_CHINESE -> onLoadUrlListener("http://www.baidu.com/s?wd=$encodedQuery")
                    YANDEX_RUSSIAN -> onLoadUrlListener("https://yandex.com.tr/search/?text=$encodedQuery")
                    else -> onLoadUrlListener("https://www.google.com/search?q=$encodedQuery")
                }
            }
        }
    }
}
