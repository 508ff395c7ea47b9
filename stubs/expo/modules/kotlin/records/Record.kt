// Stand-in for expo-modules-core's records: a JavaScript object arrives as a map and fills the
// record's @Field properties (the key is the property's name unless the annotation gives one).
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String = "")
