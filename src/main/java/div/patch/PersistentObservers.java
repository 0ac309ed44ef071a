/*
 * addObserver accepts a persistent div data observer and keeps nothing.
 */
package div.patch;

import com.yandex.div.core.downloader.PersistentDivDataObserver;

public abstract class PersistentObservers {

    public static void addObserver(PersistentDivDataObserver observer) {

    }
}
