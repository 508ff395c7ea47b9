/*
 * Plain JUnit checks, without Robolectric, on small value types and task wrappers, with no state
 * shared between tests. The equality tests build pairs that differ in one field at a time, which
 * shows which fields equals and hashCode use. The DeferredTaskRunner tests pair a kind number with
 * an object and watch which of that object's methods run or cancel ends up calling. The registrar
 * test reads descriptor chains that are already registered when the classes load.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JavaPiecesTest {
  @Test
  fun channelKeysJoinTheirPartsAndCompareNullSafely() {
    val key = ChannelKey("calls", "incoming")
    assertEquals("calls:incoming", key.toKey())
    assertEquals(key, ChannelKey("calls", "incoming"))
    assertEquals(key.hashCode(), ChannelKey("calls", "incoming").hashCode())
    assertNotEquals(key, ChannelKey("calls", "ongoing"))
    assertNotEquals(key, ChannelKey("chat", "incoming"))
    assertEquals(ChannelKey(null, "x"), ChannelKey(null, "x"))
    // A null first part does not equal a non-null one.
    assertNotEquals(ChannelKey(null, "incoming"), key)
  }

  private fun scheme(c: LongArray) = ColorScheme(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12])

  @Test
  fun colorSchemesCompareAndHashAllThirteenColours() {
    // Every colour differs only in the high 32 bits, for example index 2 gives 0xFF000002 shifted
    // left by 32.
    val colours = LongArray(13) { (0xFF000000L + it) shl 32 }
    val base = scheme(colours)
    assertEquals(base, scheme(colours.copyOf()))
    assertEquals(base.hashCode(), scheme(colours.copyOf()).hashCode())
    for (i in 0 until 13) {
      // The +1 lands in the low 32 bits, so each hash must depend on both halves of every one of
      // the 13 colours.
      val other = scheme(colours.copyOf().also { it[i]++ })
      assertNotEquals(base, other)
      assertNotEquals(base.hashCode(), other.hashCode())
    }
  }

  @Test
  fun routesStartInDefaultAndSwitchToMain() {
    val route = object : BaseNavigationRoute("home", arrayOf<RouteSegment>()) {}
    assertEquals(ScreenMode.DEFAULT, route.displayMode)
    route.switchToMain()
    assertEquals(ScreenMode.MAIN, route.displayMode)
  }

  @Test
  fun deferredTasksRunTheirKindAndCancelFlushesOnlyThroughAnOpenGate() {
    val calls = mutableListOf<String>()
    // Kind 2 calls stop, kinds 3 and 5 call release, and kind 4 calls dispose.
    DeferredTaskRunner(2, Stoppable { calls += "stop" }).run()
    DeferredTaskRunner(3, Releasable { calls += "release" }).run()
    DeferredTaskRunner(4, Disposable { calls += "dispose" }).run()
    DeferredTaskRunner(5, Releasable { calls += "release" }).run()
    assertEquals(listOf("stop", "release", "dispose", "release"), calls)

    val ready = AtomicBoolean()
    val done = AtomicBoolean()
    // Kind 1 on an AtomicBoolean sets it true; the ConditionalTask under kind 6 runs its inner
    // task only after `ready` is true.
    val conditional = DeferredTaskRunner(6, ConditionalTask(ready, DeferredTaskRunner(1, done)))
    conditional.run()
    assertFalse(done.get())
    DeferredTaskRunner(1, ready).run()
    conditional.run()
    assertTrue(done.get())

    var open = false
    var flushes = 0
    val sink = GatedSink({ open }, { flushes++ })
    val flushing = DeferredTaskRunner(0, sink)
    // With the gate closed, neither run nor cancel flushes.
    flushing.run()
    flushing.cancel()
    assertEquals(0, flushes)
    open = true
    flushing.cancel()
    DeferredTaskRunner(7, sink).cancel()
    // With the gate open, the two cancels together produce exactly one flush.
    assertEquals(1, flushes)
  }

  @Test
  fun registrarsKeepTheirDescriptorChainsAtLoadAndNeverRegister() {
    var nodes = "property(Node, NodeAccessor(1))"
    // Builds a chain of eleven Node properties, each wrapping the previous one in a sequenced
    // index from 2 to 11.
    for (i in 2..11) nodes = "property(Node, sequenced($i, $nodes))"
    val payloads = "field(Payload, indexed(3, field(Payload, indexed(2, field(Payload, ValueAccessor(1))))))"
    val registrars = listOf<Registrar>(ClassMappingRegistrar.INSTANCE, PrimitiveArrayRegistrar.INSTANCE, ReflectionRegistrar.INSTANCE)
    // Registration happens when the classes load, so the registry already holds the Node chain and
    // the Payload chain twice.
    assertEquals(listOf(nodes, payloads, payloads), ReflectionRegistry.registered.map { it.toString() })
    for (registrar in registrars) {
      // null/null throws NullPointerException, and a String in either position throws
      // ClassCastException.
      assertThrows(NullPointerException::class.java) { registrar.register(null, null) }
      assertThrows(ClassCastException::class.java) { registrar.register(null, "target") }
      assertThrows(ClassCastException::class.java) { registrar.register("field", null) }
    }
  }

  @Test
  fun resultCallbackResumesWithNothingOrABatch() {
    val results = mutableListOf<Any?>()
    val callback = ResultCallback { results += it }
    callback.onResult(-1)
    callback.onResult(0)
    assertNull(results[0])
    // -1 resumes with null, while 0 resumes with a SuccessResult holding a batch of 10.
    assertEquals(10, (results[1] as SuccessResult).batch.size)
  }

  @Test
  fun identityKeysCompareTargetsByIdentity() {
    val target = mutableListOf(1)
    val key = IdentityKey(1, target)
    assertEquals(key, IdentityKey(1, target))
    assertEquals(key.hashCode(), IdentityKey(1, target).hashCode())
    // An equal but separate list makes the keys unequal, because the target is compared by
    // identity.
    assertNotEquals(key, IdentityKey(1, mutableListOf(1)))
    assertNotEquals(key, IdentityKey(2, target))
  }
}
