/*
 * Static logging hook whose empty body discards every tag and message.
 */
package com.zenmelor;

public abstract class DebugLog {

    public static void log(String tag, String message){
    }

}
