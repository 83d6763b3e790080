package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for RxPermissions (not served): request(...) emits true at once when every permission
 * is already granted; otherwise it asks the Activity for them through a headless fragment and
 * emits whether all were granted. A permission already asked for is not asked again: its answer
 * goes to every request waiting for it.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (isGranted(permissions)) {
                return Observable.just(true);
            }
            return requestFragment().request(permissions);
        });
    }

    public boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the Activity's answer to the permission request. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        /**
         * This fragment is not retained across configuration changes, unlike RxPermissions' own
         * fragment, which calls setRetainInstance(true). So the new fragment's map is empty after
         * the Activity is recreated, and a request still pending then never gets its answer.
         */
        private final Map<String, PublishSubject<Boolean>> answers = new HashMap<>();

        Observable<Boolean> request(String[] permissions) {
            List<PublishSubject<Boolean>> requested = new ArrayList<>();
            List<String> unrequested = new ArrayList<>();
            for (String permission : permissions) {
                PublishSubject<Boolean> answer = answers.get(permission);
                if (answer == null) {
                    answer = PublishSubject.create();
                    answers.put(permission, answer);
                    unrequested.add(permission);
                }
                requested.add(answer);
            }
            if (!unrequested.isEmpty()) {
                requestPermissions(unrequested.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.merge(requested).all(granted -> granted).toObservable();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Boolean> answer = answers.remove(permissions[i]);
                if (answer != null) {
                    answer.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    answer.onComplete();
                }
            }
        }
    }
}
