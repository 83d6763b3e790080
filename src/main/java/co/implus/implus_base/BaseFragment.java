/*
 * Ties the view bindings and one Rx subscription to the life of the fragment's view. onCreateView
 * creates them and onDestroyView releases them, so a fragment whose view is recreated binds again
 * each time.
 */
package co.implus.implus_base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views and hands the root to
 * setupViews(View). The subscription kept in disposable is disposed with the view.
 */
public abstract class BaseFragment extends Fragment {
    protected Disposable disposable;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void setupViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passes false so that the fragment host, not the inflater, attaches the view; container
        // only supplies the layout parameters.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds before setupViews so that the annotated views are already set when the subclass
        // uses them.
        unbinder = ButterKnife.bind(this, view);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // unbinder is set only in onCreateView, so this depends on that method having run for this
        // view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
