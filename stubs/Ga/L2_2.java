package Ga;

import org.telegram.tgnet.TLObject;

/** Stand-in for the host messenger's account profile update request: b flags, c first name, d last name. */
public class L2_2 extends TLObject {
    public int b;
    public String c;
    public String d;
}
