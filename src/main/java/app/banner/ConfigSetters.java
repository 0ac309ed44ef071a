/*
 * Static setters inject each dependency of a BannerAdView2 by writing straight to the matching
 * field, one setter per dependency. Each takes the target view and the value and does no checks,
 * so passing null stores null in that field.
 */
package app.banner;

import ads.bid.BidCache;
import ads.bid.BidLoader;

import ads.credentials.HeadersType;
import ads.credentials.LogTracker;
import ads.credentials.Stopwatch;

import solrivia.TargetType;

public abstract class ConfigSetters {
   public static void setBidService(BannerAdView2 view, BidLoader bidService) {
      view.bidService = bidService;
   }

   public static void setDurationBid(BannerAdView2 view, Stopwatch durationBid) {
      view.durationBid = durationBid;
   }

   public static void setDurationLoad(BannerAdView2 view, Stopwatch durationLoad) {
      view.durationLoad = durationLoad;
   }

   public static void setLogService(BannerAdView2 view, HeadersType logService) {
      view.logService = logService;
   }

   public static void setResponseCache(BannerAdView2 view, BidCache responseCache) {
      view.responseCache = responseCache;
   }

   public static void setSessionLoggerService(BannerAdView2 view, LogTracker sessionLoggerService) {
      view.sessionLoggerService = sessionLoggerService;
   }

   public static void setTestModeHelper(BannerAdView2 view, TargetType testModeHelper) {
      view.testModeHelper = testModeHelper;
   }
}
