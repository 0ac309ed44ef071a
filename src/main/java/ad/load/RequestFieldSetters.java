/*
 * Static helpers that write dependencies and timers straight into fields of an AdLoader from
 * outside it. Each method sets exactly one field and does no checks, so passing null simply leaves
 * that field null.
 */
package ad.load;

import ads.bid.BidCache;
import ads.bid.BidLoader;
import ads.bid.DeviceDataService;
import ads.credentials.HeadersType;
import ads.credentials.Stopwatch;
import solrivia.TargetType;

public abstract class RequestFieldSetters {
    public static void setBidService(AdLoader request, BidLoader bidService) {
        request.bidService = bidService;
    }
    public static void setDeviceDataService(AdLoader request, DeviceDataService deviceDataService) {
        request.deviceDataService = deviceDataService;
    }
    /**
     * The bid and load timers are set separately, so a caller can give each phase its own
     * Stopwatch or share one instance between them.
     */
    public static void setDurationBid(AdLoader request, Stopwatch durationBid) {
        request.durationBid = durationBid;
    }
    public static void setDurationLoad(AdLoader request, Stopwatch durationLoad) {
        request.durationLoad = durationLoad;
    }
    public static void setLogService(AdLoader request, HeadersType service) {
        request.logService = service;
    }
    public static void setResponseCache(AdLoader request, BidCache cache) {
        request.responseCache = cache;
    }
    public static void setTestModeHelper(AdLoader request, TargetType helper) {
        request.testModeHelper = helper;
    }
}
