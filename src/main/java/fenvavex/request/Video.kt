package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Field names follow FenvaVex keys via SerialName; nulls mean unset, while the non-null defaults
 * are only filled in when a field is missing from the input.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.Video")
public data class Video (
    val mimes: List<String>? = defaultMimes,
    @SerialName("minduration") val minDuration: Int? = null,
    @SerialName("maxduration") val maxDuration: Int? = null,
    @SerialName("playbackend") val playBackend: Int? = 2,
    val protocols: List<Int>? = listOf(2, 5),
    @SerialName("w") val width: Int? = null,
    @SerialName("h") val height: Int? = null,
    @SerialName("startdelay") val startDelay: Int? = null,
    val linearity: Int? = 1,
    @SerialName("minbitrate") val minBitrate: Int? = null,
    @SerialName("maxbitrate") val maxBitrate: Int? = null,
    val placement: Int? = 5,
    @SerialName("playbackmethod") val playbackMethod: List<Int>? = null,
    val delivery: List<Int>? = listOf(3),
    val api: List<Int>? = null,
    val pos: Int? = 7,
) {
    
    public companion object {
        /**
         * Default list used when mimes is absent; an explicit null still overrides it.
         */
        private val defaultMimes = listOf("video/mp4", "video/3gpp", "video/webm", "video/mkv")
    }
}
