package ads.bid

/**
 * Privacy signals of one request, sent in the regs object.
 */
data class AdSignal(
    val coppaEnabled: Boolean,
    val subjectToGdpr: Boolean?,
    val subjectToCoppa: Boolean?,
)
