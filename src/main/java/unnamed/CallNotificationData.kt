package unnamed

/** The ongoing call as CallService's notification shows it. */
class CallNotificationData(
  val title: String,
  val text: String,
  val video: Boolean,
  val whenMillis: Long,
  val hangUpLabel: String,
  val channelName: String
)
