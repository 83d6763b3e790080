/*
 * Binds each FileItem of a big-file list to a row. Each row gets the file's name, its formatted
 * size, its checkbox state, and an icon chosen by the fileType given at construction. Video and
 * picture rows load the file at the item's path through Glide, while audio and document rows get a
 * fixed drawable.
 */
package phone.clean.it.android.booster.storages.big_files;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.helper.file.FileItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class BigFileListAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {

  private Context context;
  /**
   * Fixed for the adapter's lifetime, so every row of one list follows the same icon rule; a value
   * outside 1 to 4 leaves the icon view as it was.
   */
  private int     fileType;

  public BigFileListAdapter(Context context, int layoutResId, @NonNull List<FileItem> data, int fileType) {
    super(layoutResId, data);
    this.context = context;
    this.fileType = fileType;
  }

  @Override
  protected void convert(BaseViewHolder helper, FileItem item) {
    helper.setText(R.id.text_item_file_name, item.getName());
    helper.setText(R.id.text_item_file_size, FileUtils.formatSize(context, item.getSize()));
    helper.setChecked(R.id.check_item_selected, item.isChecked());

    // Registering the checkbox as a child-click view lets whoever owns the adapter handle
    // selection toggles through BaseQuickAdapter's child-click callback.
    helper.addOnClickListener(R.id.check_item_selected);

    // 1 video, 2 picture, 3 audio, 4 documents
    switch (fileType) {
      case 1:
        loadThumbnail(helper, item, true);
        break;
      case 2:
        loadThumbnail(helper, item, false);
        break;
      case 3:
        helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_big_files_audio_default);
        break;
      case 4:
        helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_big_files_documents_default);
        break;
    }
  }

  /**
   * The type-specific placeholder stays visible until Glide has loaded the file, and centerCrop
   * fills the icon view.
   */
  private void loadThumbnail(final BaseViewHolder helper, FileItem item, boolean isVideo) {
    Glide.with(context)
          .load(item.getPath())
          .placeholder(isVideo ? R.mipmap.ic_big_files_video_default : R.mipmap.ic_big_files_picture_default)
          .centerCrop()
          .into(((ImageView) helper.getView(R.id.image_item_icon)));
  }

}
