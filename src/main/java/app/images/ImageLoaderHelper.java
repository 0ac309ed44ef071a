/*
 * Static adapters over DivImageLoader. isPreloadDisabled returns false for any loader, and each
 * load method passes only the URL and callback to the loader's matching call and returns its
 * LoadReference.
 */
package app.images;

import com.yandex.div.core.images.DivImageDownloadCallback;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.images.LoadReference;

public abstract class ImageLoaderHelper {
   public static Boolean isPreloadDisabled(DivImageLoader loader) {
      return false;
   }

   public static LoadReference loadImageFromUrl(DivImageLoader loader, String url, DivImageDownloadCallback callback, int index) {
      return loader.loadImage(url, callback);
   }

   public static LoadReference loadImageBytesFromUrl(DivImageLoader loader, String url, DivImageDownloadCallback callback, int index) {
      return loader.loadImageBytes(url, callback);
   }
}
