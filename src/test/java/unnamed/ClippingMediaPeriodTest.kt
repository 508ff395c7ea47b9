/*
 * Tests ClippingMediaPeriod against a hand-written child period whose positions, discontinuities
 * and streams each test sets directly. The main clip runs from 1000 to 5000 microseconds. The
 * tests check that seeks, buffered and load positions, seek tolerances and discontinuities are
 * held inside the clip. They also check that child sample streams are wrapped and their wrappers
 * reused, and that a stored error blocks preparation.
 */
package unnamed

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.ClippingMediaSource.IllegalClippingException
import androidx.media3.exoplayer.source.EmptySampleStream
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.FixedTrackSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * These match the media library's unset-time and end-of-source values.
 */
private const val UNSET = Long.MIN_VALUE + 1
private const val END = Long.MIN_VALUE

/** A child period as a media source hands it in. */
private class Child : MediaPeriod {
  var position = 0L
  var discontinuity = UNSET
  var params: SeekParameters? = null
  var streams = arrayOf<SampleStream?>()
  var seen = arrayOf<SampleStream?>()
  lateinit var callback: MediaPeriod.Callback
  override fun getAdjustedSeekPositionUs(positionUs: Long, parameters: SeekParameters) = positionUs.also { params = parameters }
  override fun selectTracks(selections: Array<ExoTrackSelection?>, retainFlags: BooleanArray, streams: Array<SampleStream?>, resetFlags: BooleanArray, positionUs: Long): Long {
    // Records the streams it was handed, then writes its own into the array so the caller sees
    // them.
    seen = streams.clone()
    this.streams.copyInto(streams)
    return position
  }
  override fun maybeThrowPrepareError() {}
  override fun seekToUs(positionUs: Long) = position
  override fun readDiscontinuity() = discontinuity
  override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) { this.callback = callback }
  override fun getTrackGroups() = TrackGroupArray.EMPTY
  override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {}
  override fun isLoading() = false
  override fun getBufferedPositionUs() = position
  override fun continueLoading(loadingInfo: LoadingInfo) = false
  override fun getNextLoadPositionUs() = position
  override fun reevaluateBuffer(positionUs: Long) {}
}

@RunWith(RobolectricTestRunner::class)
class ClippingMediaPeriodTest {
  private val child = Child()
  private val period = ClippingMediaPeriod(child, false, 1000, 5000)
  private val video = selection("video/avc", "avc1")
  private val audio = selection("audio/mp4a-latm", "mp4a.40.2")

  private fun selection(mimeType: String, codecs: String?) =
    FixedTrackSelection(TrackGroup(Format.Builder().setSampleMimeType(mimeType).setCodecs(codecs).build()), 0)

  private fun ClippingMediaPeriod.select(selection: ExoTrackSelection, streams: Array<SampleStream?> = arrayOf(null)) =
    selectTracks(arrayOf(selection), BooleanArray(1), streams, BooleanArray(1), 1000)

  @Test
  fun seeksAndLoadPositionsStayInsideTheClip() {
    val unbounded = ClippingMediaPeriod(child, true, 1000, END)
    child.position = 500
    // The child lands at 500, before the clip's start, so the reported position is the start,
    // 1000.
    assertEquals(1000L, period.seekToUs(0))
    child.position = 7000
    // A child position of 7000 is clamped to the end, 5000, but a clip whose end is END passes
    // 7000 through.
    assertEquals(5000L to 7000L, period.seekToUs(0) to unbounded.seekToUs(0))
    assertFalse(unbounded.hasPendingStart())
    // Positions at or past the end, such as 5000 or 6000, read as END; 4999 passes through, and
    // END stays END.
    for ((childUs, reported) in listOf(END to END, 4999L to 4999L, 5000L to END, 6000L to END)) {
      child.position = childUs
      assertEquals(reported to reported, period.getBufferedPositionUs() to period.getNextLoadPositionUs())
    }
    // With no end, 6000 is reported as it is.
    assertEquals(6000L, unbounded.getBufferedPositionUs())
  }

