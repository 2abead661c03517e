package io.rx_cache2.internal;

/**
 * Replacement for RxCache: only the Builder the app configures in its RxCache hook. The app obtains
 * no cache service, so no cache is built.
 */
public final class RxCache {

    private RxCache() {
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredData) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredData;
            return this;
        }
    }
}
