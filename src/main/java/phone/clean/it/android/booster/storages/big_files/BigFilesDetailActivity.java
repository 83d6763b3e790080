/*
 * Shows the large files of one kind (video, picture, audio or document, picked by an intent extra)
 * in a checkable list, and deletes the checked ones after the user confirms. initViews loads the
 * list into the shared files field and sets up the adapter. The header checkbox, the row
 * checkboxes and the delete button all read or set the isChecked flags on those same FileItem
 * objects. After each change, updateSelectAllState keeps the header checkbox in step and
 * updateDeleteButton shows the total size of the checked files. Tapping a row opens a details
 * dialog for that file.
 */
package phone.clean.it.android.booster.storages.big_files;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.DateHelper;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventReporter;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.helper.file.FileItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

/**
 * 大文件-文件列表
 */
public class BigFilesDetailActivity extends ToolbarBaseActivity {

    /**
     * Intent extra that holds the file kind, 1 to 4 as listed at the fileType field; initViews
     * falls back to 1 when the extra is absent.
     */
    public static final String KEY_FILE_TYPE = "file_type";

    /**
     * Results of getSelectionState; updateSelectAllState ticks the header checkbox only for
     * STATE_ALL.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_SOME = 0;
    private static final int STATE_ALL = 1;

    @BindView(R.id.recycler_big_files)
    RecyclerView recyclerView;
    /**
     * The label of this button is rewritten by updateDeleteButton with the total size of the
     * checked files.
     */
    @BindView(R.id.button_delete)
    Button textViewDelete;

    /**
     * The adapter is built on this list. Deletion removes items from it and then calls
     * notifyDataSetChanged so the rows are redrawn.
     */
    List<FileItem> files;
    BigFileListAdapter adapter;
    private CheckBox selectAllCheckBox;

    // 1: video, 2: picture, 3: audio, 4: document
    private int fileType;

    /**
     * 列表头部
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_big_file_list, null);

        // Kept in a field so that updateSelectAllState can set it later, when a row checkbox
        // changes.
        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        // The click arrives after the checkbox has toggled, so isChecked is already the new state.
        // Checked marks every file, unchecked clears every file, and either way the delete label
        // is recomputed.
        selectAllCheckBox.setOnClickListener(l -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();

                updateDeleteButton();
            } else {
                deselectAll();

                updateDeleteButton();
            }
        });

        return headerView;
    }

    /**
     * 获取"全部选中"按钮状态
     */
    private int getSelectionState() {
        // Counts checked and unchecked files in one pass. With three files and two checked,
        // neither count equals three, so the result is STATE_SOME. With an empty list the checked
        // count 0 equals size 0, so STATE_ALL is returned before STATE_NONE is ever tested.
        int selectedCount = 0;
        int unSelectedCount = 0;
        for (FileItem fileInfo : files) {
            if (fileInfo.isChecked()) {
                selectedCount++;
            } else {
                unSelectedCount++;
            }
        }
        if (selectedCount == files.size()) {
            return STATE_ALL;
        }
        if (unSelectedCount == files.size()) {
            return STATE_NONE;
        }
        return STATE_SOME;
    }

