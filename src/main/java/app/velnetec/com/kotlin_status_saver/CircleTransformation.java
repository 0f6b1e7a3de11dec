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
        // The output side is the source width, whatever the height is.
        int size = bmp.getWidth();
        if (!(bmp.getWidth() == size && bmp.getHeight() == size)) {
            // A 300x200 bitmap gives min 200/300, so it is scaled to 450x300 and its left 300x300
            // part is drawn.
            float min = ((float) Math.min(bmp.getWidth(), bmp.getHeight())) / ((float) size);
            bmp = Bitmap.createScaledBitmap(bmp, (int) (((float) bmp.getWidth()) / min), (int) (((float) bmp.getHeight()) / min), false);
        }
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        Rect rect = new Rect(0, 0, size, size);
        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint2.setFilterBitmap(true);
        paint.setDither(true);
        paint2.setDither(true);
        paint.setColor(Color.parseColor("#fd0384"));
        paint2.setColor(Color.parseColor("#ff5d04"));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(14.0f);
        float f2 = (float) (size / 2);
        float f3 = f2 + 0.7f;
        canvas.drawCircle(f3, f3, 0.1f + f2, paint);
        // SRC_IN keeps bitmap pixels only inside the filled circle, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        // Pulling the radius in by half the 14 px stroke keeps the ring inside the bitmap.
        canvas.drawCircle(f3, f3, (f2 - (paint2.getStrokeWidth() / 2.0f)) + 0.1f, paint2);
        return createBitmap;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
