// Stand-in for the ad network's native ad listener: b(ad) loaded, a(ad, error) failed; a, c and d
// are its other events.
package com.facebook.ads;

public interface s {
    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);

    void d(b ad);
}
