/*
 * Supplies the two pages of the apps manager. Position 0 is the installed-apps fragment, built
 * with the size-default flag, and position 1 is the apk-files fragment.
 */
package phone.clean.it.android.booster.storages.packages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import phone.clean.it.android.booster.storages.packages.fragment.ApkFilesFragment;
import phone.clean.it.android.booster.storages.packages.fragment.InstalledFragment;

public class AppsManagerPagerAdapter extends FragmentPagerAdapter {

    boolean sizeDefault = false;

    public AppsManagerPagerAdapter(FragmentManager fm, boolean sizeDefault) {
        super(fm);
        this.sizeDefault = sizeDefault;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = InstalledFragment.newInstance(sizeDefault);
                break;

            case 1:
                fragment = new ApkFilesFragment();
                break;

            // Cannot be reached while getCount returns 2; any other position would return null.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem, or the pager would ask for a page that comes
        // back null.
        return 2;
    }
}
