// Stand-in for the ad service's ad request and its builder: a plain value.
package com.google.android.gms.ads;

public final class c_2 {
    private c_2() {
    }

    public static final class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
