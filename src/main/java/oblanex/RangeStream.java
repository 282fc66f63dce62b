/*
 * Abstract byte source of known length whose subclasses open a stream over a given offset and
 * length; open covers the whole range.
 */
package oblanex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class RangeStream implements Closeable {
    public abstract long length();

    protected abstract InputStream openRange(long offset, long length) throws IOException;

    public final synchronized InputStream open() throws IOException {
        return openRange(0, length());
    }
}
