/*
 * Unit tests for three helpers. A LazyProvider refuses get until a supplier is set, and it refuses
 * a second set while keeping the first. Preconditions checks pass silently or throw with the
 * caller's message. A SlicedRangeStream's window over a 100-byte source is clamped to the source's
 * bounds. The range source is a shared static that serves byte i at offset i, so every expected
 * slice lists its own offsets.
 */
package oblanex;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class OblanexUtilsTest {
    @Test
    public void lazyProviderIsAssignedOnce() {
        LazyProvider lazy = new LazyProvider();
        // Reading before any supplier is set throws rather than returning a value.
        assertThrows(IllegalStateException.class, lazy::get);
        LazyProvider.setProvider(lazy, () -> "v");
        assertEquals("v", lazy.get());
        // A second assignment must fail without replacing the first supplier.
        assertThrows(IllegalStateException.class, () -> LazyProvider.setProvider(lazy, () -> "w"));
        assertEquals("v", lazy.get());
    }

    @Test
    public void preconditionsThrowWithMessage() {
        // A true condition returns normally, and its message is never used.
        Preconditions.checkState(true, "unused");
        assertEquals("bad state", assertThrows(IllegalStateException.class,
                () -> Preconditions.checkState(false, "bad state")).getMessage());
        assertEquals("x", Preconditions.checkNotNull("x", "m"));
        assertEquals("missing", assertThrows(NullPointerException.class,
                () -> Preconditions.checkNotNull(null, "missing")).getMessage());
    }

    private static final byte[] BYTES = new byte[100];
    static {
        for (int i = 0; i < BYTES.length; i++) BYTES[i] = (byte) i;
    }

    /**
     * Byte i sits at offset i, so an expected slice is simply its offsets in order; the int casts
     * lose nothing for offsets within this 100-byte array.
     */
    private static final RangeStream SOURCE = new RangeStream() {
        public long length() { return BYTES.length; }
        protected InputStream openRange(long start, long length) {
            return new ByteArrayInputStream(BYTES, (int) start, (int) length);
        }
        public void close() {}
    };

    @Test
    public void slicedRangeStreamClampsAndReadsItsSlice() throws IOException {
        // Start 90 with length 20 would reach offset 109; only 10 bytes remain after 90, so the
        // length is clamped to 10.
        assertEquals(10, new SlicedRangeStream(SOURCE, 90, 20).length());
        assertArrayEquals(new byte[] {90, 91, 92, 93, 94, 95, 96, 97, 98, 99},
                new SlicedRangeStream(SOURCE, 90, 20).open().readAllBytes());
        // Start -5 with length 3 still gives length 3 and bytes 0, 1, 2, so the start is moved to
        // 0 with the length kept, not cut to the empty -5..-2 overlap.
        SlicedRangeStream head = new SlicedRangeStream(SOURCE, -5, 3);
        assertEquals(3, head.length());
        assertArrayEquals(new byte[] {0, 1, 2}, head.open().readAllBytes());
        // An in-range slice reads exactly its own bytes, so an in-range start offset is passed
        // through unchanged.
        assertArrayEquals(new byte[] {40, 41, 42},
                new SlicedRangeStream(SOURCE, 40, 3).open().readAllBytes());
    }
}
