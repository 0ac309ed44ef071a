package org.telegram.messenger;

/** Stand-in for the host messenger's SharedConfig: the dialog list's layout setting (two-line rows unless set). */
public class SharedConfig {
    public static boolean useThreeLinesLayout;
}
