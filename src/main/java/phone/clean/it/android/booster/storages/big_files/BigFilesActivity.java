/*
 * Shows how the device's storage is used: the total and free space, the space taken by video,
 * picture, audio and document files plus installed apps (together "big files"), and the remainder
 * as "others". initViews reads the total space once and decides whether the heavy-apps panel is
 * shown. Each onResume zeroes the running sums and starts two background RxJava jobs: one sums the
 * media file sizes, and the other sorts the installed apps by size. Both jobs add into the shared
 * bigFilesSize under a lock on the activity, then refresh the summary views on the main thread.
 * Tapping a category opens the detail screen with that category's type code, or opens the app
 * manager.
 */
package phone.clean.it.android.booster.storages.big_files;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.DisplayHelper;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.helper.file.FileItem;
import co.implus.implus_base.helper.storage.StorageHelper;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

public class BigFilesActivity extends ToolbarBaseActivity {

  /**
   * totalSpace is set once in initViews, while freeSpace and usedSpace are recomputed on every
   * resume.
   */
  long                totalSpace;
  long                freeSpace;
  long                usedSpace;
  boolean             usageAccessGranted = false;
  List<FileItem>      videoFiles;
  List<FileItem>      pictureFiles;
  List<FileItem>      audioFiles;
  List<FileItem>      documentFiles;
  List<AppInfo>       apps;
  @BindView(R.id.text_big_files_size)
  TextView            textViewBigSize;
  @BindView(R.id.text_free)
  TextView            textViewFree;
  @BindView(R.id.text_others)
  TextView            textViewOthers;
  @BindView(R.id.text_total)
  TextView            textViewTotal;
  @BindView(R.id.progress_used)
  Loading             loadingUsed;
  @BindView(R.id.progress_big)
  Loading             loadingBig;
  @BindView(R.id.text_big_files_vidoe_size)
  TextView            textViewVideoSize;
  @BindView(R.id.text_big_files_picture_size)
  TextView            textViewPictureSize;
  @BindView(R.id.text_big_files_audio_size)
  TextView            textViewAudioSize;
  @BindView(R.id.text_big_files_doc_size)
  TextView            textViewDocSize;
  @BindView(R.id.layout_big_files_heavy_apps)
  View                viewHeavyApps;
  @BindView(R.id.text_big_files_heavy_apps_size)
  TextView            textViewHeavyAppsSize;
  @BindView(R.id.text_big_files_heaviest_app)
  TextView            textViewHeaviestApp;
  @BindView(R.id.layout_heavy_apps_icons)
  LinearLayout        linearLayoutHeavyAppsIcons;
  /**
   * Per-category byte totals. loadStorageSizes writes them on an io thread, and its main-thread
   * consumer reads them after the job emits.
   */
  long videoSize    = 0;
  long pictureSize  = 0;
  long audioSize    = 0;
  long documentSize = 0;
  /**
   * Sum of the four category totals and the total app size. Two background jobs add to it, so each
   * addition is made inside a synchronized block on the activity.
   */
  long bigFilesSize;

  @Override
  protected void initViews() {
    super.initViews();
    totalSpace = StorageHelper.getTotalSpace();

    // On Android O and later the heavy-apps panel is shown only when usage access is granted; on
    // older versions it is always shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      usageAccessGranted = PermissionHelper.hasUsageAccess(this);
      if (usageAccessGranted) {
        viewHeavyApps.setVisibility(View.VISIBLE);
      } else {
        viewHeavyApps.setVisibility(View.GONE);
      }
    } else {
      viewHeavyApps.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reset before both loads start because the jobs add to these fields with +=. Without the
    // reset, 3 GB of video would read as 6 GB after returning to the screen.
    bigFilesSize = 0;
    videoSize = 0;
    pictureSize = 0;
    audioSize = 0;
    documentSize = 0;

    loadStorageSizes();
    loadHeavyApps();
  }

