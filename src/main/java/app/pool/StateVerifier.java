/*
 * Tracks whether a pooled object has been recycled. BoundedPool in Pools sets the flag on release
 * and clears it on acquire, and throwIfRecycled lets the object reject use after release.
 */
package app.pool;

public abstract class StateVerifier {
  public StateVerifier() {}
  
  public static StateVerifier newInstance() {
      return new DebugVerifier();
  }
  
  /**
   * If being recycled, use
   * true; otherwise, false
   */
  public abstract void setRecycled(boolean isRecycled);
  
  public abstract void throwIfRecycled();
  
  public static class DebugVerifier extends StateVerifier {
    /**
     * Volatile, so a flag set by one thread is seen by another.
     */
    public volatile boolean isReleased;
    
    public DebugVerifier() {
    }
    
    @Override
    public void setRecycled(boolean isRecycled) {
      isReleased = isRecycled;
    }
    
    @Override
    public void throwIfRecycled() {
      // Throws from the time of release until the next setRecycled(false).
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
