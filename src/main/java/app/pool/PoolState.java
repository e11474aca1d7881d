package app.pool;

/**
 * The pooled state of a {@link Pools.Poolable} object.
 */
public abstract class PoolState {
    public static class PoolableState extends PoolState {
        public volatile boolean isInPool;
    }
}
