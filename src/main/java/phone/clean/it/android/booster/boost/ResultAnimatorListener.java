/*
 * Runs the two CompleteActivity steps only when the animation ends, so the guide items appear
 * after the result stops moving. onAnimationEnd also fires after a cancel.
 */
package phone.clean.it.android.booster.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

/**
 * End listener of CompleteActivity's slide animation: once the result has moved up, the guide
 * list is filled under it and the boost shortcut is offered (pinned shortcuts need API 26).
 */
class ResultAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Strong reference; the listener keeps the activity alive as long as the animation holds it.
     */
    private final CompleteActivity activity;

    ResultAnimatorListener(CompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.initGuideItems();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.createBoostShortcut();
        }
    }
}