  private void loadStorageSizes() {
    freeSpace = StorageHelper.getFreeSpace();
    // totalSpace is read once in initViews, while freeSpace is re-read on each resume. For
    // example, 64 GB total and 20 GB free give 44 GB used and a progress of about 0.69.
    usedSpace = totalSpace - freeSpace;

    textViewTotal.setText(getString(R.string.big_files_total, FileUtils.formatSize(this, totalSpace)));
    textViewFree.setText(getString(R.string.big_files_free, FileUtils.formatSize(this, freeSpace)));
    // Fraction of total capacity in use, between 0 and 1.
    loadingUsed.setProgress((float) usedSpace / (float) totalSpace);

    // The file queries run on Schedulers.io() and the results are shown on the main thread; the
    // subscription is kept in compositeDisposable.
    compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // The four list fields are replaced on each run, then summed into the matching size fields
        // below.
        videoFiles = FileUtils.getVideoFiles(BigFilesActivity.this);
        pictureFiles = FileUtils.getPictureFiles(BigFilesActivity.this);
        audioFiles = FileUtils.getAudioFiles(BigFilesActivity.this);
        documentFiles = FileUtils.getDocumentFiles(BigFilesActivity.this);

        for (FileItem file : videoFiles) {
          videoSize += file.getSize();
        }
        for (FileItem file : pictureFiles) {
          pictureSize += file.getSize();
        }
        for (FileItem file : audioFiles) {
          audioSize += file.getSize();
        }
        for (FileItem file : documentFiles) {
          documentSize += file.getSize();
        }

        // The lock is needed because loadHeavyApps adds to the same total from another io thread,
        // and += is a read-modify-write.
        synchronized (BigFilesActivity.this) {
          bigFilesSize += videoSize + pictureSize + audioSize + documentSize;
        }

        // The emitted value only signals completion; the consumer reads the size fields directly.
        emitter.onNext(0);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
              textViewVideoSize.setText(FileUtils.formatSize(BigFilesActivity.this, videoSize));
              textViewPictureSize.setText(FileUtils.formatSize(BigFilesActivity.this, pictureSize));
              textViewAudioSize.setText(FileUtils.formatSize(BigFilesActivity.this, audioSize));
              textViewDocSize.setText(FileUtils.formatSize(BigFilesActivity.this, documentSize));

              // Each job adds its share before emitting and then calls this. The summary is
              // therefore partial after the first job and complete after whichever job finishes
              // second.
              updateSummaryViews();
            }
          }));
  }

  private void loadHeavyApps() {
    compositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> e) throws Exception {
        apps = PackageUtils.getInstalledApps(BigFilesActivity.this, false);

        // On O and later, a size of 0 on the first app is taken to mean sizes are not yet loaded,
        // so loadAppSize runs for every app. A nonzero first size skips the loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          if (apps != null && apps.size() > 0) {
            AppInfo firstApp = apps.get(0);
            if (firstApp.getAppSize() == 0) {
              for (AppInfo info : apps) {
                PackageUtils.loadAppSize(BigFilesActivity.this, info);
              }
            }
          }
        }

        // Sorts in descending order, so index 0 is the heaviest app; for example, sizes 300 MB,
        // 1.2 GB and 80 MB become 1.2 GB, 300 MB, 80 MB.
        Collections.sort(apps, new Comparator<AppInfo>() {
          @Override
          public int compare(AppInfo app1, AppInfo app2) {
            return Long.compare(app2.getAppSize(), app1.getAppSize());
          }
        });

        // Sums every installed app, not only the five whose icons are shown.
        long heavyAppsSize = 0;
        for (AppInfo info : apps) {
          heavyAppsSize += info.getAppSize();
        }

        synchronized (BigFilesActivity.this) {
          bigFilesSize += heavyAppsSize;
        }
        // The size is formatted on the io thread, and the consumer sets the resulting string as
        // text.
        e.onNext(FileUtils.formatSize(BigFilesActivity.this, heavyAppsSize));
        e.onComplete();
      }
    })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
              updateSummaryViews();

              textViewHeavyAppsSize.setText(s);
              // At most five icons are shown. With an empty list, the heaviest-app text keeps
              // whatever it held before.
              int showCount = Math.min(5, apps.size());

              if (showCount > 0) {
                textViewHeaviestApp.setText(getString(R.string.big_files_heaviest_app_description, apps.get(0).getAppName(), FileUtils.formatSize(BigFilesActivity.this, apps.get(0).getAppSize())));
              }

              // Cleared first so that repeated resumes replace the icons instead of appending
              // duplicates.
              linearLayoutHeavyAppsIcons.removeAllViews();
              for (int i = 0; i < showCount; i++) {
                ImageView iconView = new ImageView(BigFilesActivity.this);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each icon is 46 by 30 dp with 16 dp of right padding to space it from the next;
                // FIT_XY stretches the drawable into the area left inside the padding.
                iconView.setPadding(0, 0, DisplayHelper.dpToPx(BigFilesActivity.this, 16), 0);
                iconView.setImageDrawable(apps.get(i).getIcon());
                int width = DisplayHelper.dpToPx(BigFilesActivity.this, 46);
                int height = DisplayHelper.dpToPx(BigFilesActivity.this, 30);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                linearLayoutHeavyAppsIcons.addView(iconView, params);
              }
            }
          }));
  }

  private void updateSummaryViews() {
    textViewBigSize.setText(FileUtils.formatSize(this, bigFilesSize));
    // Others is used space minus big files; for example, 44 GB used and 30 GB of big files give 14
    // GB.
    textViewOthers.setText(getString(R.string.big_files_others, FileUtils.formatSize(this, usedSpace - bigFilesSize)));
    // Scaled against total capacity, not against used space, so this bar is comparable to the used
    // bar.
    loadingBig.setProgress((float) bigFilesSize / (float) totalSpace);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_big_files;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @OnClick(R.id.layout_big_files_video)
  public void clickVideo() {
    EventLogger.logEvent(EventLogger.BIG_FILES_VIDEO);

    Intent intent = new Intent(BigFilesActivity.this, BigFilesDetailActivity.class);
    // Type code 1 is the code the list adapter's switch treats as video; the handlers below pass
    // 2, 3 and 4 for picture, audio and documents.
    intent.putExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 1);
    startActivity(intent);
  }

  @OnClick(R.id.layout_big_files_picture)
  public void clickPicture() {
    EventLogger.logEvent(EventLogger.BIG_FILES_PICTURE);

    Intent intent = new Intent(BigFilesActivity.this, BigFilesDetailActivity.class);
    intent.putExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 2);
    startActivity(intent);
  }

  @OnClick(R.id.layout_big_files_audio)
  public void clickAudio() {
    EventLogger.logEvent(EventLogger.BIG_FILES_AUDIO);

    Intent intent = new Intent(BigFilesActivity.this, BigFilesDetailActivity.class);
    intent.putExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 3);
    startActivity(intent);
  }

  @OnClick(R.id.layout_big_files_documents)
  public void clickDocuments() {
    EventLogger.logEvent(EventLogger.BIG_FILES_DOCUMENTS);

    Intent intent = new Intent(BigFilesActivity.this, BigFilesDetailActivity.class);
    intent.putExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 4);
    startActivity(intent);
  }

  @OnClick(R.id.layout_big_files_heavy_apps)
  public void clickHeavyApps() {
    EventLogger.logEvent(EventLogger.BIG_FILES_HEAVY_APPS);

    Intent intent = new Intent(BigFilesActivity.this, AppsManagerActivity.class);
    intent.putExtra(AppsManagerActivity.KEY_SIZE_DEFAULT, true);
    startActivity(intent);
  }
}
