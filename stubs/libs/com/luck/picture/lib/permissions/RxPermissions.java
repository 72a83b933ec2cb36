/*
 * Stand-in for the RxPermissions bundled with PictureSelector (com.luck.picture.lib, not served by
 * any registry here), written from this project's callers: request() emits true at once when every
 * permission is already granted; otherwise a headless support Fragment asks for them, and the
 * answer (true only if all were granted) is emitted when it arrives. Either way it then completes.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    /** activity must be a FragmentActivity (every screen of this app is an AppCompatActivity). */
    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean granted = true;
                for (String permission : permissions) {
                    granted &= ContextCompat.checkSelfPermission(mActivity, permission)
                            == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                PermissionsFragment fragment = new PermissionsFragment();
                fragment.mEmitter = emitter;
                ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(permissions, REQUEST_CODE);
            }
        });
    }

    /** Asks for the permissions and removes itself once answered. */
    public static class PermissionsFragment extends Fragment {

        private ObservableEmitter<Boolean> mEmitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the emitter through a rotation while the system dialog is up.
            setRetainInstance(true);
            if (mEmitter == null) {
                // Brought back after the process died: nobody waits for the answer any more.
                removeSelf();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (mEmitter != null) {
                mEmitter.onNext(granted);
                mEmitter.onComplete();
                mEmitter = null;
            }
            removeSelf();
        }

        private void removeSelf() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
