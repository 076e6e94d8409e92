package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/**
 * A collection of factories for creating pools that have a max limit of instances that can be
 * in the pool before they'll start being discarded.
 */
public final class Pools {
  
  /**
   * Returns a new pool backed by the given underlying pool.
   * 重写Pool的release(),acquire() 方法 实现在原本管理器基础上管理state
   * @param factory A factory for creating individual instances.
   * @param underlying The actual underlying pool keeping the actual instances (which may or may
   *     not be thread safe).
   * @param <T> The type of object contained in the pool.
   * @return A new initialized pool.
   */
  public static <T extends Poolable> Pool<T> threadSafe(Pool<T> underlying, final Factory<T> factory) {
    // Objects are not cleared between uses here; only their Poolable recycled flag is tracked.
    return build(underlying, factory, Pools.<T>noOpResetter());
  }
  
  public static <T> Pool<T> build(Pool<T> underlying, Factory<T> factory, Resetter<T> resetter)
  {
    return new BoundedPool<>(underlying, factory, resetter);
  }
  
  public static <T> Resetter<T> noOpResetter() {
    // The unchecked cast holds because the shared resetter ignores its argument, so one instance
    // serves every T.
    return (Resetter<T>) NO_OP_RESETTER;
  }
  
  /**
   * Returns a new thread safe pool with a new {@link SynchronizedPool} as the underlying pool
   * and a maximum size of the given size.
   *
   * @param size The maximum number of instances that can be held in the pool at any one time.
   * @param factory A factory for creating individual instances.
   * @param <T> The type of object contained in the pool.
   * @return A new initialized thread safe pool.
   */
  public static <T extends Poolable> Pool<T> threadSafe(int size, Factory<T> factory) {
    // Thread safety comes from SynchronizedPool; BoundedPool adds no locking of its own.
    return threadSafe(new SynchronizedPool<T>(size), factory);
  }
  
  public static final Resetter<Object> NO_OP_RESETTER =
          new Resetter<Object>() {
            @Override
            public void reset(Object object) {
              // Do nothing.
            }
          };
  
  /**
   * Returns a {@link Pool} of {@link List}s with a default maximum size of 20.
   */
  public static <T> Pool<List<T>> listPool() {
    return listPool(20);
  }
  
  /**
   * Returns a {@link Pool} of {@link List}s with the given maximum size.
   *
   * @param size The maximum number of {@link List}s to keep in the pool.
   */
  public static <T> Pool<List<T>> listPool(int size) {
    return build(new SynchronizedPool<List<T>>(size),
            new Factory<List<T>>() {
              @Override
              public List<T> create() {
                return new ArrayList<T>();
              }
            },
            new Resetter<List<T>>() {
              @Override
              public void reset(List<T> object) {
                // Cleared on release so the next acquire gets an empty list. ArrayList.clear keeps
                // the capacity already grown.
                object.clear();
              }
            });
  }
  
  /**
   * Represents an object that can be marked as recycled and reused.
   */
  public interface Poolable {
    StateVerifier getVerifier();
  }
  
  /**
   * Creates new instances for a pool.
   *
   * @param <T> The type of object that will be returned.
   */
  public interface Factory<T> {
    
    /**
     * Typically returns a new instance that can be used and reused.
     */
    T create();
  }
  
  /**
   * Resets poolable objects before they are returned to the pool.
   *
   * @param <T> The type of object that will be reset.
   */
  public interface Resetter<T> {
    void reset(T object);
  }
  
  /**
   * Wraps a pool. When the pool is empty, acquire falls back to the factory, and Poolable items
   * get their recycled flag flipped on the way out and back in.
   */
  public static final class BoundedPool<T> implements Pool<T> {
    public final Resetter<T> resetter;
    public final Factory<T> factory;
    public final Pool<T> pool;
    
    public BoundedPool(Pool<T> underlying, Factory<T> factory, Resetter<T> resetter) {
      pool = underlying;
      this.factory = factory;
      this.resetter = resetter;
    }
    
    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty underlying pool yields null, so acquire returns null only if the factory does.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Cleared on every acquire, fresh instances included, so a reused object passes
      // throwIfRecycled again.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }
    private static final String TAG = "FactoryPools";
    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      // False means the underlying pool kept nothing. The instance is already marked and reset
      // either way.
      return pool.release(instance);
    }
  }
}
