package one.gather.notifications

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class NotifiedMessage : Record {
  @Field
  var channel: String = ""

  @Field
  var tag: String = ""

  @Field
  var title: String = ""

  @Field
  var body: String = ""

  @Field
  var conversation: Boolean = false

  @Field
  var chat: NotifiedPeer? = null

  @Field
  var sender: NotifiedPeer? = null

  @Field
  var text: String = ""

  @Field
  var category: String? = null

  @Field
  var badge: Int = 0

  @Field
  var data: String = "{}"

  @Field
  var seq: Double? = null

  @Field
  var silent: Boolean = false
}
