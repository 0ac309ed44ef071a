/*
 * Translates the SDK's internal error numbers 1 to 14 into public codes and into messages for the
 * user. Both methods switch on the same numbering, so one internal number gives a matching code
 * and message.
 */
package com.evlazo.ads.model;

public abstract class AdErrorCodes {
    // Maps an internal error type (1-14) to its public error code
    public static int toErrorCode(int errorCode) {
        // Numbers 1 to 10 map to 1000 to 1009, and 11 to 14 map to 2000 to 2003. For example,
        // internal 11 becomes 2000, and getErrorMessage(11) gives the message for that same error.
        switch (errorCode) {
            case 1:
                return 1000;
            case 2:
                return 1001;
            case 3:
                return 1002;
            case 4:
                return 1003;
            case 5:
                return 1004;
            case 6:
                return 1005;
            case 7:
                return 1006;
            case 8:
                return 1007;
            case 9:
                return 1008;
            case 10:
                return 1009;
            case 11:
                return 2000;
            case 12:
                return 2001;
            case 13:
                return 2002;
            case 14:
                return 2003;
        }
        // Any number outside 1 to 14 falls through to this line, where throwing null raises a
        // NullPointerException instead of returning a code.
        throw null;
    }

    /**
     * Keep this switch in step with toErrorCode: a number added there needs a message here too, or
     * this method reaches its throw.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return "Internal Error";
            case 2:
                return "Server Error";
            case 3:
                return "Network Error";
            case 4:
                return "No Internet Connection";
            case 5:
                return "No Initialized";
            case 6:
                return "Invalid Request";
            case 7:
                return "Load Too Frequently";
            case 8:
                return "No Fill";
            case 9:
                return "Not enough space to show ad, The minimum width is 320dp.";
            case 10:
                return "Not enough space to show ad.";
            case 11:
                return "An error has occurred.";
            case 12:
                return "The ad has already been shown.";
            case 13:
                return "The ad has expired.";
            case 14:
                return "An error has occurred, please try again later.";
        }
        throw null;
    }
}
