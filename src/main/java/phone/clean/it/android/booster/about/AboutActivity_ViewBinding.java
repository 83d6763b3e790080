/*
 * Connects AboutActivity's two text views to its click methods and later undoes that link. The
 * constructor finds each view under the given source, keeps it in a field and installs a debounced
 * listener that forwards to the activity. unbind may run only once: it nulls the target, clears
 * both listeners and fields, then lets the parent binding release its own state.
 */
package phone.clean.it.android.booster.about;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AboutActivity target;

  private View privacyView;

  private View tosView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The one-argument form searches the activity window's decor view, so the layout must already
    // be in place or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and this text goes into that error message.
    view = Utils.findRequiredView(source, R.id.text_about_privacy, "method 'clickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_about_tos, "method 'clickTos'");
    tosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTos();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first one set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    privacyView.setOnClickListener(null);
    privacyView = null;
    tosView.setOnClickListener(null);
    tosView = null;

    super.unbind();
  }
}
