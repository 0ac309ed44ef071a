/*
 * The classes here hold only the fields the app reads, with no constructor ids; the host
 * messenger's TLRPC objects also read and write themselves to its protocol stream, which none of
 * these can do.
 */
package org.telegram.tgnet;

/** Stand-in for the host messenger's TLRPC: the protocol objects the project's files read. */
public class TLRPC {
    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public boolean bot;
        /** The profile photo. */
        public BG i;
    }

    /** A user's profile photo; f is the big size. */
    public static class BG extends TLObject {
        public S_2 f;
    }

    /** A file location: b is the data-centre volume, c the local id, d the secret. */
    public static class S_2 extends TLObject {
        public long b;
        public int c;
        public long d;
    }

    /** The file location a stored change keeps as JSON. */
    public static class pc extends S_2 {
    }

    /** A group or channel. */
    public static class Chat extends TLObject {
        public long id;
        public String title;
        public String username;
    }

    /** The request that changes the account's profile name. */
    public static class TL_account_updateProfile extends TLObject {
        public int flags;
        public String first_name;
        public String last_name;
    }

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class TL_user extends User {
    }

    /** A message; the messageType, constructorId and ownerType fields mark the ad messages that the app adds. */
    public static class Message extends TLObject {
        public int id;
        public int flags;
        public int date;
        public long dialog_id;
        public int messageType;
        public int constructorId;
        public int ownerType;
    }

    public static class TL_message extends Message {
    }

    /** A dialog of the list; b, k and s are its top message and read marks, which an ad row sets to its network's marker. */
    public static class A_2 extends TLObject {
        public int b;
        public int k;
        public int s;
    }

    /** A dialog of the list with its id (t) and folder (q). */
    public static class Ba_2 extends A_2 {
        public long t;
        public int q;
    }

    /** An ad shown in a chat as a message, by the id of its ad. */
    public static class AdMessage extends Message {
        public String adId;
    }
}
