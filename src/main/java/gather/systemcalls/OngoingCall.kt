package gather.systemcalls

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class OngoingCall : Record {
  @Field
  var title: String = ""

  @Field
  var text: String = ""

  @Field
  var hangUp: String = ""

  @Field
  var video: Boolean = false

  @Field
  var since: Double = 0.0

  @Field
  var channel: String = ""
}
