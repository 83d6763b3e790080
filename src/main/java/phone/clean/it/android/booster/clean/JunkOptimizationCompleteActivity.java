/*
 * Shows the result screen after a junk clean. initViews takes the size text from the
 * "result_value" extra and puts it in front of the bound result string. It fills the result label
 * with that text and switches the label to visible when the Lottie animation's end callback fires.
 * The close button finishes the activity.
 */
package phone.clean.it.android.booster.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ZenAdBaseActivity;

public class JunkOptimizationCompleteActivity extends ZenAdBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.text_boost_memory_cleaned)
    TextView junkCleanResult;
    @BindView(R.id.ib_close)
    ImageButton close;
    /**
     * Filled from resources by the view binding, not by a view lookup.
     */
    @BindString(R.string.junk_cleaned_result)
    String resultTips;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_junk_optimization_complete;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // If the extra is absent, result is null and %s prints the word null.
        String result = getIntent().getStringExtra("result_value");
        String value = String.format("%s %s", result, resultTips);
        junkCleanResult.setText(value);
        // Only the visibility change waits for the animation, because the label text is set
        // immediately above.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                junkCleanResult.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.ib_close)
    public void clickClose() {
        finish();
    }
}
