/*
 * Holds one word pair's fields under the JSON names given by SerializedName; only originalEntryId
 * is nullable.
 */
package com.branorix.synchronization.services

import com.google.gson.annotations.SerializedName

data class WordPairMissingData(
        @SerializedName("uuid") val uuid: String,
        @SerializedName("id") val id: Long,
        @SerializedName("original_entry_id") val originalEntryId: Long?,
        @SerializedName("created_at") val createdAt: Long
)
