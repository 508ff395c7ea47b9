package gather.systemcalls

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class IncomingCallRecord : Record {
  @Field
  var callId: String = ""

  @Field
  var title: String = ""

  @Field
  var text: String = ""

  @Field
  var answer: String = ""

  @Field
  var decline: String = ""

  @Field
  var video: Boolean = false

  @Field
  var until: Double = 0.0

  @Field
  var channel: String = ""

  @Field
  var declineUrl: String = ""

  @Field
  var authorization: String = ""
}
