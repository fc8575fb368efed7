// Stand-in for the Tapjoy SDK's TapjoyConnect: no offer wall here, so there is never an instance.
package com.tapjoy;

public class TapjoyConnect {
    public static TapjoyConnect a() {
        return null;
    }

    public void b() {
    }
}
