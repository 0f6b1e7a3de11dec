// Stand-in for the ad network's native banner ad: no ad service is reached. j() loads a blank ad
// and answers later on the main thread that it loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class v implements b {
    private s listener;

    public v(Context context, String placementId) {
    }

    public void a(s listener) {
        this.listener = listener;
    }

    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.b(v.this);
            }
        });
    }
}
