/*
 * Draws one filled arc across the bottom of the view. A circle is centred above the view, and its
 * lowest point touches the bottom edge. Its paint is built on the first draw and then reused.
 */
package phone.clean.it.android.booster.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ArchView extends View {

    public ArchView(Context context) {
        super(context);
    }

    /**
     * Created lazily in onDraw and kept for later frames, so drawing allocates no new Paint each
     * time.
     */
    private Paint paint;

    /**
     * Worked example with a height of 100: the centre sits at y = -100 and the radius is 200, so
     * the lowest point lands exactly on y = 100, the bottom edge. At the top edge the circle spans
     * about 173 pixels either side of the centre line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xff3d5afe);
        }
        // Circle centred above the view so only its lower arc shows
        canvas.drawCircle(getWidth() / 2f, -getHeight(), getHeight() * 2, paint);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
