/*
 * Connects DuplicatePhotosActivity's annotated view fields and its four click methods to views
 * found under a root view, and undoes this in unbind. The constructor that takes only the activity
 * uses the window's decor view as the root. Every lookup is required, so a missing id stops
 * binding with an error that names the field or method. The four clickable views are kept in
 * fields so that unbind can clear their listeners, and the target is set to null to mark the
 * binding as cleared.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class DuplicatePhotosActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value means the binding has already been cleared.
     */
    private DuplicatePhotosActivity target;

    /**
     * References to the clickable views, kept only so that unbind can remove their listeners.
     */
    private View viewDupSimilar;
    private View viewDupCache;
    private View viewDupBlurry;
    private View viewDupScreenshots;

    @UiThread
    public DuplicatePhotosActivity_ViewBinding(DuplicatePhotosActivity target) {
        // Uses the decor view as the root, so every id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DuplicatePhotosActivity_ViewBinding(DuplicatePhotosActivity target, View source) {
        // The base binding sets up the toolbar fields before this class binds its own.
        super(target, source);

        this.target = target;

        // Each lookup casts the view to the given type; the quoted text names the field in the
        // error raised when the id is missing or has the wrong type.
        target.textViewTotal = Utils
                .findRequiredViewAsType(source, R.id.text_dup_total_size_value, "field 'textViewTotal'",
                        TextView.class);
        target.textViewSimilarPhotosSize = Utils
                .findRequiredViewAsType(source, R.id.text_dup_similar_size, "field 'textViewSimilarPhotosSize'",
                        TextView.class);
        target.textViewScreenshotsSize = Utils
                .findRequiredViewAsType(source, R.id.text_dup_screenshots_size, "field 'textViewScreenshotsSize'",
                        TextView.class);
        target.textViewBlurrySize = Utils
                .findRequiredViewAsType(source, R.id.text_dup_blurry_size, "field 'textViewBlurrySize'",
                        TextView.class);
        target.textViewCachePhotosSize = Utils
                .findRequiredViewAsType(source, R.id.text_dup_cache_size, "field 'textViewCachePhotosSize'",
                        TextView.class);
        target.layoutSimilarPhotos = Utils
                .findRequiredViewAsType(source, R.id.layout_similar_photos, "field 'layoutSimilarPhotos'",
                        LinearLayout.class);
        target.imageViewSimilarPhoto1 = Utils
                .findRequiredViewAsType(source, R.id.image_similar_photo_1, "field 'imageViewSimilarPhoto1'",
                        ImageView.class);
        target.imageViewSimilarPhoto2 = Utils
                .findRequiredViewAsType(source, R.id.image_similar_photo_2, "field 'imageViewSimilarPhoto2'",
                        ImageView.class);
        target.imageViewSimilarPhoto3 = Utils
                .findRequiredViewAsType(source, R.id.image_similar_photo_3, "field 'imageViewSimilarPhoto3'",
                        ImageView.class);
        target.imageViewSimilarPhoto4 = Utils
                .findRequiredViewAsType(source, R.id.image_similar_photo_4, "field 'imageViewSimilarPhoto4'",
                        ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.layout_dup_similar, "method 'clickDup'");
        viewDupSimilar = view;
        // Each debouncing listener only forwards the click to the matching activity method; this
        // one calls clickDup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDup();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_dup_cache, "method 'clickCache'");
        viewDupCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCache();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_dup_blurry, "method 'clickBlurry'");
        viewDupBlurry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBlurry();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_dup_screenshots, "method 'clickScreenshots'");
        viewDupScreenshots = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickScreenshots();
            }
        });
    }

    @Override
    public void unbind() {
        DuplicatePhotosActivity target = this.target;
        // A second call to unbind fails here instead of clearing views that are already cleared.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Clears every bound field so that the activity no longer holds its views.
        target.textViewTotal = null;
        target.textViewSimilarPhotosSize = null;
        target.textViewScreenshotsSize = null;
        target.textViewBlurrySize = null;
        target.textViewCachePhotosSize = null;
        target.layoutSimilarPhotos = null;
        target.imageViewSimilarPhoto1 = null;
        target.imageViewSimilarPhoto2 = null;
        target.imageViewSimilarPhoto3 = null;
        target.imageViewSimilarPhoto4 = null;

        // Removes each listener, because the anonymous listeners keep a reference to the activity.
        viewDupSimilar.setOnClickListener(null);
        viewDupSimilar = null;
        viewDupCache.setOnClickListener(null);
        viewDupCache = null;
        viewDupBlurry.setOnClickListener(null);
        viewDupBlurry = null;
        viewDupScreenshots.setOnClickListener(null);
        viewDupScreenshots = null;

        // Base toolbar bindings are released last, after this class has released its own.
        super.unbind();
    }
}
