/*
 * Connects the recyclerView and textViewDelete fields of BigFilesDetailActivity to the views with
 * matching ids, and sends clicks on the delete button to clickDelete. The views are looked up
 * under the source view, so the activity's layout must already be in place when the constructor
 * runs. unbind undoes each step, and it can be called only once.
 */
package phone.clean.it.android.booster.storages.big_files;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BigFilesDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BigFilesDetailActivity target;

  private View deleteButtonView;

  @UiThread
  public BigFilesDetailActivity_ViewBinding(BigFilesDetailActivity target) {
    // With no source view given, views are searched under the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFilesDetailActivity_ViewBinding(final BigFilesDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_big_files, "field 'recyclerView'", RecyclerView.class);
    // This one view fills both the textViewDelete field and the click target, so the view is kept
    // here for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'textViewDelete' and method 'clickDelete'");
    target.textViewDelete = Utils.castView(view, R.id.button_delete, "field 'textViewDelete'", Button.class);
    deleteButtonView = view;
    // The debouncing listener ignores a repeated click that comes before the earlier one has been
    // handled, so a quick double tap calls clickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BigFilesDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewDelete = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    super.unbind();
  }
}
