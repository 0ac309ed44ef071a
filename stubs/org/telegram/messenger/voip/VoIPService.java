package org.telegram.messenger.voip;

/** Stand-in for the host messenger's call service: there is a shared instance only during a call, and this app holds none. */
public class VoIPService {
    private static VoIPService sharedInstance;

    public static VoIPService getSharedInstance() {
        return sharedInstance;
    }
}
