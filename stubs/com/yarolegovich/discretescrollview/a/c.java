// Stand-in for the picker library's scale transformer, which no registry here serves: an item
// shrinks from full size at the centre toward the minimum scale one item away from it.
package com.yarolegovich.discretescrollview.a;

import android.view.View;

public class c {
    private final float minScale;

    private c(float minScale) {
        this.minScale = minScale;
    }

    /** position: the item's distance from the centre, in item widths. */
    public void a(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class a_2 {
        private float minScale = 1f;

        public a_2 a(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public c a() {
            return new c(minScale);
        }
    }
}
