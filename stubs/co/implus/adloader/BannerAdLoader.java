package co.implus.adloader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Part of the stand-in for the maker's ad module: puts a plain placeholder banner of the given
 * height into the container and reports it loaded at once.
 */
public class BannerAdLoader {
    public static void load(Context context, ViewGroup container, ImplusAdSize size, AdLoadListener listener) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        int height = (int) (size.heightDp * context.getResources().getDisplayMetrics().density);
        container.removeAllViews();
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (listener != null) {
            listener.onAdLoaded("placeholder");
        }
    }
}
