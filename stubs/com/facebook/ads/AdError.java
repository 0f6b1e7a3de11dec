// Stand-in for the ad network's ad error: it holds a message. The stand-in ads never fail.
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
