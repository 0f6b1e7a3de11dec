// Stand-in for the ad network's interstitial listener: b(ad) loaded, a(ad, error) failed; a, c, d
// and e are its other events.
package com.facebook.ads;

public interface m {
    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);

    void d(b ad);

    void e(b ad);
}
