package unnamed

/** An incoming call as its notification shows it. */
class IncomingCallData(
  @JvmField val callId: String,
  @JvmField val title: String,
  @JvmField val text: String,
  video: Boolean,
  until: Long,
  @JvmField val answer: String,
  @JvmField val decline: String,
  channel: String,
  declineUrl: String,
  authorization: String
)
