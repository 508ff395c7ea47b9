/*
 * Wraps a child MediaPeriod so playback stays between startUs and endUs. Positions returned by
 * seekToUs, selectTracks and readDiscontinuity are clamped into that range, and buffered or
 * next-load positions at or past endUs become end of source. prepare makes this object the child's
 * callback, so onPrepared and onContinueLoadingRequested reach the caller's callback with this
 * period as the source. selectTracks unwraps the caller's streams into child streams and wraps the
 * child's results back. pendingStartUs and lastReportedUs are shared by selectTracks, seekToUs and
 * readDiscontinuity, so the clip start is reported once and an unchanged discontinuity is not
 * repeated.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.ClippingMediaSource.IllegalClippingException;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriod.Callback {

    /**
     * Child period that every call is delegated to; its positions are adjusted here before being
     * returned.
     */
    public final MediaPeriod mediaPeriod;
    public MediaPeriod.Callback callback;
    public IllegalClippingException pendingError;
    /**
     * One entry per stream slot from the last selectTracks; each non-null entry wraps the child
     * stream held in its x.
     */
    public ro1[] wrappers;
    /**
     * Starts as startUs only when the constructor's pendingStart flag is true; selectTracks may
     * keep or clear it and seekToUs clears it.
     */
    public long pendingStartUs;
    /**
     * Last value returned by readDiscontinuity, so an unchanged child discontinuity is not
     * returned a second time.
     */
    public long lastReportedUs;
    public long startUs;
    /**
     * Long.MIN_VALUE means the clip has no end, and every clamp against endUs is then skipped.
     */
    public long endUs;

    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean pendingStart, long startUs, long endUs) {
        super();
        this.mediaPeriod = mediaPeriod;
        this.wrappers = new ro1[0];
        // C.TIME_UNSET marks "no pending start", which is the value hasPendingStart tests
        // for.
        this.pendingStartUs = pendingStart ? startUs : C.TIME_UNSET;
        this.lastReportedUs = C.TIME_UNSET;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public void onPrepared(MediaPeriod period) {
        // While a clipping error is stored, preparation is not reported; maybeThrowPrepareError
        // raises that error instead.
        if (this.pendingError != null) {
            return;
        }
        this.callback.onPrepared(this);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters parameters) {
        long startUs = this.startUs;
        // A seek exactly to the clip start needs no adjustment and never reaches the child.
        if (positionUs == startUs) {
            return startUs;
        }
        // toleranceBeforeUs is limited to 0..positionUs - startUs, so with startUs 1000 and positionUs 1500
        // it is held to 500 at most.
        long toleranceBeforeUs = Util.constrainValue(parameters.toleranceBeforeUs, 0L, positionUs - startUs);
        long toleranceAfterUs = parameters.toleranceAfterUs;
        long endUs = this.endUs;
        // toleranceAfterUs is held within the clip end: with endUs 2000 and positionUs 1500 it is
        // at most 500, and with no end it is only kept non-negative.
        toleranceAfterUs = Util.constrainValue(toleranceAfterUs, 0L, endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs);
        // New SeekParameters are built only when a value actually changed.
        if (toleranceBeforeUs != parameters.toleranceBeforeUs || toleranceAfterUs != parameters.toleranceAfterUs) {
            parameters = new SeekParameters(toleranceBeforeUs, toleranceAfterUs);
        }
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, parameters);
    }

    public final boolean hasPendingStart() {
        return this.pendingStartUs != C.TIME_UNSET;
    }

    @Override
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] retainFlags, SampleStream[] streams, boolean[] resetFlags, long positionUs) {
        // Every non-null slot of streams must be an ro1 wrapper, or the cast throws
        // ClassCastException; the array is rebuilt at the new length.
        this.wrappers = new ro1[streams.length];
        SampleStream[] childStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; ++i) {
            final ro1[] wrappers = this.wrappers;
            final ro1 wrapper = (ro1) streams[i];
            wrappers[i] = wrapper;
            SampleStream x = null;
            if (wrapper != null) {
                x = wrapper.x;
            }
            childStreams[i] = x;
        }
        // The child gets the unwrapped streams and fills childStreams with its own new or retained
        // ones.
        final long enablePositionUs = this.mediaPeriod.selectTracks(selections, retainFlags, childStreams, resetFlags, positionUs);
        final long endUs = this.endUs;
        // The result is the later of the child's and the requested position, capped at endUs:
        // positionUs 3000, child 2500 and endUs 2800 give 2800.
        final long maxUs = Math.max(enablePositionUs, positionUs);
        long min;
        if (endUs != Long.MIN_VALUE) {
            min = Math.min(maxUs, endUs);
        } else {
            min = maxUs;
        }
        long newPendingStartUs = C.TIME_UNSET;
        // A start that was not pending before this call never becomes pending here.
        if (this.hasPendingStart()) {
            // The start stays pending when the child starts earlier or a selected format requires it.
            boolean keepPending = enablePositionUs < positionUs;
            // When the child returns 0 and did not start earlier, the format check is skipped and
            // the pending start is dropped.
            if (!keepPending && enablePositionUs != 0L) {
                for (final ExoTrackSelection selection : selections) {
                    if (selection != null) {
                        final Format format = selection.getSelectedFormat();
                        if (!MimeTypes.allSamplesAreSyncSamples(format.sampleMimeType, format.codecs)) {
                            keepPending = true;
                            break;
                        }
                    }
                }
            }
            if (keepPending) {
                newPendingStartUs = min;
            }
        }
        this.pendingStartUs = newPendingStartUs;
        // A wrapper is reused while it still wraps the same child stream and replaced otherwise;
        // writing it back into streams hands the caller wrappers, not child streams.
        for (int j = 0; j < streams.length; ++j) {
            final SampleStream stream = childStreams[j];
            final ro1[] wrappers2 = this.wrappers;
            if (stream == null) {
                wrappers2[j] = null;
            } else {
                final ro1 wrapper = wrappers2[j];
                if (wrapper == null || wrapper.x != stream) {
                    wrappers2[j] = new ro1(this, stream);
                }
            }
            streams[j] = this.wrappers[j];
        }
        return min;
    }

    @Override
    public long getBufferedPositionUs() {
        // Long.MIN_VALUE is the end-of-source value; a child position at or past endUs is reported
        // the same way, so endUs 5000 and child 5000 give Long.MIN_VALUE.
        final long f = this.mediaPeriod.getBufferedPositionUs();
        if (f != Long.MIN_VALUE) {
            final long endUs = this.endUs;
            if (endUs == Long.MIN_VALUE || f < endUs) {
                return f;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public void maybeThrowPrepareError() {
        // The stored clipping error takes precedence over any child error.
        try {
            final IllegalClippingException pendingError = this.pendingError;
            if (pendingError != null) {
                throw pendingError;
            }
            this.mediaPeriod.maybeThrowPrepareError();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public long seekToUs(long positionUs) {
        // A seek cancels any pending start and clears each wrapper's y flag before the child
        // moves.
        this.pendingStartUs = C.TIME_UNSET;
        for (final ro1 wrapper : this.wrappers) {
            if (wrapper != null) {
                wrapper.y = false;
            }
        }
        final long j = this.mediaPeriod.seekToUs(positionUs);
        final long startUs = this.startUs;
        final long endUs = this.endUs;
        // The child's position is clamped into startUs..endUs: with 1000..5000, a child result of
        // 800 gives 1000 and 6000 gives 5000.
        final long max = Math.max(j, startUs);
        long min;
        if (endUs != Long.MIN_VALUE) {
            min = Math.min(max, endUs);
        } else {
            min = max;
        }
        return min;
    }

    @Override
    public long readDiscontinuity() {
        // The pending start is cleared before the recursive call, so that call takes the child
        // branch; a newer child discontinuity found there is returned in place of the start.
        if (this.hasPendingStart()) {
            final long pendingStartUs = this.pendingStartUs;
            this.pendingStartUs = C.TIME_UNSET;
            this.lastReportedUs = pendingStartUs;
            final long discontinuityUs = this.readDiscontinuity();
            if (discontinuityUs != C.TIME_UNSET) {
                return discontinuityUs;
            }
            return pendingStartUs;
        } else {
            final long discontinuityUs = this.mediaPeriod.readDiscontinuity();
            if (discontinuityUs != C.TIME_UNSET) {
                final long startUs = this.startUs;
                final long endUs = this.endUs;
                final long max = Math.max(discontinuityUs, startUs);
                long min;
                if (endUs != Long.MIN_VALUE) {
                    min = Math.min(max, endUs);
                } else {
                    min = max;
                }
                // Only a clamped value that differs from the last reported one is returned;
                // otherwise C.TIME_UNSET signals no discontinuity.
                if (min != this.lastReportedUs) {
                    this.lastReportedUs = min;
                    return min;
                }
            }
            return C.TIME_UNSET;
        }
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        // callback must be set before the child can call back, because onPrepared and
        // onContinueLoadingRequested forward to it.
        this.callback = callback;
        // This period passes itself as the callback, so child events route through onPrepared and
        // onContinueLoadingRequested.
        this.mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        return this.mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public long getNextLoadPositionUs() {
        // Applies the same end-of-source mapping as getBufferedPositionUs to the next load
        // position.
        final long q = this.mediaPeriod.getNextLoadPositionUs();
        if (q != Long.MIN_VALUE) {
            final long endUs = this.endUs;
            if (endUs == Long.MIN_VALUE || q < endUs) {
                return q;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        // This period, not the child, is reported upward as the source.
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is thrown unchanged; the declared return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
