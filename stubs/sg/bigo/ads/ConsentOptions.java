package sg.bigo.ads;

/** Stand-in for Bigo's consent kinds. */
public enum ConsentOptions {
    GDPR,
    CCPA,
    LGPD,
    COPPA
}
