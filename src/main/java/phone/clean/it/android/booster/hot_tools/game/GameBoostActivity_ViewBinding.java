/*
 * Looks up the activity's recycler, boost image, Lottie view and status text in a root view and
 * stores them into the activity's fields, failing if any required view is missing. Clicks on the
 * boost image go through a debouncing listener to clickBoost. unbind reverses this: it nulls the
 * four fields, detaches the click listener, then lets the parent class release its own bindings.
 */
package phone.clean.it.android.booster.hot_tools.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class GameBoostActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private GameBoostActivity target;

  private View imageGameBoostView;

  @UiThread
  public GameBoostActivity_ViewBinding(GameBoostActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameBoostActivity_ViewBinding(final GameBoostActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_game_boost, "field 'imageViewBoost' and method 'clickBoost'");
    target.imageViewBoost = Utils.castView(view, R.id.image_game_boost, "field 'imageViewBoost'", ImageView.class);
    // Keeps its own reference to the image, because unbind nulls the activity's field but still
    // needs the view to remove the listener.
    imageGameBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_game_boosting, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewBoostStatus = Utils.findRequiredViewAsType(source, R.id.text_game_boost_status, "field 'textViewBoostStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    GameBoostActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageViewBoost = null;
    target.lottieAnimationView = null;
    target.textViewBoostStatus = null;

    imageGameBoostView.setOnClickListener(null);
    imageGameBoostView = null;

    super.unbind();
  }
}
