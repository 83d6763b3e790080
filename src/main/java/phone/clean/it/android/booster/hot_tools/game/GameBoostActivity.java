/*
 * Shows the user's saved games as a three-column grid that always ends with an add tile, and plays
 * a boost animation that ends with a random percentage message. On every resume, loadApps reads
 * the saved package rows from the game database on an io thread. It deletes rows whose package is
 * reported as not installed, appends the add tile, and swaps the result into the adapter's list on
 * the main thread. Tapping that last tile opens GameListActivity, which edits the same table, so
 * returning here reloads the grid. The animation listener is installed once in initViews and
 * reused by every later playAnimation call from clickBoost.
 */
package phone.clean.it.android.booster.hot_tools.game;

import android.animation.Animator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.db.game_boost.GameBoostApp;
import co.implus.implus_base.db.game_boost.GameBoostDao;
import co.implus.implus_base.db.game_boost.GameBoostDbProvider;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

/**
 * 游戏加速
 *
 */

public class GameBoostActivity extends ToolbarBaseActivity<GameBoostDao> {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.image_game_boost)
    ImageView imageViewBoost;

    @BindView(R.id.lottie_game_boosting)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_game_boost_status)
    TextView textViewBoostStatus;

    /**
     * The adapter is built on this same list object, so loadApps refills it in place with clear
     * and addAll on the main thread instead of assigning a new list.
     */
    List<GameBoostItem> apps;
    GameBoostAdapter adapter;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_boost;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        apps = new ArrayList<>();

        adapter = new GameBoostAdapter(this, R.layout.item_game_boost, apps);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The add tile is always the last entry, so only the final position opens the game
            // picker; for example, with two saved games the list has three entries and only
            // position 2 reacts, while taps on game tiles do nothing.
            if (position == apps.size() - 1) {
                EventLogger.logEvent(EventLogger.GAME_BOOST);

                Intent intent = new Intent(this, GameListActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

        // Clears earlier listeners first so the one added below is the only one attached to this
        // view.
        lottieAnimationView.removeAllAnimatorListeners();
        // A repeat count of one makes each playAnimation call run the animation twice before
        // onAnimationEnd fires.
        lottieAnimationView.setRepeatCount(1);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imageViewBoost.setVisibility(View.GONE);
                textViewBoostStatus.setText(getString(R.string.game_boosting));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view fields can already be null here, because unbinding the views sets them
                // to null while an animation may still be finishing.
                if (imageViewBoost != null) {
                    imageViewBoost.setVisibility(View.VISIBLE);
                }
                if (textViewBoostStatus != null) {
                    // The shown percentage is between 20 and 29. For example, Math.random() of
                    // 0.57 gives 5.7 + 20 = 25.7, which the int cast truncates to 25.
                    textViewBoostStatus.setText(getString(R.string.game_boosted_by, (int) ((Math.random() * 10.0) + 20)) + "%");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        lottieAnimationView.playAnimation();
    }

    @OnClick(R.id.image_game_boost)
    public void clickBoost() {
        EventLogger.logEvent(EventLogger.CATEGORY_GAME_BOOST, EventLogger.ACTION_CLICK, EventLogger.LABEL_BOOST, getDuration());
        EventLogger.logEvent(EventLogger.GAME_BOOST);

        // Replays the animation with the listener from initViews, so the image hides again and a
        // fresh percentage is drawn when it ends.
        lottieAnimationView.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here, not just in initViews, lets games added or removed in GameListActivity
        // show up when the user comes back.
        loadApps();
    }

    private void loadApps() {
        // The subscription is kept in the inherited disposable field, and the database handle is
        // stored in the inherited database field before the rows are read.
        disposable = Observable.<List<GameBoostItem>>create(emitter -> {
            // Built off the main thread and swapped into apps on it.
            List<GameBoostItem> loaded = new ArrayList<>();
            database = GameBoostDbProvider.getInstance().getDatabase(getApplicationContext());
            List<GameBoostApp> all = database.getDao().getAll();

            for (GameBoostApp info : all) {
                boolean installed = PackageUtils.isInstalled(this, info.getPackageName());
                Log.d("2222", "initDatabase: installed=" + installed);
                // An uninstalled package is removed from the table itself, not only skipped, so it
                // no longer appears on later loads either.
                if (installed) {
                    GameBoostItem game = new GameBoostItem(info.getPackageName());
                    loaded.add(game);
                } else {
                    //删除这个不存在的
                    database.getDao().delete(info);
                }
            }

            //最后放一个添加的按钮
            GameBoostItem item = new GameBoostItem();
            // This is added after the loop so the add button is always last, even with no saved
            // games; the click check in initViews relies on it.
            item.setAddButton(true);
            loaded.add(item);

            emitter.onNext(loaded);
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    Log.d("2222", "onComplete: ");
                    apps.clear();
                    apps.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
    }


}
