package org.telegram.tgnet;

/** Stand-in for the host messenger's TLObject: the base of every request and answer of its protocol. */
public class TLObject {
}