  @Test
  fun seekParametersAreHeldToTheClip() {
    val parameters = SeekParameters(2000, 9000)
    // A seek to the clip's start, 1000, returns 1000 without asking the child.
    assertEquals(1000L, period.getAdjustedSeekPositionUs(1000, parameters))
    assertNull(child.params)
    period.getAdjustedSeekPositionUs(1500, parameters)
    // At 1500 the tolerances are cut to the clip: 500 before reaches the start at 1000, and 3500
    // after reaches the end at 5000.
    assertEquals(500L to 3500L, child.params!!.toleranceBeforeUs to child.params!!.toleranceAfterUs)
    ClippingMediaPeriod(child, false, 1000, END).getAdjustedSeekPositionUs(1500, SeekParameters(0, 9000))
    // With no end, the after tolerance of 9000 is left whole.
    assertEquals(9000L, child.params!!.toleranceAfterUs)
  }

  @Test
  fun aPendingStartIsReportedOnceAsADiscontinuity() {
    val pending = ClippingMediaPeriod(child, true, 1000, 5000)
    child.position = 1000
    // With the child already at the start and an audio selection, no pending start remains.
    pending.select(audio)
    assertFalse(pending.hasPendingStart())
    val subtitles = ClippingMediaPeriod(child, true, 1000, 5000)
    subtitles.select(selection("text/vtt", null))
    // A text selection keeps the start pending.
    assertTrue(subtitles.hasPendingStart())
    val held = ClippingMediaPeriod(child, true, 1000, 5000)
    held.select(video)
    // A video selection holds the start: the first read reports 1000 and the next reports UNSET.
    assertEquals(listOf(1000L, UNSET), listOf(held.readDiscontinuity(), held.readDiscontinuity()))
    child.discontinuity = 1000
    // A child discontinuity equal to the clip's start comes back as UNSET.
    assertEquals(UNSET, held.readDiscontinuity())
    child.discontinuity = 7000
    // A child discontinuity of 7000, past the end, reads as 5000, then UNSET on the next read
    // although the child still returns 7000.
    assertEquals(listOf(5000L, UNSET), listOf(held.readDiscontinuity(), held.readDiscontinuity()))

    val early = ClippingMediaPeriod(child, true, 1000, 5000)
    child.position = 900
    // If selection leaves the child at 900, before the start, selectTracks returns the start,
    // 1000, and the start stays pending.
    assertEquals(1000L to true, early.select(audio) to early.hasPendingStart())
    child.discontinuity = 3000
    // A later child discontinuity of 3000, inside the clip, is passed through unchanged.
    assertEquals(3000L, early.readDiscontinuity())
  }

  @Test
  fun childStreamsAreWrappedAndTheWrappersReused() {
    val first = EmptySampleStream()
    child.streams = arrayOf(first)
    val streams = arrayOf<SampleStream?>(null)
    child.position = 6000
    // The child's 6000 is clamped to 5000, and the stream slot is filled with a wrapper around the
    // child's stream.
    assertEquals(5000L, period.select(video, streams))
    val wrapper = streams[0] as ro1
    assertSame(first, wrapper.x)
    wrapper.y = true
    period.select(video, streams)
    // On the second selection the child is handed the unwrapped stream, and the same wrapper comes
    // back.
    assertSame(first, child.seen[0])
    assertSame(wrapper, streams[0])
    period.seekToUs(0)
    // After the seek, y reads false again.
    assertFalse(wrapper.y)
    child.streams = arrayOf(EmptySampleStream())
    period.select(video, streams)
    // A new child stream gets a new wrapper.
    assertNotSame(wrapper, streams[0])
  }

  @Test
  fun aStoredErrorIsThrownAndHoldsBackPreparation() {
    val calls = mutableListOf<Any>()
    period.prepare(object : MediaPeriod.Callback {
      override fun onPrepared(period: MediaPeriod) { calls += period }
      override fun onContinueLoadingRequested(source: MediaPeriod) { calls += source }
    }, 0)
    child.callback.onPrepared(child)
    // The child's onPrepared is forwarded to the outer callback with the clipping period as its
    // argument.
    assertEquals(listOf<Any>(period), calls)
    val error = IllegalClippingException(IllegalClippingException.REASON_INVALID_PERIOD_COUNT)
    // Once an error is stored, a further onPrepared is not forwarded, and maybeThrowPrepareError
    // throws that same error.
    period.pendingError = error
    child.callback.onPrepared(child)
    assertEquals(1, calls.size)
    assertSame(error, assertThrows(IllegalClippingException::class.java) { period.maybeThrowPrepareError() })
  }
}
