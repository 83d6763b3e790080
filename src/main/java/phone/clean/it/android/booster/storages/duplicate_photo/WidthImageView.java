/*
 * ImageView that measures with the width spec for both dimensions, so a tile given exactly 120px
 * of width is asked for 120px of height as well, which keeps grid tiles square. The four
 * constructors just forward to ImageView.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class WidthImageView extends ImageView {

    public WidthImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
