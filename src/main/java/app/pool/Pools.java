/*
 * Object pooling built on the androidx Pools classes. ResettablePool wraps a SynchronizedPool:
 * when the pool is empty it creates a new object with the Creator, and it runs the Resetter on
 * each object before handing it back. createListPool pools up to 20 ArrayLists that are cleared on
 * release, while createPool uses a resetter that does nothing. For Poolable objects, the pool also
 * records on their state whether they currently sit in the pool.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class Pools {
    public interface Poolable {
        PoolState getPoolableState();
    }

    public interface Creator<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T obj);
    }

    /**
     * Objects here are not reset on release, so callers must clear any state themselves.
     */
    public static <T extends Poolable> Pool<T> createPool(int size, Creator<T> creator) {
        return new ResettablePool(new SynchronizedPool(size), creator, noOpResetter);
    }

    public static <T> Pool<List<T>> createListPool() {
        Pool<List<T>> result = new ResettablePool(new SynchronizedPool(20), new ListCreator(), new ListResetter());
        return result;
    }

    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object ignored) {
        }
    };

    public static final class ListCreator<T> implements Creator<List<T>> {
        @Override
        public List<T> create() {
            return new ArrayList<>();
        }
    }

    public static final class ListResetter<T> implements Resetter<List<T>> {
        @Override
        public void reset(List<T> list) {
            list.clear();
        }
    }

    public static final class ResettablePool<T> implements Pool<T> {

        public final Pool<T> pool;
        public final Creator<T> creator;
        public final Resetter<T> resetter;

        public ResettablePool(Pool<T> pool, Creator<T> creator, Resetter<T> resetter) {
            this.pool = pool;
            this.creator = creator;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, which triggers creation; nothing is created ahead of
            // time.
            T result = pool.acquire();
            if (result == null) {
                result = creator.create();
                // Logs only when the FactoryPools tag is enabled at VERBOSE level.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks the object as taken, so its state reads as out of the pool while the caller
            // holds it.
            if (result instanceof Poolable) {
                ((PoolState.PoolableState) ((Poolable) result).getPoolableState()).isInPool = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.PoolableState) ((Poolable) instance).getPoolableState()).isInPool = true;
            }
            // The reset runs before the object is handed back. The release returns false when the
            // underlying pool is already full, and the object is then simply dropped.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
