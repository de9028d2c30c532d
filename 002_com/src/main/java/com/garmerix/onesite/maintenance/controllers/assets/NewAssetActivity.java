/*
 * Hosts the new-asset screen. onCreate sets the layout and gives the action bar an up button, a
 * transparent icon and the property management name as its subtitle. It then makes sure the
 * content frame holds exactly one AssetNewFragment.
 */
package com.garmerix.onesite.maintenance.controllers.assets;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.service.SessionService;

public class NewAssetActivity extends BaseActivity {

    public static final String TAG = NewAssetActivity.class.getCanonicalName();

    public static final int RESULT_CODE = 7823;

    private AssetNewFragment mAssetNewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_asset);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setIcon(android.R.color.transparent);
            actionBar.setSubtitle(SessionService.INSTANCE.getPropertyManagementName());
        }

        // After a configuration change the fragment manager restores the fragment under its tag,
        // so finding it here and returning early keeps a second copy from being stacked on top.
        mAssetNewFragment = (AssetNewFragment) getSupportFragmentManager()
                .findFragmentByTag(AssetNewFragment.TAG);
        if (mAssetNewFragment != null) {
            return;
        }
        // A new instance is built only on first creation, and replace clears anything else in
        // asset_content_frame.
        mAssetNewFragment = AssetNewFragment.newInstance(true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.asset_content_frame, mAssetNewFragment, AssetNewFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }
}
