/*
 * Keeps mutable values in a companion object, so all code in the process reads and writes one
 * shared copy without an instance. Nothing here synchronizes access, and each value goes back to
 * its default whenever the process starts.
 */
package com.lorvotro.truecall.callerid.blockspam.utils

import com.lorvotro.truecall.callerid.blockspam.data.local.room.entity.ThemeEntity

class Globals {
    companion object {
        var isIntersLoaded = false
        var isOpenLoaded = false
        var timeShowOpenAds = 0L
        var timeShowIntersAd = 0L
        var isResumeAds = false
        var openFromSplash = false
        var selectedLanguageCode: String? = null
        var isSelectedScreenSize = ""
        var isSelectedBlockMethod = 0
        var isSelectedBlockNumber = 0
        var isSelectedBlockNumberSeries = 0
        var isSelectedBlockCountryCode = 0
        /**
         * A single shared list that starts empty; callers that add to it change what every other
         * reader sees.
         */
        var listTheme: ArrayList<ThemeEntity> = ArrayList()
        var nameImage = ""
        var checkImage = ""
        var selectedCategoryCaller = 0
        var last_time_show_inters: Long = 15_000L
        var last_time_show_open_ads: Long = 15_000L
    }
}
