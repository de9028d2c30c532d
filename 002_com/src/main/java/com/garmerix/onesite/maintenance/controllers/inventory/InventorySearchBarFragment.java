/*
 * Provides an inventory search bar that sends typed queries and scanned barcodes to a
 * SearchAndBarCodeScannerListner, and lists earlier searches for one module. onCreateView inflates
 * the binding that every other method uses. onViewCreated then wires the SearchView and loads the
 * history from GreenDaoHelper. Done-button and scanner-icon clicks reach onClick through the
 * binding's click handler. A scan opens a separate activity whose result returns in
 * onActivityResult, and tapping a history row reruns that query through showItem. The listener
 * must be set with setListener before the user can search, close, finish or scan.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InvetorySearchHistoryAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.databinding.InventorySearchFragmentBinding;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistoryDao;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.RxSearch;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;
import com.garmerix.onesite.maintenance.support.barcodescanner.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InventorySearchBarFragment extends BaseFragment implements ItemClickCallback, View.OnClickListener {
    public static final String TAG = InventorySearchBarFragment.class.getName();
    /**
     * Request code that matches the scanner's result to this fragment; any other code is passed on
     * to super.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;
    InvetorySearchHistoryAdapter invetorySearchHistoryAdapter;
    OneSiteInventorySearchHistoryDao dao;
    private LinearLayoutManager mLinearLayoutManager;
    private SearchAndBarCodeScannerListner mSearchandBarCodeScannerListner;
    /**
     * Selects whose search history is loaded; it is read in onCreate with 0 passed as the default.
     */
    private Integer mModuleType;
    private static final String MODULE_TYPE = "MODULE_TYPE";
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Loaded once in onViewCreated and shared with the adapter; showItem indexes it with adapter
     * positions, so both must refer to the same list.
     */
    private List<OneSiteInventorySearchHistory> inventorySearchHistoryList;
    private InventorySearchFragmentBinding binding;

    public InventorySearchBarFragment() {
    }

    /**
     * Called by the history adapter with the tapped row's position. It hides the history, puts the
     * saved query in the box without submitting it, and runs the search through the listener
     * directly.
     */
    @Override
    public void showItem(int position) {
        binding.recyclerViewSearchInventory.setVisibility(View.GONE);
        binding.searchViewSearchInventory.setQuery(inventorySearchHistoryList.get(position).getSearchQuery(), false);
        mSearchandBarCodeScannerListner.onSearch(inventorySearchHistoryList.get(position).getSearchQuery());
    }

    @Override
    public void addItem() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModuleType = readOrRestoreInteger(MODULE_TYPE, savedInstanceState, 0);

    }

    /**
     * putInt unboxes moduleType, so a null argument throws here; onCreate later reads the value
     * back under MODULE_TYPE.
     */
    public static InventorySearchBarFragment newInstance(Integer moduleType) {
        InventorySearchBarFragment frag = new InventorySearchBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MODULE_TYPE, moduleType);
        frag.setArguments(bundle);
        return frag;
    }

    public void setListener(SearchAndBarCodeScannerListner searchAndBarCodeScannerListner) {
        mSearchandBarCodeScannerListner = searchAndBarCodeScannerListner;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper must be assigned before the history query near the end of this method.
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        // Opening the search box shows the history and the done button and hides the scanner icon;
        // closing the box or pressing done reverses the last two.
        binding.searchViewSearchInventory.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.recyclerViewSearchInventory.setVisibility(View.VISIBLE);
                binding.buttonDoneSearchInventory.setVisibility(View.VISIBLE);
                binding.imageViewBarScanner.setVisibility(View.GONE);
            }
        });

        binding.searchViewSearchInventory.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The query is cleared and an empty search is sent so the listener can reset its
                // results. Returning false lets the SearchView still run its own close handling.
                binding.searchViewSearchInventory.setQuery("", false);
                mSearchandBarCodeScannerListner.onSearch("");
                binding.buttonDoneSearchInventory.setVisibility(View.GONE);
                binding.imageViewBarScanner.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // debounce passes on a value only after 300 ms without a newer one, so typing "pump"
        // quickly gives one onSearch("pump") instead of four. observeOn moves the callback to the
        // main thread because it changes views.
        RxSearch.fromSearchView(binding.searchViewSearchInventory)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        binding.recyclerViewSearchInventory.setVisibility(View.GONE);
                        mSearchandBarCodeScannerListner.onSearch(s);

                    }
                });

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recyclerViewSearchInventory.setLayoutManager(mLinearLayoutManager);
        binding.recyclerViewSearchInventory.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewSearchInventory.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));
        // If the module has no saved searches, no adapter is attached and the list stays hidden.
        inventorySearchHistoryList = mGreenDaoHelper.getInvetorySearchHistoryByModule(mModuleType);
        if (inventorySearchHistoryList.size() > 0) {

            invetorySearchHistoryAdapter = new InvetorySearchHistoryAdapter(getAppContext(), inventorySearchHistoryList, this);
            binding.recyclerViewSearchInventory.setAdapter(invetorySearchHistoryAdapter);
        } else {
            binding.recyclerViewSearchInventory.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is created here, before onViewCreated runs and dereferences it;
        // setClickHandler routes the layout's clicks to onClick.
        binding = InventorySearchFragmentBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.buttonDoneSearchInventory:
                done();
                break;
            case R.id.imageViewBarScanner:
                scanBarcode();
                break;
            default:
                break;
        }
    }

    public void scanBarcode() {
        // The scanned value comes back in onActivityResult under RC_BARCODE_CAPTURE.
        startActivityForResultNoPIN(new Intent(getAppContext(), MainActivity.class), RC_BARCODE_CAPTURE);
    }

    /**
     * Hides the history and the done button, shows the scanner icon again, and tells the listener
     * the user has finished.
     */
    public void done() {
        binding.recyclerViewSearchInventory.setVisibility(View.GONE);
        binding.buttonDoneSearchInventory.setVisibility(View.GONE);
        binding.imageViewBarScanner.setVisibility(View.VISIBLE);
        mSearchandBarCodeScannerListner.OnDoneButtonPressed();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data is used. The barcode is read from the "Barcode" extra
        // and trimmed before it is shown and sent, so " 123 " becomes "123".
        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    Log.d(TAG, "Barcode read: " + barcode.displayValue);
                    binding.searchViewSearchInventory.setQuery(barcode.displayValue.trim(), false);
                    mSearchandBarCodeScannerListner.onBarCodeDetect(barcode.displayValue.trim());


                } else {
                    Log.d(TAG, "No barcode captured, intent data is null");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
