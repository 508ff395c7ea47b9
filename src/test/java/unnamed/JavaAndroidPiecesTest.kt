/*
 * Checks RemoteServiceProxy against an in-process Binder, TaggedLogger's log output, tag check and
 * equality with TagPrefixPair, and UiModeUtils' dark mode check. The Service stub asserts the
 * exact parcel layout the proxy writes and answers in the layout the proxy reads back, so a change
 * to either side's order shows up here. ShadowLog captures the log lines, and a Robolectric
 * qualifier switches the configuration to night.
 */
package unnamed

import android.os.Binder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JavaAndroidPiecesTest {
  /** The remote service: answers a request with its body echoed, or with no response for a request without one. */
  private class Service : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
      // Transaction code 3 is what the proxy built with offset 0 is expected to send.
      assertEquals(3, code)
      data.enforceInterface("test.Remote")
      assertTrue(data.readStrongBinder() is CallbackBinder)
      // A 1 before the request marks it present; the request itself then follows, read through its
      // CREATOR.
      assertEquals(1, data.readInt())
      val body = RemoteRequest.CREATOR.createFromParcel(data).body
      // A reply is the no-exception header, then 0 for no response, or 1 followed by the parcelled
      // response.
      reply!!.writeNoException()
      if (body == null) {
        reply.writeInt(0)
      } else {
        reply.writeInt(1)
        RemoteResponse("re: $body").writeToParcel(reply, 0)
      }
      return true
    }
  }

  @Test
  fun requestsAndResponsesCrossTheBinder() {
    val proxy = RemoteServiceProxy(Service(), "test.Remote", 0)
    assertEquals("re: hello", proxy.sendRequest(CallbackBinder(), RemoteRequest("hello")).body)
    assertNull(proxy.sendRequest(CallbackBinder(), RemoteRequest(null)))
  }

  @Test
  fun taggedLoggerPrefixesChecksTagLengthAndPairs() {
    TaggedLogger("Calls", "[call] ").log("Out", "rang", null)
    TaggedLogger("Calls", "").log("Out", "plain", null)
    // Both lines go under the tag passed to log, and an empty prefix leaves the message unchanged.
    assertEquals(listOf("[call] rang", "plain"), ShadowLog.getLogsForTag("Out").map { it.msg })
    TaggedLogger("t".repeat(23), null)
    // A 23-character tag is accepted, while 24 characters throws.
    assertThrows(IllegalArgumentException::class.java) { TaggedLogger("t".repeat(24), null) }

    val pair = TaggedLogger().apply { tag = "a"; prefix = "b" }
    assertEquals(pair, TagPrefixPair("a", "b"))
    assertEquals(pair, TaggedLogger().apply { tag = "a"; prefix = "b" })
    // The hash is the tag's hash xor the prefix's hash.
    assertEquals("a".hashCode() xor "b".hashCode(), pair.hashCode())
    assertNotEquals(pair, TagPrefixPair("a", null))
    assertEquals(TaggedLogger(), TagPrefixPair(null, null))
    // A logger built through the constructor is expected to differ from the pair, unlike the one
    // filled in through properties above.
    assertNotEquals(TaggedLogger("a", "b"), TagPrefixPair("a", "b"))
  }

  @Test
  fun darkModeFollowsTheNightConfiguration() {
    val context = RuntimeEnvironment.getApplication()
    assertFalse(UiModeUtils.isDarkMode(context))
    RuntimeEnvironment.setQualifiers("+night")
    assertTrue(UiModeUtils.isDarkMode(context))
  }
}
