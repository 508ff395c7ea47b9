package unnamed;

/**
 * Wraps a child period and keeps reported positions inside startUs..endUs. An endUs of
 * Long.MIN_VALUE means there is no end bound.
 */
public final class ClippingMediaPeriod implements pq6, oq6 {

    public final pq6 mediaPeriod;
    public oq6 callback;
    public vo1 pendingError;
    public ro1[] wrappers;
    public long pendingStartUs;
    public long lastReportedUs;
    public long startUs;
    public long endUs;

    public ClippingMediaPeriod(pq6 mediaPeriod, boolean pendingStart, long startUs, long endUs) {
        super();
        this.mediaPeriod = mediaPeriod;
        this.wrappers = new ro1[0];
        // -9223372036854775807L marks "no pending start", which is the value hasPendingStart tests
        // for.
        this.pendingStartUs = pendingStart ? startUs : -9223372036854775807L;
        this.lastReportedUs = -9223372036854775807L;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public void a(pq6 period) {
        // While an error is stored, the prepared callback is not forwarded.
        if (this.pendingError != null) {
            return;
        }
        oq6 callback = this.callback;
        callback.a(this);
    }

    @Override
    public long b(long positionUs, hk9 parameters) {
        long startUs = this.startUs;
        // A position exactly at the clip start needs no adjustment.
        if (positionUs == startUs) {
            return startUs;
        }
        // a gets the limits 0 and positionUs - startUs, so with startUs 1000 and positionUs 1500
        // it is held to 500 at most.
        long k = ihb.k(parameters.a, 0L, positionUs - startUs);
        long b = parameters.b;
        long endUs = this.endUs;
        // With no end bound the upper limit becomes Long.MAX_VALUE instead of a distance to endUs.
        b = ihb.k(b, 0L, ((endUs) == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs));
        // A new hk9 is built only when a value actually changed.
        if (k != parameters.a || b != parameters.b) {
            parameters = new hk9(k, b);
        }
        return this.mediaPeriod.b(positionUs, parameters);
    }

    public final boolean hasPendingStart() {
        return this.pendingStartUs != -9223372036854775807L;
    }

    @Override
    public boolean d() {
        return this.mediaPeriod.d();
    }

    @Override
    public long e(rk3[] selections, boolean[] retainFlags, ic9[] streams, boolean[] resetFlags, long positionUs) {
        // The incoming streams are this period's wrappers, so they are unwrapped before the child
        // sees them.
        this.wrappers = new ro1[streams.length];
        ic9[] childStreams = new ic9[streams.length];
        for (int i = 0; i < streams.length; ++i) {
            final ro1[] wrappers = this.wrappers;
            final ro1 wrapper = (ro1) streams[i];
            wrappers[i] = wrapper;
            ic9 x = null;
            if (wrapper != null) {
                x = wrapper.x;
            }
            childStreams[i] = x;
        }
        final long e = this.mediaPeriod.e(selections, retainFlags, childStreams, resetFlags, positionUs);
        final long endUs = this.endUs;
        // The result never falls before positionUs or past endUs. For example, child 900, position
        // 1000 and end 5000 give 1000.
        final long maxUs = Math.max(e, positionUs);
        long min;
        if (endUs != Long.MIN_VALUE) {
            min = Math.min(maxUs, endUs);
        } else {
            min = maxUs;
        }
        long newPendingStartUs = -9223372036854775807L;
        // A start can stay pending only if one was already pending.
        if (this.hasPendingStart()) {
            // The start stays pending when the child starts earlier or a selected format requires it.
            boolean keepPending = e < positionUs;
            if (!keepPending && e != 0L) {
                for (final rk3 selection : selections) {
                    if (selection != null) {
                        final g74 format = selection.l();
                        if (!kz6.a(format.n, format.k)) {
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
        // Child streams are rewrapped, and a wrapper is reused only while it still holds the same
        // child. The caller's array ends up holding wrappers.
        for (int j = 0; j < streams.length; ++j) {
            final ic9 stream = childStreams[j];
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
    public long f() {
        final long f = this.mediaPeriod.f();
        if (f != Long.MIN_VALUE) {
            final long endUs = this.endUs;
            // A child position at or past endUs is reported as Long.MIN_VALUE, the same as the
            // child having no more to load.
            if (endUs == Long.MIN_VALUE || f < endUs) {
                return f;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public void h() {
        try {
            final vo1 pendingError = this.pendingError;
            if (pendingError != null) {
                // A stored error is thrown before the child gets checked.
                throw pendingError;
            }
            this.mediaPeriod.h();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public long j(long positionUs) {
        // A seek clears the pending start and resets each wrapper's y flag before the child seeks.
        this.pendingStartUs = -9223372036854775807L;
        for (final ro1 wrapper : this.wrappers) {
            if (wrapper != null) {
                wrapper.y = false;
            }
        }
        final long j = this.mediaPeriod.j(positionUs);
        final long startUs = this.startUs;
        final long endUs = this.endUs;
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
    public long l() {
        // The pending start is cleared before recursing, so the recursion goes only one level. A
        // child discontinuity found there wins over pendingStartUs.
        if (this.hasPendingStart()) {
            final long pendingStartUs = this.pendingStartUs;
            this.pendingStartUs = -9223372036854775807L;
            this.lastReportedUs = pendingStartUs;
            final long n = this.l();
            if (n != -9223372036854775807L) {
                return n;
            }
            return pendingStartUs;
        } else {
            final long l = this.mediaPeriod.l();
            if (l != -9223372036854775807L) {
                final long startUs = this.startUs;
                final long endUs = this.endUs;
                final long max = Math.max(l, startUs);
                long min;
                if (endUs != Long.MIN_VALUE) {
                    min = Math.min(max, endUs);
                } else {
                    min = max;
                }
                // Returning the same clamped value twice yields the unset marker instead. Setting
                // lastReportedUs at the pending start also suppresses a child report equal to it.
                if (min != this.lastReportedUs) {
                    this.lastReportedUs = min;
                    return min;
                }
            }
            return -9223372036854775807L;
        }
    }

    @Override
    public void m(oq6 callback, long n) {
        this.callback = callback;
        // This period passes itself as the callback, so child events route through a and t.
        this.mediaPeriod.m(this, n);
    }

    @Override
    public a2b n() {
        return this.mediaPeriod.n();
    }

    @Override
    public boolean p(j76 loadingInfo) {
        return this.mediaPeriod.p(loadingInfo);
    }

    @Override
    public long q() {
        final long q = this.mediaPeriod.q();
        if (q != Long.MIN_VALUE) {
            final long endUs = this.endUs;
            if (endUs == Long.MIN_VALUE || q < endUs) {
                return q;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public void s(long n, boolean b) {
        this.mediaPeriod.s(n, b);
    }

    @Override
    public void t(wn9 source) {
        final vn9 callback = this.callback;
        callback.t(this);
    }

    @Override
    public void w(long n) {
        this.mediaPeriod.w(n);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never checked, so the original throwable propagates. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
