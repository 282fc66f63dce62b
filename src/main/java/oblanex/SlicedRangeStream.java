package oblanex;

import java.io.IOException;
import java.io.InputStream;

public final class SlicedRangeStream extends RangeStream {
    private final long end;
    private final RangeStream source;
    private final long start;

    /**
     * Start and end are clamped to 0..source.length(). With a source of 100, j=90 and j2=20 give
     * start 90, end 100 and length 10.
     */
    public SlicedRangeStream(RangeStream rangeStream, long j, long j2) {
        this.source = rangeStream;
        this.start = clamp(j);
        this.end = clamp(this.start + j2);
    }

    private final long clamp(long j) {
        if (j < 0) {
            return 0;
        }
        return j > this.source.length() ? this.source.length() : j;
    }

    @Override
    protected final InputStream openRange(long j, long j2) throws IOException {
        // Reads always begin at the slice start and only the length j2 is used. The end is clamped
        // to the source end, not the slice end.
        long clamp = clamp(this.start);
        long clamp2 = clamp(j2 + clamp);
        return this.source.openRange(clamp, clamp2 - clamp);
    }

    /**
     * Leaves the source open.
     */
    @Override
    public final void close() throws IOException {
    }

    @Override
    public final long length() {
        return this.end - this.start;
    }
}
