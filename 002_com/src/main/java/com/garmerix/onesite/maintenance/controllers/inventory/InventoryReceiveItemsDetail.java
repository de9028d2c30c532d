/*
 * Pages through a list of inventory orders to receive, one at a time. The orders arrive as a
 * parcelable list argument, and increment holds the index of the order on screen. Previous and
 * next taps move that index within the list bounds and call loadList. loadList sets the arrow
 * images and enabled state, updates the page counter, and places an InventoryReceiveDetailFragment
 * for that order in R.id.frameLayout with multipleSelect on, so submitting one order leaves the
 * pager open.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.databinding.InventoryReceiveItemsDetailBinding;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder;

import java.util.ArrayList;

public class InventoryReceiveItemsDetail extends BaseFragment implements View.OnClickListener{

  private boolean mIsDualPane;
  private ArrayList<OneSiteInventoryOrder> mOneSiteInventoryOrders = new ArrayList<>();
  private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
  private static final String INVENTORY_ORDER_ITEMS = "INVENTORY_ORDER_ITEMS";
  public static final String TAG = InventoryReceiveItemsDetail.class.getName();
  private InventoryReceiveItemsDetailBinding binding;
  /**
   * Zero-based index of the order on screen, from 0 to size - 1. It is not saved, so a recreated
   * fragment starts again at the first order.
   */
  private int increment = 0;

  public static InventoryReceiveItemsDetail newInstance(
      final boolean isDualPane,
      final ArrayList<OneSiteInventoryOrder> oneSiteInventoryOrders) {
    final InventoryReceiveItemsDetail fragment = new InventoryReceiveItemsDetail();
    final Bundle bundle = new Bundle();
    bundle.putBoolean(IS_DUAL_PANE, isDualPane);
    bundle.putParcelableArrayList(INVENTORY_ORDER_ITEMS, oneSiteInventoryOrders);
    fragment.setArguments(bundle);
    return fragment;
  }
  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mIsDualPane = getBaseActivity().getDualPane();
    // The orders are read under INVENTORY_ORDER_ITEMS. The dual-pane flag comes from the activity,
    // not from the IS_DUAL_PANE argument.
    mOneSiteInventoryOrders =
        (ArrayList<OneSiteInventoryOrder>) readOrRestoreParcelableArray(INVENTORY_ORDER_ITEMS, savedInstanceState);
   }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadList(increment);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    binding = InventoryReceiveItemsDetailBinding.inflate(inflater,container,false);
    binding.setClickHandler(this);
    return binding.getRoot();
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.imageViewPreviousReceiveInventory:
        previousButtonClick();
        break;
      case R.id.imageViewNextReceiveInventory:
        nextButtonClick();
    }
  }
  public void previousButtonClick() {
    // The previous tap is ignored at index 0.
    if (increment > 0) {
      increment -= 1;
      loadList(increment);
    }
  }
  public void nextButtonClick() {
    // The next tap is ignored at the last index.
    if (increment < mOneSiteInventoryOrders.size()-1) {
      increment += 1;
      loadList(increment);
    }
  }

  private void loadList(int increment) {
    // The first index disables previous, the last disables next, and any index in between enables
    // both. With one order the first branch applies, and nextButtonClick's bound check then keeps
    // the index at 0.
    if (increment == 0) {
      binding.imageViewPreviousReceiveInventory
          .setImageResource(R.drawable.left_arrow_small_off);
      binding.imageViewNextReceiveInventory
          .setImageResource(R.drawable.right_arrow_small_on);
      binding.imageViewNextReceiveInventory.setEnabled(true);
      binding.imageViewPreviousReceiveInventory.setEnabled(false);
    } else if (increment == mOneSiteInventoryOrders.size()-1) {
      binding.imageViewNextReceiveInventory
          .setImageResource(R.drawable.right_arrow_small_off);
      binding.imageViewPreviousReceiveInventory
          .setImageResource(R.drawable.left_arrow_small_on);
      binding.imageViewPreviousReceiveInventory.setEnabled(true);
      binding.imageViewNextReceiveInventory.setEnabled(false);
    } else {
      binding.imageViewPreviousReceiveInventory
          .setImageResource(R.drawable.left_arrow_small_on);
      binding.imageViewNextReceiveInventory
          .setImageResource(R.drawable.right_arrow_small_on);
      binding.imageViewPreviousReceiveInventory.setEnabled(true);
      binding.imageViewNextReceiveInventory.setEnabled(true);
    }
    // The page number is 1-based: index 2 of 5 orders passes 3 and 5 to the format string.
    binding.pageCountReceiveInventory.setText(String
        .format(getString(R.string.receive_item_page_number_text),
            increment+1,mOneSiteInventoryOrders.size()));
    OneSiteInventoryOrder oneSiteInventoryOrder = mOneSiteInventoryOrders
        .get(increment);
    // Each move replaces the detail fragment with a new one for the chosen order. Passing true for
    // multipleSelect keeps that fragment in place after a successful submit, so the user can page
    // on.
    Fragment fragment = InventoryReceiveDetailFragment
        .newInstance(
            mIsDualPane, oneSiteInventoryOrder,true);
    getSupportFragmentManager().beginTransaction()
      .replace(R.id.frameLayout, fragment, InventoryReceiveDetailFragment.TAG)
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .commit();
  }
}
