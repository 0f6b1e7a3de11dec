// Stand-in for the ad service's interstitial: no ad service is reached. a(request) loads a blank
// ad and answers later on the main thread with listener.a(); a() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a();
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
    }
}
