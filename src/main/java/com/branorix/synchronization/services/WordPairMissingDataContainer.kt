/*
 * Groups word-pair entries under the uuid of their lesson, using the JSON names given.
 */
package com.branorix.synchronization.services

import com.google.gson.annotations.SerializedName

data class WordPairMissingDataContainer (
    @SerializedName("uuid") val lessonUuid: String,
    @SerializedName("entries") val entries: List<WordPairMissingData>
)
