/*
 * Connects the three tappable views in RateActivity's layout to its click methods and removes
 * those links again on unbind. The one-argument constructor binds against the window's decor view.
 * The two-argument constructor looks up each view by id, keeps it in a field so unbind can reach
 * it, and gives it a listener that calls the matching method on the activity. unbind may be called
 * once only, after binding.
 */
package phone.clean.it.android.booster.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import phone.clean.it.android.booster.R;

public class RateActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
    private RateActivity activity;

    private View closeView;
    private View starsButton;
    private View adviceButton;

    @UiThread
    public RateActivity_ViewBinding(RateActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }


    @UiThread
    public RateActivity_ViewBinding(final RateActivity target, View source) {
        super(target, source);
        this.activity = target;

        // findRequiredView throws with this description if the id is missing from the layout, so a
        // renamed or removed view needs this id and string changed with it.
        closeView = Utils.findRequiredView(source, R.id.image_rate_close, "method 'clickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
        starsButton = Utils.findRequiredView(source, R.id.button_rate_stars, "method 'clickStars'");
        starsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStars();
            }
        });
        adviceButton = Utils.findRequiredView(source, R.id.button_rate_advice, "method 'clickAdvice'");
        adviceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdvice();
            }
        });


    }


    @Override
    public void unbind() {
        // A second unbind finds activity already null and throws, so the listeners below are
        // cleared exactly once.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        closeView.setOnClickListener(null);
        closeView = null;
        starsButton.setOnClickListener(null);
        starsButton = null;
        adviceButton.setOnClickListener(null);
        adviceButton = null;
        super.unbind();
    }


}
