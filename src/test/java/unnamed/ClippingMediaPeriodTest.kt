package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

private const val UNSET = Long.MIN_VALUE + 1
private const val END = Long.MIN_VALUE

/** A child period as a media source hands it in. */
private class Child : pq6 {
  var position = 0L
  var discontinuity = UNSET
  var params: hk9? = null
  var streams = arrayOf<ic9?>()
  var seen = arrayOf<ic9?>()
  lateinit var callback: oq6
  override fun b(positionUs: Long, parameters: hk9) = positionUs.also { params = parameters }
  override fun e(selections: Array<rk3?>, retainFlags: BooleanArray, streams: Array<ic9?>, resetFlags: BooleanArray, positionUs: Long): Long {
    seen = streams.clone()
    this.streams.copyInto(streams)
    return position
  }
  override fun h() {}
  override fun j(positionUs: Long) = position
  override fun l() = discontinuity
  override fun m(callback: oq6, positionUs: Long) { this.callback = callback }
  override fun n() = a2b()
  override fun s(positionUs: Long, toKeyframe: Boolean) {}
  override fun d() = false
  override fun f() = position
  override fun p(loadingInfo: j76) = false
  override fun q() = position
  override fun w(positionUs: Long) {}
}

class ClippingMediaPeriodTest {
  private val child = Child()
  private val period = ClippingMediaPeriod(child, false, 1000, 5000)
  private val video = rk3 { g74("video/avc", "avc1") }
  private val audio = rk3 { g74("audio/mp4a-latm", "mp4a.40.2") }

  private fun ClippingMediaPeriod.select(selection: rk3, streams: Array<ic9?> = arrayOf(null)) =
    e(arrayOf(selection), BooleanArray(1), streams, BooleanArray(1), 1000)

  @Test
  fun seeksAndLoadPositionsStayInsideTheClip() {
    val unbounded = ClippingMediaPeriod(child, true, 1000, END)
    child.position = 500
    assertEquals(1000L, period.j(0))
    child.position = 7000
    assertEquals(5000L to 7000L, period.j(0) to unbounded.j(0))
    assertFalse(unbounded.hasPendingStart())
    for ((childUs, reported) in listOf(END to END, 4999L to 4999L, 5000L to END, 6000L to END)) {
      child.position = childUs
      assertEquals(reported to reported, period.f() to period.q())
    }
    assertEquals(6000L, unbounded.f())
  }

  @Test
  fun seekParametersAreHeldToTheClip() {
    val parameters = hk9(2000, 9000)
    assertEquals(1000L, period.b(1000, parameters))
    assertNull(child.params)
    period.b(1500, parameters)
    assertEquals(500L to 3500L, child.params!!.a to child.params!!.b)
    ClippingMediaPeriod(child, false, 1000, END).b(1500, hk9(0, 9000))
    assertEquals(9000L, child.params!!.b)
  }

  @Test
  fun aPendingStartIsReportedOnceAsADiscontinuity() {
    val pending = ClippingMediaPeriod(child, true, 1000, 5000)
    child.position = 1000
    pending.select(audio)
    assertFalse(pending.hasPendingStart())
    val subtitles = ClippingMediaPeriod(child, true, 1000, 5000)
    subtitles.select(rk3 { g74("text/vtt", null) })
    assertTrue(subtitles.hasPendingStart())
    val held = ClippingMediaPeriod(child, true, 1000, 5000)
    held.select(video)
    assertEquals(listOf(1000L, UNSET), listOf(held.l(), held.l()))
    child.discontinuity = 1000
    assertEquals(UNSET, held.l())
    child.discontinuity = 7000
    assertEquals(listOf(5000L, UNSET), listOf(held.l(), held.l()))

    val early = ClippingMediaPeriod(child, true, 1000, 5000)
    child.position = 900
    assertEquals(1000L to true, early.select(audio) to early.hasPendingStart())
    child.discontinuity = 3000
    assertEquals(3000L, early.l())
  }

  @Test
  fun childStreamsAreWrappedAndTheWrappersReused() {
    val first = object : ic9 {}
    child.streams = arrayOf(first)
    val streams = arrayOf<ic9?>(null)
    child.position = 6000
    assertEquals(5000L, period.select(video, streams))
    val wrapper = streams[0] as ro1
    assertSame(first, wrapper.x)
    wrapper.y = true
    period.select(video, streams)
    assertSame(first, child.seen[0])
    assertSame(wrapper, streams[0])
    period.j(0)
    assertFalse(wrapper.y)
    child.streams = arrayOf(object : ic9 {})
    period.select(video, streams)
    assertNotSame(wrapper, streams[0])
  }

  @Test
  fun aStoredErrorIsThrownAndHoldsBackPreparation() {
    val calls = mutableListOf<Any>()
    period.m(object : oq6 {
      override fun a(period: pq6) { calls += period }
      override fun t(source: wn9) { calls += source }
    }, 0)
    child.callback.a(child)
    assertEquals(listOf<Any>(period), calls)
    val error = vo1()
    period.pendingError = error
    child.callback.a(child)
    assertEquals(1, calls.size)
    assertSame(error, assertThrows(vo1::class.java) { period.h() })
  }
}
