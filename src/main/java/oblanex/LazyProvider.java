package oblanex;

/**
 * Delegates to a provider that is assigned once. Calling get() before setProvider throws
 * IllegalStateException.
 */
public final class LazyProvider implements Provider {
    private Provider value;

    @Override
    public final Object get() {
        Provider provider = this.value;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }

    /**
     * The first argument must be a LazyProvider that is still unset. A second assignment throws.
     */
    public static void setProvider(Provider provider, Provider provider2) {
        LazyProvider lazyProvider = (LazyProvider) provider;
        if (lazyProvider.value == null) {
            lazyProvider.value = provider2;
            return;
        }
        throw new IllegalStateException();
    }
}