    /**
     * 全部选中
     */
    private void selectAll() {
        // Only the model flags change here; notifyDataSetChanged then rebinds the visible rows
        // from the new flags.
        for (FileItem fileInfo : files) {
            fileInfo.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全部取消选中
     */
    private void deselectAll() {
        for (FileItem fileInfo : files) {
            fileInfo.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 统计删除的文件类型
     */
    private void trackFileTypeEvent() {
        // Reports one analytics event for the current file kind; a fileType outside 1 to 4 reports
        // nothing.
        switch (fileType) {
            case 1:

                EventReporter.report(EventReporter.BIG_FILES_VIDEO_DELETE);

                break;
            case 2:

                EventReporter.report(EventReporter.BIG_FILES_PICTURE_DELETE);

                break;
            case 3:

                EventReporter.report(EventReporter.BIG_FILES_AUDIO_DELETE);

                break;
            case 4:

                EventReporter.report(EventReporter.BIG_FILES_DOCUMENT_DELETE);

                break;
        }
    }

    /**
     * 更新"全部选中"按钮状态
     */
    private void updateSelectAllState() {
        // STATE_NONE and STATE_SOME both leave the header unchecked, so a partial selection looks
        // the same as no selection.
        switch (getSelectionState()) {
            case STATE_NONE:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_SOME:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_ALL:
                selectAllCheckBox.setChecked(true);
                break;
        }
    }

    /**
     * 更新"删除"按钮
     */
    private void updateDeleteButton() {
        // Sums the byte sizes of the checked files into a long. With 300 MB and 200 MB checked,
        // formatSize receives the byte count of 500 MB, and that fills the big_files_delete
        // string. With nothing checked, the total passed is 0.
        long size = 0;
        for (FileItem fileInfo : files) {
            if (fileInfo.isChecked()) {
                size += fileInfo.getSize();
            }
        }

        textViewDelete.setText(getString(R.string.big_files_delete, FileUtils.formatSize(this, size)));
    }

    @OnClick(R.id.button_delete)
    public void clickDelete() {
        // The event is reported on every tap, before the selection is even checked.
        trackFileTypeEvent();

        // The checked items are copied into a separate list first. This lets the confirm handler
        // remove them from files without changing the list it is looping over.
        List<FileItem> selectedList = new ArrayList<>();
        for (FileItem fileInfo : files) {
            if (fileInfo.isChecked()) {
                selectedList.add(fileInfo);
            }
        }

        // With nothing checked, no dialog appears. The cancel button is given no listener.
        if (selectedList.size() > 0) {
            DialogHelper.showConfirmDialog(this, getString(R.string.big_files_delete_confirm_title), getString(R.string.big_files_delete_confirm_message), getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {
                        Log.d("2222", "onClick: ");

                        // Each selected file is deleted by its path and dropped from files. The
                        // adapter and the delete label are then refreshed once for the whole
                        // batch.
                        for (FileItem fileInfo : selectedList) {
                            FileUtils.deleteFile(fileInfo.getPath());
                            files.remove(fileInfo);
                        }

                        adapter.notifyDataSetChanged();
                        updateDeleteButton();
                    }, getString(R.string.big_files_delete_confirm_cancel), null);
        }
    }

    @Override
    protected void initAdContainer() {
        // initViews adds this container as a list header, so it has to exist before that runs.
        adContainer = (RelativeLayout) inflateAdHeader();
        super.initAdContainer();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // A missing extra gives 1, the video list.
        fileType = getIntent().getIntExtra(KEY_FILE_TYPE, 1);
        //set files
        switch (fileType) {
            case 1:
                files = FileUtils.getVideoFiles(this);
                break;
            case 2:
                files = FileUtils.getPictureFiles(this);
                break;
            case 3:
                files = FileUtils.getAudioFiles(this);
                break;
            case 4:
                files = FileUtils.getDocumentFiles(this);
                break;
        }

        //adapter
        adapter = new BigFileListAdapter(this, R.layout.item_big_file_list, files, fileType);
        // Rows slide in from the bottom, and isFirstOnly limits the animation to the first time
        // each row is shown.
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        //recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The select-all header goes first; the ad container added at the end of initViews lands
        // below it.
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateEmptyView());
        // The child click hands over the tapped view, which is treated as the row's checkbox. The
        // checkbox has already toggled, so its state is copied to the file at position i, and then
        // the header and the delete label are refreshed.
        adapter.setOnItemChildClickListener((adapter1, view, i) -> {
            CheckBox checkBox = (CheckBox) view;
            boolean isChecked = checkBox.isChecked();
            files.get(i).setChecked(isChecked);

            updateSelectAllState();
            updateDeleteButton();
        });

        // Builds a details dialog for files.get(i). Pictures and videos get a Glide thumbnail of
        // the file with a placeholder for their kind; audio and documents get a fixed icon.
        adapter.setOnItemClickListener(((adapter1, view, i) -> {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_big_file_information, null);

            ImageView imageThumb = dialogView.findViewById(R.id.image_thumb);
            TextView textViewName = dialogView.findViewById(R.id.text_name);
            TextView textViewSize = dialogView.findViewById(R.id.text_size);
            TextView textViewDate = dialogView.findViewById(R.id.text_date);
            TextView textViewPath = dialogView.findViewById(R.id.text_path);

            FileItem fileInfo = files.get(i);

            switch (fileType) {
                case 2:
                    Glide.with(this).load(fileInfo.getPath()).placeholder(R.mipmap.ic_big_files_picture_default).centerCrop().into(imageThumb);
                    break;
                case 1:
                    Glide.with(this).load(fileInfo.getPath()).placeholder(R.mipmap.ic_big_files_video_default).centerCrop().into(imageThumb);
                    break;
                case 3:
                    imageThumb.setImageResource(R.mipmap.ic_big_files_audio_default);
                    break;
                case 4:
                    imageThumb.setImageResource(R.mipmap.ic_big_files_documents_default);
                    break;
            }

            textViewName.setText(fileInfo.getName());
            textViewSize.setText(FileUtils.formatSize(this, fileInfo.getSize()));
            // The date is read from the file on disk at tap time; File.lastModified gives 0 if the
            // file is no longer there.
            textViewDate.setText(DateHelper.formatTime(new File(fileInfo.getPath()).lastModified()));
            textViewPath.setText(fileInfo.getPath());

            DialogHelper.showCustomDialog(this, dialogView);
        }));

        recyclerView.setAdapter(adapter);

        // Sets the first delete label from whatever checked flags the loaded items already carry.
        updateDeleteButton();

        adapter.addHeaderView(adContainer);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_files_detail;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
