/*
 * Static debug switch fixed at false, plus four ThreadLocal slots that are created once when the
 * class loads and start empty.
 */
package app.time;

public abstract class DebugFlags {

    private static final boolean DEBUG = false;

    private static final ThreadLocal[] threadLocals = new ThreadLocal[4];

    static {
        for (int i = 0; i < 4; i++) {
            threadLocals[i] = new ThreadLocal<>();
        }
    }

    public static final boolean getDebug() {
        return DEBUG;
    }
}
