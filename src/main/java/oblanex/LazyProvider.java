/*
 * Forwards get to a delegate that setProvider installs once. Calling get before that, or calling
 * setProvider a second time, throws IllegalStateException.
 */
package oblanex;

public final class LazyProvider implements Provider {
    private Provider delegate;

    @Override
    public final Object get() {
        if (delegate != null) {
            return delegate.get();
        }
        throw new IllegalStateException();
    }

    public static void setProvider(Provider provider, Provider delegate) {
        // Throws ClassCastException if the given provider is not a LazyProvider.
        LazyProvider lazyProvider = (LazyProvider) provider;
        if (lazyProvider.delegate == null) {
            lazyProvider.delegate = delegate;
            return;
        }
        throw new IllegalStateException();
    }
}
