// Stand-in for media3's clipping sample stream (ClippingMediaPeriod.ClippingSampleStream, minified ro1),
// which is private to media3's package and bound to media3's own ClippingMediaPeriod: wraps the child's
// stream x, holds samples back while the period's start is pending and ends the stream at the period's
// endUs; y marks the end as sent, and a seek clears it.
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;
import java.io.IOException;

public final class ro1 implements SampleStream {
    public final SampleStream x;
    public boolean y;
    private final ClippingMediaPeriod period;

    public ro1(ClippingMediaPeriod period, SampleStream x) {
        this.period = period;
        this.x = x;
    }

    @Override
    public boolean isReady() {
        return !period.hasPendingStart() && x.isReady();
    }

    @Override
    public void maybeThrowError() throws IOException {
        x.maybeThrowError();
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        if (period.hasPendingStart()) {
            return C.RESULT_NOTHING_READ;
        }
        if (y) {
            buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
            return C.RESULT_BUFFER_READ;
        }
        int result = x.readData(formatHolder, buffer, readFlags);
        if (period.endUs != C.TIME_END_OF_SOURCE && result == C.RESULT_BUFFER_READ && buffer.timeUs >= period.endUs) {
            buffer.clear();
            buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
            y = true;
        }
        return result;
    }

    @Override
    public int skipData(long positionUs) {
        return period.hasPendingStart() ? C.RESULT_NOTHING_READ : x.skipData(positionUs);
    }
}
