// Stand-in for expo-modules-core's AppContext and module registry: it creates the modules, runs
// their lifecycle hooks, calls their functions with arguments converted as JavaScript's would be
// and hands on the events they send.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KType
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.runBlocking

class AppContext(val reactContext: ReactApplicationContext?, moduleClasses: List<Class<out Module>>) {
  @get:JvmName("currentActivity")
  var currentActivity: Activity? = null

  /** Receives each event a module sends: the module's name, the event's name and its body. */
  var eventListener: ((String, String, Map<String, Any?>?) -> Unit)? = null

  private val modules: Map<String, Pair<Module, ModuleDefinition>> = moduleClasses.associate { type ->
    val module = type.getDeclaredConstructor().newInstance().also { it.appContext = this }
    val definition = module.definition()
    definition.name to (module to definition)
  }

  init {
    modules.values.forEach { (_, definition) -> definition.onCreate.forEach { it() } }
  }

  fun module(name: String) = modules[name]?.first

  fun emit(module: Module, name: String, body: Map<String, Any?>?) {
    val moduleName = modules.entries.first { it.value.first === module }.key
    eventListener?.invoke(moduleName, name, body)
  }

  fun onUserLeavesActivity() = modules.values.forEach { (_, definition) -> definition.onUserLeavesActivity.forEach { it() } }

  fun destroy() = modules.values.forEach { (_, definition) -> definition.onDestroy.forEach { it() } }

  /** Calls a module's function as JavaScript would; an unknown name or a wrong argument throws. */
  fun call(moduleName: String, functionName: String, args: List<Any?>): Any? {
    val definition = modules[moduleName]?.second ?: throw IllegalArgumentException("No module $moduleName")
    val function = definition.functions[functionName]
      ?: throw IllegalArgumentException("No function $functionName in $moduleName")
    if (args.size > function.argTypes.size) {
      throw IllegalArgumentException("$moduleName.$functionName takes ${function.argTypes.size} arguments, got ${args.size}")
    }
    val converted = function.argTypes.mapIndexed { i, type ->
      convert(args.getOrNull(i), type, "argument $i of $moduleName.$functionName")
    }.toTypedArray()
    // Every function body runs to its end on the calling thread under runBlocking, and its value
    // is returned straight away; this includes AsyncFunction bodies, whose result Expo instead
    // hands back to JavaScript through a promise.
    return runBlocking { function.body(converted) }
  }

  private fun convert(value: Any?, type: KType, where: String): Any? {
    if (value == null) {
      if (type.isMarkedNullable) return null
      throw IllegalArgumentException("$where can't be null")
    }
    val kind = type.classifier as KClass<*>
    fun wrong(): Nothing = throw IllegalArgumentException("$where must be ${kind.simpleName}, got $value")
    return when {
      kind == Any::class -> value
      kind == String::class -> value as? String ?: wrong()
      kind == Boolean::class -> value as? Boolean ?: wrong()
      kind == Int::class -> (value as? Number ?: wrong()).toInt()
      kind == Long::class -> (value as? Number ?: wrong()).toLong()
      kind == Double::class -> (value as? Number ?: wrong()).toDouble()
      kind == Float::class -> (value as? Number ?: wrong()).toFloat()
      kind == List::class -> (value as? List<*> ?: wrong()).map { convert(it, type.arguments[0].type!!, where) }
      kind == Map::class -> value as? Map<*, *> ?: wrong()
      kind.isSubclassOf(Record::class) -> {
        val map = value as? Map<*, *> ?: wrong()
        kind.createInstance().also { record ->
          for (property in kind.memberProperties) {
            val field = property.javaField?.getAnnotation(Field::class.java) ?: continue
            val key = field.key.ifEmpty { property.name }
            if (!map.containsKey(key)) continue
            @Suppress("UNCHECKED_CAST")
            (property as KMutableProperty1<Any, Any?>).set(record, convert(map[key], property.returnType, "$where.$key"))
          }
        }
      }
      else -> wrong()
    }
  }
}
