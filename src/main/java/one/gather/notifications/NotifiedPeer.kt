package one.gather.notifications

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class NotifiedPeer : Record {
  @Field
  var id: String = ""

  @Field
  var name: String = ""

  @Field
  var letters: String = ""

  @Field
  var color: String = "#529AD7"

  @Field
  var photo: String? = null
}
