/*
 * Lists the assets that share the current asset's unit, apartment, common area, problem category
 * and problem item, so the user can choose one to retire. onCreate reads the asset primary key,
 * and onViewCreated loads that asset and its duplicates before building the adapter. An
 * AssetRetired bus event rebuilds the adapter from the list that was already fetched. Picking a
 * row either returns the asset's id to the calling activity in dual pane or opens
 * AssetRetireFragment in single pane; the close button leaves the screen.
 */
package com.garmerix.onesite.maintenance.controllers.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.AssetListAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.databinding.DuplicateAssetFragmentBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.AssetRetired;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */

public class DuplicateAssetListFragment extends BaseFragment implements ItemClickCallback, View.OnClickListener {

    public static final String TAG = DuplicateAssetListFragment.class.getName();
    private DuplicateAssetFragmentBinding binding;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private AssetListAdapter mAssetListAdapter;
    List<OneSiteAsset> mItems;
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    private static final String ASSET_PK = "ASSET_PK";
    private Long mAssetPk;
    private OneSiteAsset mOneSiteAsset;
    private Boolean mIsDualPane;
    private GreenDaoHelper mGreenDaoHelper;

    /**
     * ASSET_PK is read back in onCreate; the dual-pane flag stored here is not read, because
     * onCreate takes it from the host activity.
     */
    public static DuplicateAssetListFragment newInstance(boolean isDualPane, long assetPk) {

        DuplicateAssetListFragment fragment = new DuplicateAssetListFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        args.putLong(ASSET_PK, assetPk);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration is paired with unregister in onStop, so AssetRetired events are handled only
     * while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        FacilitiesPlusBus.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Rebuilds the adapter from mItems without running the duplicate query again.
     */
    @Subscribe
    public void AssetRetired(AssetRetired assetRetired) {

        populateView();

    }

    /**
     * The primary key comes from readOrRestoreLong, using ASSET_PK, the saved state and 0L as the
     * fallback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mIsDualPane = getBaseActivity().getDualPane();
        mAssetPk = readOrRestoreLong(ASSET_PK, savedInstanceState, 0L);

    }

    @Override
    public void onResume() {

        super.onResume();
        setTitle(getString(R.string.asset_duplicate_title));
        Analytics.INSTANCE.logEvent("Asset Duplicate List View", "");

    }

    /**
     * The order matters here. mGreenDaoHelper must be set before getMetaData uses it, and
     * getMetaData must fill mItems before populateView hands the list to the adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        mRecyclerView = view.findViewById(R.id.duplicate_asset_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));
        getMetaData();
        populateView();

    }

    /**
     * The binding's click handler sends the layout's button clicks to onClick on this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DuplicateAssetFragmentBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();

    }

    /**
     * Looks up the asset by its primary key, then queries for assets that match all five of its
     * location and problem ids.
     */
    private void getMetaData() {

        mOneSiteAsset = mGreenDaoHelper.getAssetByPk(mAssetPk);
        mItems = mGreenDaoHelper.getTotalDuplicateAssets(mOneSiteAsset.getUnitId(),mOneSiteAsset.getApartmentId(),mOneSiteAsset.getCommonAreaId(),mOneSiteAsset.getProblemCtegoryId(),mOneSiteAsset.getProblemItemId());

    }

    private void populateView() {
        mAssetListAdapter = new AssetListAdapter(getAppContext(), mItems, this,true);
        mRecyclerView.setAdapter(mAssetListAdapter);
    }

    /**
     * Only the close button is handled; clicks on other views do nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.buttonCloseDuplicateAsset)
            close();
    }

    /**
     * In dual pane the hosting activity is finished. In single pane an asset sync is started, and
     * then the stack is popped back to the asset list root.
     */
    public void close() {

        if (mIsDualPane) {

            getActivity().finish();
        } else {

            ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.Asset, true);
            ((MainMenuActivity) getActivity()).popToAssetsRoot();


        }
    }

    /**
     * In dual pane the tapped asset's id and DUPLICATE_ASSET = true go back to the caller as
     * RESULT_OK, and the activity finishes. In single pane a retire fragment already registered
     * under the tag is reattached; otherwise a new one for the tapped asset is added to the back
     * stack.
     */
    @Override
    public void showItem(int position) {

        OneSiteAsset oneSiteAsset = mAssetListAdapter.getItem(position);

        if (mIsDualPane) {

            Intent intent = new Intent();
            intent.putExtra("ASSET_ID", oneSiteAsset.getId());
            intent.putExtra("DUPLICATE_ASSET", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        } else {

            AssetRetireFragment fragment = (AssetRetireFragment) getSupportFragmentManager().findFragmentByTag(AssetRetireFragment.TAG);

            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().attach(fragment).addToBackStack(AssetRetireFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {

                fragment = AssetRetireFragment.newInstance(mIsDualPane, oneSiteAsset.getId(), true);
                getSupportFragmentManager().beginTransaction().replace(R.id.asset_content_frame,
                        fragment,AssetRetireFragment.TAG).addToBackStack(AssetRetireFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }

        }

    }

    /**
     * Adding is not offered from the duplicate list.
     */
    @Override
    public void addItem() {

    }
}
