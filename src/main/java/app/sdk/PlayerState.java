/*
 * Read-only view of a task's state code, priority and lifecycle flags, plus a nested listener.
 * Each listener callback receives that same state object along with start, pause, resume,
 * progress, byte-count, result, cancel, stop or failure details.
 */
package app.sdk;

public interface PlayerState {
    int getState();
    boolean isLoading();
    boolean isRunning();
    boolean isCancelled();
    boolean isFinished();
    int getPriority();
    boolean isPaused();
    boolean isReady();

    interface PlayerListener {
        void onUpdate(PlayerState dm, int status, int priority, int action);
        void onStart(PlayerState dm);
        void onPaused(PlayerState dm);
        void onResumed(PlayerState dm);
        /**
         * onByteRange and onProgressRange report a pair of values, while onBytes and onProgress
         * report a single value.
         */
        void onByteRange(PlayerState dm, long length, long range);
        void onBytes(PlayerState dm, long size);
        void onProgressRange(PlayerState dm, int length, int range);
        void onProgress(PlayerState dm, int progress);
        void onResult(PlayerState dm, com.bykv.vk.openvk.qdl.qdl.qdl.lnr.b_2 result);
        void onFlag(PlayerState dm, boolean flag);
        void onCancel(PlayerState dm);
        void onStopped(PlayerState dm);
        void onFailed(PlayerState dm, int error);
    }
}
