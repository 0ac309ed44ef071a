/*
 * Player abstraction that combines control calls (prepare, play, pause, stop, release, seek,
 * speed, renderer) with state queries and nested listener interfaces. The player reports progress,
 * mute changes, lifecycle transitions, and buffering, completion, error and position events
 * through those listeners. Only PlayerCallback has a setter here; the other listeners are declared
 * for implementers to use.
 */
package app.player;

public interface MediaController {

  public interface ProgressListener {
    public void onProgress(int progress, int max);
  }

  public interface VolumeListener {
    public void onMuteChanged(boolean mute);
  }

  public interface StateListener {
    public void onStart();
    public void onPause();
    public void onResume();
    public void onStop();
    public void onTimeChanged(long current, long duration);
  }

  public interface PlayerCallback {
    public void onBuffer(long id, int what);
    public void onComplete();
    public void onError(long position, int reason);
    public void onPositionChanged(long id, long position);
  }

  public void setCallback(PlayerCallback callback);

  public void prepare();
  public void play();
  public void pause();
  public void stop();
  public void release();

  public void setSource(boolean shouldRecycle, String source);
  public WidgetHolder getTrack();

  public long getPosition();
  public long getDuration();
  public long getBufferedPosition();
  public int getBufferPercent();

  public boolean isBuffering();
  public boolean isPlaying();
  public boolean isMuted();
  public g4.b_2 getConfig();

  public void seekTo(long position);

  public boolean setSpeed(float speed);
  public boolean setRenderer(com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2 renderer);

  /**
   * Declared without public, but interface methods are implicitly public, so it is as visible as
   * the others.
   */
  int getVolume();
}
