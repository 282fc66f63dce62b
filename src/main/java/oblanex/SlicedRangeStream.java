package oblanex;

import java.io.IOException;
import java.io.InputStream;

public final class SlicedRangeStream extends RangeStream {
    private final long end;
    private final RangeStream source;
    private final long start;

    /**
     * Start and end are clamped to 0..source.length(). With a source of 100, offset 90 and length
     * 20 give start 90, end 100 and length 10.
     */
    public SlicedRangeStream(RangeStream source, long offset, long length) {
        this.source = source;
        this.start = clamp(offset);
        this.end = clamp(this.start + length);
    }

    private final long clamp(long position) {
        if (position < 0) {
            return 0;
        }
        return position > this.source.length() ? this.source.length() : position;
    }

    @Override
    protected final InputStream openRange(long offset, long length) throws IOException {
        // Reads always begin at the slice start and only the length is used. The end is clamped
        // to the source end, not the slice end.
        long from = clamp(this.start);
        long to = clamp(length + from);
        return this.source.openRange(from, to - from);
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
