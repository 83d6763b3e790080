/*
 * Connects the recyclerView field of CachePhotoListActivity to the view with id recycler, and
 * sends debounced clicks on button_delete to clickDelete. The activity has no field for the
 * button, so this class keeps the button itself in order to detach its listener on unbind. unbind
 * clears both, and it throws if called a second time.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class CachePhotoListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CachePhotoListActivity target;

  private View deleteButtonView;

  @UiThread
  public CachePhotoListActivity_ViewBinding(CachePhotoListActivity target) {
    // With no source view given, views are looked up under the decor view of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CachePhotoListActivity_ViewBinding(final CachePhotoListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The delete button must exist but is not assigned to the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CachePhotoListActivity target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    super.unbind();
  }
}
