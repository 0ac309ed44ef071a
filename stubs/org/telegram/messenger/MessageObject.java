package org.telegram.messenger;

/** Stand-in for the host messenger's MessageObject: a message as the screens show it. */
public class MessageObject {
}
