/*
 * Makes a circular image for Glide: an opaque disc is painted as a mask, the bitmap is composited
 * into it, and a 14-pixel ring is stroked over the edge.
 */
package app.velnetec.com.kotlin_status_saver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public final class CircleTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public CircleTransformation(Context context) {
        super(context);
    }

    // Crops the bitmap to a filled circle and draws a coloured ring around it.
    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bmp, int outWidth, int outHeight) {
        // The output square takes its side from the source width.
        int size = bmp.getWidth();
        if (!(bmp.getWidth() == size && bmp.getHeight() == size)) {
            float min = ((float) Math.min(bmp.getWidth(), bmp.getHeight())) / ((float) size);
            bmp = Bitmap.createScaledBitmap(bmp, (int) (((float) bmp.getWidth()) / min), (int) (((float) bmp.getHeight()) / min), false);
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Paint ringPaint = new Paint();
        Rect rect = new Rect(0, 0, size, size);
        paint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        ringPaint.setFilterBitmap(true);
        paint.setDither(true);
        ringPaint.setDither(true);
        paint.setColor(Color.parseColor("#fd0384"));
        ringPaint.setColor(Color.parseColor("#ff5d04"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(14.0f);
        // Integer halving: a width of 101 gives radius 50.
        float radius = (float) (size / 2);
        float centre = radius + 0.7f;
        canvas.drawCircle(centre, centre, 0.1f + radius, paint);
        // SRC_IN keeps bitmap pixels only where the disc left alpha; the six-digit fill colour is
        // opaque, so those pixels stay fully visible.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        // A stroke straddles its path, so pulling the radius in by half the stroke width keeps the
        // ring inside the disc: size 200 gives a path radius of 93.1 and a band from 86.1 to
        // 100.1.
        canvas.drawCircle(centre, centre, (radius - (ringPaint.getStrokeWidth() / 2.0f)) + 0.1f, ringPaint);
        return output;
    }

    /**
     * Every instance returns the same id, so Glide caches their results as one transformation.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }
}
