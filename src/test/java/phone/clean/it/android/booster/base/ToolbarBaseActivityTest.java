package phone.clean.it.android.booster.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import phone.clean.it.android.booster.R;

@RunWith(RobolectricTestRunner.class)
public class ToolbarBaseActivityTest {

    public static class HookActivity extends ToolbarBaseActivity {
        int initViewsCalls;
        boolean toolbarBoundBeforeInit;
        Disposable kept = Disposables.empty();
        Disposable added = Disposables.empty();

        @Override protected boolean isHomeAsUpEnabled() { return true; }

        @Override protected boolean hasToolbar() { return true; }

        @Override protected int getLayoutId() { return R.layout.activity_agreement; }

        @Override protected void initViews() {
            toolbarBoundBeforeInit = getToolbar() != null;
            initViewsCalls++;
            super.initViews();
            disposable = kept;
            compositeDisposable.add(added);
        }
    }

    @Test
    public void hooksRunInOrderAndSubscriptionsEndWithTheScreen() {
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        HookActivity activity = controller.get();

        assertNotNull(activity.findViewById(R.id.web));
        assertTrue(activity.toolbarBoundBeforeInit);
        assertEquals(1, activity.initViewsCalls);
        assertSame(activity.getToolbar(), activity.findViewById(R.id.toolbar));
        assertNotNull(activity.getSupportActionBar());

        controller.pause().stop().destroy();
        assertTrue(activity.kept.isDisposed());
        assertTrue(activity.added.isDisposed());
    }
}
