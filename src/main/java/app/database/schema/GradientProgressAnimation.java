/*
 * Fills a ProgressBar with an eight-colour diagonal gradient and animates the bar toward a target
 * value. The constructor swaps the gradient into the bar's progress layer once. animateTo clamps a
 * target, stores it in shared state and starts this animation on the bar. The bar's animation
 * frames then call applyTransformation to move the progress.
 */
package app.database.schema;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class GradientProgressAnimation extends Animation {
    /**
     * Set by animateTo and read on every frame as the value the bar moves toward.
     */
    private float targetProgress;
    private ProgressBar progressBar;

    public GradientProgressAnimation(Context context, ProgressBar progressBar) {
        this.progressBar = progressBar;

        // Eight stops run from bottom-left to top-right, and the two equal adjacent entries give a
        // flat band.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[] {0xffb71c1c, 0xfff44336, 0xffff5722, 0xffff9800, 0xffffeb3b, 0xffffeb3b, 0xff8bc34a, 0xff4caf50}
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Both the corner radius and the stroke width come from dimension resources converted to
        // whole pixels.
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.gradientCornerRadius));
        gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(DimenIds.gradientStrokeWidth), Color.BLACK);

        // This cast throws ClassCastException unless gradientProgress is a LayerDrawable. mutate()
        // keeps the layer swap from affecting other users of the same resource. If the layer list
        // has no android.R.id.progress layer, setDrawableByLayerId changes nothing. The
        // ClipDrawable shows the gradient from the left edge in proportion to the bar's level.
        Drawable progressDrawable = ((LayerDrawable) context.getResources().getDrawable(DrawableIds.gradientProgress)).mutate();
        ((LayerDrawable) progressDrawable).setDrawableByLayerId(android.R.id.progress, new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL));

        this.progressBar.setProgressDrawable(progressDrawable);

        // Each animateTo call runs for 3000 ms.
        setDuration(3000);
    }

    public void animateTo(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        // Clamping happens before the 33 and 75 nudges, so a bar whose max is 33 still ends at 32.
        if (progress > progressBar.getMax()) {
            progress = progressBar.getMax();
        }
        
        // Only the exact values 33 and 75 drop by one; nearby values pass unchanged.
        if (progress == 33) {
            progress = 32;
        }
        if (progress == 75) {
            progress = 74;
        }

        targetProgress = progress;
        // Calling again mid-run restarts this same object, which moves from the bar's current
        // progress to the new target.
        progressBar.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Each frame covers a fraction interpolatedTime of the remaining gap, not of the original
        // span. From 0 toward 100, t=0.5 gives 50, then t=0.6 gives 50+30=80, and at t=1 the gap
        // closes exactly.
        final float inc = (targetProgress - progressBar.getProgress()) * interpolatedTime;
        final float newProgress = progressBar.getProgress() + inc;
        // The int cast drops fractions, so 99.3 stays 99 until a later frame.
        progressBar.setProgress((int) newProgress);
    }
}
