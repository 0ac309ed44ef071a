package fenvavex.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Describes the content itself, inherently including a video player that can be used outside a video environment.
 * For example, such an object describes a podcast audio stream, a news article, or any other content delivered or
 * exposed other than in-video.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.Content")
public data class Content(

    /**
     * Content ID.
     * Exchange specific.
     */
    val id: String? = null,

    /**
     * Episode number (typically applies for video or audio content).
     */
    val episode: Int? = null,

    /**
     * Content title.
     * Video example: "Search Committee”
     * Audio example: "A Shiver Of Dread/Take Me With You”
     */
    val title: String? = null,

    /**
     * Content series.
     * Video example: "The Office”
     * Audio example: "Ric Ocasek/The Cars/Heartbeat City”
     */
    val series: String? = null,

    /**
     * Content season, typically for video content.
     */
    val season: String? = null,

    /**
     * Artist credited with the content.
     */
    val artist: String? = null,

    /**
     * Genre describing the content.
     * Video example: "acid jazz”
     */
    val genre: String? = null,

    /**
     * Album to which the content belongs, typically for audio.
     */
    val album: String? = null,

    /**
     * International Standard Recording Code conforming to ISO-3901.
     */
    val isrc: String? = null,

    /**
     * URL of the content, for buy-side contextualization or review.
     */
    val url: String? = null,

    /**
     * Array of IAB content categories that describe the content producer.
     */
    @SerialName("cat") val categories: List<String>? = null,

    /**
     * Production quality.
     */
    @SerialName("prodq") val productionQuality: Int? = null,

    /**
     * Type of content context.
     */
    val context: Int? = null,

    /**
     * Content rating (e.g., TV or theater rating).
     */
    @SerialName("contentrating") val contentRating: String? = null,

    /**
     * User rating of the content.
     */
    @SerialName("userrating") val userRating: String? = null,

    /**
     * Media rating per QAG guidelines.
     */
    @SerialName("qagmediarating") val qaMediaRating: Int? = null,

    /**
     * Comma-separated list of arbitrary keywords describing the content.
     */
    val keywords: String? = null,

    /**
     * 0 = not live, 1 = content is live (e.g.,stream vs. VOD).
     */
    @SerialName("livestream") val liveStream: Int? = null,

    /**
     * Indicates if the source and/or medium of original distribution of the content.
     */
    @SerialName("sourcerelationship") val sourceRelationship: Int? = null,

    /**
     * Length of content in seconds; appropriate for content in a video player (e.g., VOD).
     */
    @SerialName("len") val length: Int? = null,

    /**
     * Content language using IETF BCP 47.
     */
    val language: String? = null,

    /**
     * Flag whether video can be directly embedded.
     */
    val embeddable: Int? = null,

    /**
     * Details about the content producer.
     */
    val producer: Producer? = null,

    /**
     * Details about the [data] associated with the content or its producer.
     */
    val data: Data? = null,
)
