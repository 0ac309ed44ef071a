package org.telegram.messenger;

/** Stand-in for the host messenger's Utilities: the members the project's files call. */
public class Utilities {
    public interface Callback<T> {
        void run(T arg);
    }
}
