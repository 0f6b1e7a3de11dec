// Stand-in for the ad network's interstitial: no ad service is reached. a() loads a blank ad and
// answers later on the main thread with listener.b(ad); b() is true after that; c() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j implements b {
    private m listener;
    private boolean loaded;

    public j(Context context, String placementId) {
    }

    public void a(m listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.b(j.this);
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
    }
}
