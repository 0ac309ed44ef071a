package app.loader;

import coroutines.Completion;

public interface Loader {
    /**
     * The completion argument carries the suspended caller's continuation; force asks for a load
     * even when data may already be there.
     */
    Object load(boolean force, Completion continuation);
}
