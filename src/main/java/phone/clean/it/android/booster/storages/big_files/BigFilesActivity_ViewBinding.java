/*
 * Connects BigFilesActivity's view fields and click handlers to the views of an inflated layout,
 * and disconnects them again. The constructor looks up each required view by id under the source
 * view, assigns it to the matching activity field, and wraps the five clickable layouts in
 * debouncing listeners that call the activity's click methods. unbind nulls those same fields and
 * listeners and then defers to the superclass. Binding has to happen before the activity reads any
 * bound field, and unbind can succeed only once.
 */
package phone.clean.it.android.booster.storages.big_files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.qiujuer.genius.ui.widget.Loading;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BigFilesActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

  /**
   * Kept so that unbind can clear the activity's fields. It is null after unbind, which is how a
   * second call is detected.
   */
  private BigFilesActivity target;
  /**
   * Click-target views are kept so unbind can detach their listeners; heavyAppsView is the same
   * view as the activity's viewHeavyApps field.
   */
  private View             heavyAppsView;
  private View             videoView;
  private View             pictureView;
  private View             audioView;
  private View             documentsView;

  @UiThread
  public BigFilesActivity_ViewBinding(BigFilesActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFilesActivity_ViewBinding(final BigFilesActivity target, View source) {
    // The superclass binds its own views first, before this class binds the activity's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // description string names the field in that error.
    target.textViewBigSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_size, "field 'textViewBigSize'", TextView.class);
    target.textViewFree = Utils.findRequiredViewAsType(source, R.id.text_free, "field 'textViewFree'", TextView.class);
    target.textViewOthers = Utils.findRequiredViewAsType(source, R.id.text_others, "field 'textViewOthers'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textViewTotal'", TextView.class);
    target.loadingUsed = Utils.findRequiredViewAsType(source, R.id.progress_used, "field 'loadingUsed'", Loading.class);
    target.loadingBig = Utils.findRequiredViewAsType(source, R.id.progress_big, "field 'loadingBig'", Loading.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_vidoe_size, "field 'textViewVideoSize'", TextView.class);
    target.textViewPictureSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_picture_size, "field 'textViewPictureSize'", TextView.class);
    target.textViewAudioSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_audio_size, "field 'textViewAudioSize'", TextView.class);
    target.textViewDocSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_doc_size, "field 'textViewDocSize'", TextView.class);
    target.viewHeavyApps = Utils.findRequiredView(source, R.id.layout_big_files_heavy_apps, "field 'viewHeavyApps' and method 'clickHeavyApps'");
    heavyAppsView = target.viewHeavyApps;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap starts one activity instead of two.
    heavyAppsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeavyApps();
      }
    });

    target.textViewHeavyAppsSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_heavy_apps_size, "field 'textViewHeavyAppsSize'", TextView.class);
    target.textViewHeaviestApp = Utils.findRequiredViewAsType(source, R.id.text_big_files_heaviest_app, "field 'textViewHeaviestApp'", TextView.class);
    target.linearLayoutHeavyAppsIcons = Utils.findRequiredViewAsType(source, R.id.layout_heavy_apps_icons, "field 'linearLayoutHeavyAppsIcons'", LinearLayout.class);
    // The four category layouts are bound only for their click handlers; they are not stored on
    // the activity.
    videoView = Utils.findRequiredView(source, R.id.layout_big_files_video, "method 'clickVideo'");
    videoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideo();
      }
    });

    pictureView = Utils.findRequiredView(source, R.id.layout_big_files_picture, "method 'clickPicture'");
    pictureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPicture();
      }
    });

    audioView = Utils.findRequiredView(source, R.id.layout_big_files_audio, "method 'clickAudio'");
    audioView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAudio();
      }
    });

    documentsView = Utils.findRequiredView(source, R.id.layout_big_files_documents, "method 'clickDocuments'");
    documentsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDocuments();
      }
    });
  }

  @Override
  public void unbind() {
    BigFilesActivity target = this.target;
    // A second unbind fails here instead of reaching the null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewBigSize = null;
    target.textViewFree = null;
    target.textViewOthers = null;
    target.textViewTotal = null;
    target.loadingUsed = null;
    target.loadingBig = null;
    target.textViewVideoSize = null;
    target.textViewPictureSize = null;
    target.textViewAudioSize = null;
    target.textViewDocSize = null;
    target.viewHeavyApps = null;
    target.textViewHeavyAppsSize = null;
    target.textViewHeaviestApp = null;
    target.linearLayoutHeavyAppsIcons = null;

    // Each listener is removed before its reference is dropped, so the view no longer points at
    // the activity through the anonymous listener.
    heavyAppsView.setOnClickListener(null);
    heavyAppsView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    documentsView.setOnClickListener(null);
    documentsView = null;

    // The superclass unbinds last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
