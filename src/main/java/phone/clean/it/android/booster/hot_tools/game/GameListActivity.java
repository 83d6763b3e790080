/*
 * Lists installed apps sorted by name, with the ones already stored in the game table checked, and
 * keeps that table in step as the user toggles rows. Loading runs in three steps: the saved rows
 * are read on an io thread into savedGames, a map step fetches and sorts installed apps and marks
 * matches, and the subscriber swaps the result into items on the main thread. Each checkbox change
 * inserts or deletes one row on a new thread and shows or hides the row's added label.
 * GameBoostActivity reads the same table when it resumes.
 */
package phone.clean.it.android.booster.hot_tools.game;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import co.implus.implus_base.db.game_boost.GameBoostApp;
import co.implus.implus_base.db.game_boost.GameBoostDao;
import co.implus.implus_base.db.game_boost.GameBoostDbProvider;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.CommonListBaseActivity;

/**
 * 选择游戏列表
 */

public class GameListActivity extends CommonListBaseActivity<AppInfo, GameBoostDao> {

    List<GameBoostApp> savedGames;

    private void loadApps() {
        // savedGames is a field rather than a local so the map step below can read the rows
        // fetched here.
        disposable = Observable.create(emitter -> {
            database = GameBoostDbProvider.getInstance().getDatabase(getApplicationContext());
            savedGames = database.getDao().getAll();

            for (GameBoostApp game : savedGames) {
                Log.d("2222", ">>>>>>>>> " + Thread.currentThread() + ", " + game.getPackageName());
            }
            // The emitted 0 is only a signal to run the map step; its value is never used.
            emitter.onNext(0);
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .map(o -> {
                    Log.d("2222", "subscribe: ");

                    // Built here and swapped into items on the main thread.
                    List<AppInfo> apps = PackageUtils.getInstalledApps(GameListActivity.this, false);

                    // Comparing upper-cased names ignores case, so "angry" sorts before "Bravo"
                    // because ANGRY precedes BRAVO, whereas a plain compare would put every
                    // lowercase name after all uppercase ones.
                    Collections.sort(apps, (lhs, rhs) -> lhs.getAppName().toUpperCase().compareTo(rhs.getAppName().toUpperCase()));

                    //标记已经添加过的游戏
                    for (GameBoostApp game : savedGames) {
                        // The inner break stops at the first installed app with the saved package
                        // name; saved rows with no installed match leave every item unchanged.
                        for (AppInfo item : apps) {
                            if (game.getPackageName().equals(item.getPackageName())) {
                                item.setChecked(true);
                                break;
                            }
                        }
                    }

                    return apps;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apps -> {
                    items.clear();
                    items.addAll(apps);
                    Log.d("2222", "onComplete: size=" + items.size());
                    // The empty view is attached only once results arrive, so it can appear only
                    // after a finished load.
                    adapter.setEmptyView(inflateEmptyView());
                    adapter.notifyDataSetChanged();
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSelectAllVisible(false);
    }

    @Override
    protected void prepareData() {
        loadApps();
    }

    @Override
    protected boolean usesProvidedData() {
        return false;
    }

    @Override
    protected void onItemChildChecked(BaseQuickAdapter adapter, View view, int position, boolean isChecked) {
        super.onItemChildChecked(adapter, view, position, isChecked);

        //这个是child的切换
        TextView textView = ((View) view.getParent()).findViewById(R.id.text_item_right_content);

        if (textView != null) {
            if (isChecked) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        AppInfo info = items.get(position);

        // Database writes run off the main thread; exceptions from them are printed and otherwise
        // ignored.
        if (isChecked) {
            runNewThread(() -> {
                try {
                    database.getDao().insertAll(new GameBoostApp[]{new GameBoostApp(info.getPackageName())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            runNewThread(() -> {
                try {
                    GameBoostApp gameBoostApp = database.getDao().findByName(info.getPackageName());
                    Log.d("2222", "findByName: " + gameBoostApp.getId() + ", " + gameBoostApp.getPackageName());

                    database.getDao().delete(gameBoostApp);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            });
        }
    }

    @Override
    protected void convertItem(BaseViewHolder helper, AppInfo item) {
        boolean isChecked = item.isChecked();

        // With this library's setGone, true means visible, so the content line is always hidden
        // and the added label shows only for checked apps, matching what onItemChildChecked does
        // on a toggle.
        helper.setText(R.id.text_item_title, item.getAppName())
                .setGone(R.id.text_item_content, false)
                .setChecked(R.id.check_item_selected, isChecked)
                .setText(R.id.text_item_right_content, R.string.game_boost_game_added)
                .setImageDrawable(R.id.image_item_icon, item.getIcon())
                .setGone(R.id.text_item_right_content, isChecked);
    }

    @Override
    protected int getHeaderLayoutRes() {
        return 0;
    }
}
