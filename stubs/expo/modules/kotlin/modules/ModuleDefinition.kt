// Stand-in for expo-modules-core's module definition DSL: a module's name, functions and
// lifecycle hooks, with each function's argument types kept so that the host can convert what
// JavaScript hands in.
package expo.modules.kotlin.modules

import kotlin.reflect.KType
import kotlin.reflect.typeOf

class ModuleFunction(val argTypes: List<KType>, val body: suspend (Array<Any?>) -> Any?)

class ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) {
  private val builder = ModuleDefinitionBuilder().apply(block)
  val name get() = builder.name
  val functions: Map<String, ModuleFunction> get() = builder.functions
  val onCreate: List<() -> Unit> get() = builder.onCreate
  val onDestroy: List<() -> Unit> get() = builder.onDestroy
  val onUserLeavesActivity: List<() -> Unit> get() = builder.onUserLeavesActivity
}

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionBuilder {
  var name = ""
  val functions = linkedMapOf<String, ModuleFunction>()
  val onCreate = mutableListOf<() -> Unit>()
  val onDestroy = mutableListOf<() -> Unit>()
  val onUserLeavesActivity = mutableListOf<() -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  // The host hands on whatever event a module sends; the declared names need no keeping.
  @Suppress("UNUSED_PARAMETER")
  fun Events(vararg names: String) {}

  fun OnCreate(body: () -> Unit) {
    onCreate += body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy += body
  }

  fun OnUserLeavesActivity(body: () -> Unit) {
    onUserLeavesActivity += body
  }

  fun add(name: String, argTypes: List<KType>, body: suspend (Array<Any?>) -> Any?) {
    functions[name] = ModuleFunction(argTypes, body)
  }

  // A lambda that declares no parameter takes none.
  fun Function(name: String, body: () -> Any?) =
    add(name, emptyList()) { body() }

  inline fun <reified R, reified P0> Function(name: String, crossinline body: (p0: P0) -> R) =
    add(name, listOf(typeOf<P0>())) { body(it[0] as P0) }

  inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (p0: P0, p1: P1) -> R) =
    add(name, listOf(typeOf<P0>(), typeOf<P1>())) { body(it[0] as P0, it[1] as P1) }

  inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, crossinline body: (p0: P0, p1: P1, p2: P2) -> R) =
    add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) }

  inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: suspend (p0: P0) -> R) =
    add(name, listOf(typeOf<P0>())) { body(it[0] as P0) }
}
