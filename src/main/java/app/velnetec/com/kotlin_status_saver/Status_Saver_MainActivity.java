package app.velnetec.com.kotlin_status_saver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public final class Status_Saver_MainActivity extends android.support.v7.app.AppCompatActivity {
    public static final Companion companion = new Companion();
    public ImageView startImage;
    private static int delayMillis = 3000;
    private final Handler handler = new Handler();
    public RotateAnimation rotateAnimation;

    public final RotateAnimation getRotateAnimation() {
        return this.rotateAnimation;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.status_saver_activity_main);
        this.startImage = findViewById(R.id.start_image);
        // Pivot type RELATIVE_TO_SELF with 0.5 on both axes turns the image about its own centre,
        // from 0 to 360 degrees.
        this.rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        // An INFINITE repeat count spins forever, so the posted task must cancel it.
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        // One turn per second, so about three turns pass before the 3000 ms delay ends.
        this.rotateAnimation.setDuration(1000L);
        this.startImage.startAnimation(this.rotateAnimation);
        // This replaces any earlier VM policy with one that has no checks turned on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Spin the splash image for a while, then open the second screen.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Status_Saver_MainActivity.this.getRotateAnimation().cancel();
                Intent intent = new Intent(Status_Saver_MainActivity.this, Status_Saver_SecondActivity.class);
                Status_Saver_MainActivity.this.startActivity(intent);
                // Finishing here keeps Back from returning to this screen.
                Status_Saver_MainActivity.this.finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the hand-over.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
