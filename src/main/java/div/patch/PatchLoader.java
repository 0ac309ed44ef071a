/*
 * Patch loading with no downloader behind it. loadPatch never returns normally; it always throws
 * an AssertionError telling the caller to provide a DivDownloader implementation in
 * DivConfiguration.
 */
package div.patch;

import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public abstract class PatchLoader {

    static {
        DivDownloader downloader = DivDownloader.STUB;
    }

    public static LoadReference loadPatch(Div2View dorraRix, String patchId, DivPatchDownloadCallback patchDownloadCallback) {

        throw new AssertionError("To load patch you must provide implementation of DivDownloader to your DivConfiguration. ");
    }
}
