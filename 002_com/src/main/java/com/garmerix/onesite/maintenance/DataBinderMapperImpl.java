/*
 * Resolves binding objects for nineteen layouts in this app module. INTERNAL_LAYOUT_ID_LOOKUP
 * turns a layout resource id into a local constant from 1 to 19. getDataBinder switches on that
 * constant, checks that the root view's tag equals the expected "layout/<name>_0" string, and
 * constructs the matching BindingImpl. InnerLayoutIdLookup runs the other way, from tag string to
 * resource id, for getLayoutId, while InnerBrLookup turns BR ids into variable names. The two
 * tables and the switch must list the same layouts with the same tag strings, and
 * collectDependencies hands on the androidx base adapters mapper.
 */
package com.garmerix.onesite.maintenance;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garmerix.onesite.maintenance.databinding.AssetDetailFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.AssetEditFragmentLayoutBindingImpl;
import com.garmerix.onesite.maintenance.databinding.AssetNewFragmentLayoutBindingImpl;
import com.garmerix.onesite.maintenance.databinding.AssetRetireFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.AssetTransferFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.DuplicateAssetFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.FragmentCreateInspectionBindingImpl;
import com.garmerix.onesite.maintenance.databinding.FragmentServiceRelatedRequestBindingImpl;
import com.garmerix.onesite.maintenance.databinding.FragmentServiceRelatedRequestDetailsBindingImpl;
import com.garmerix.onesite.maintenance.databinding.FragmentTurnCaddyMainBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryAuditDetailFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryAuditFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryItemDetailFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryReceiveFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryReceiveItemDetailFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryReceiveItemsDetailBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventoryRequestBindingImpl;
import com.garmerix.onesite.maintenance.databinding.InventorySearchFragmentBindingImpl;
import com.garmerix.onesite.maintenance.databinding.RelatedServiceRequestItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 in
   * getDataBinder means the layout is not handled here; each value needs a matching case in the
   * switch.
   */
  private static final int LAYOUT_ASSETDETAILFRAGMENT = 1;

  private static final int LAYOUT_ASSETEDITFRAGMENTLAYOUT = 2;

  private static final int LAYOUT_ASSETNEWFRAGMENTLAYOUT = 3;

  private static final int LAYOUT_ASSETRETIREFRAGMENT = 4;

  private static final int LAYOUT_ASSETTRANSFERFRAGMENT = 5;

  private static final int LAYOUT_DUPLICATEASSETFRAGMENT = 6;

  private static final int LAYOUT_FRAGMENTCREATEINSPECTION = 7;

  private static final int LAYOUT_FRAGMENTSERVICERELATEDREQUEST = 8;

  private static final int LAYOUT_FRAGMENTSERVICERELATEDREQUESTDETAILS = 9;

  private static final int LAYOUT_FRAGMENTTURNCADDYMAIN = 10;

  private static final int LAYOUT_INVENTORYAUDITDETAILFRAGMENT = 11;

  private static final int LAYOUT_INVENTORYAUDITFRAGMENT = 12;

  private static final int LAYOUT_INVENTORYITEMDETAILFRAGMENT = 13;

  private static final int LAYOUT_INVENTORYRECEIVEFRAGMENT = 14;

  private static final int LAYOUT_INVENTORYRECEIVEITEMDETAILFRAGMENT = 15;

  private static final int LAYOUT_INVENTORYRECEIVEITEMSDETAIL = 16;

  private static final int LAYOUT_INVENTORYREQUEST = 17;

  private static final int LAYOUT_INVENTORYSEARCHFRAGMENT = 18;

  /**
   * Highest local id; it equals the number of layouts, 19, which is also the initial capacity of
   * both layout tables.
   */
  private static final int LAYOUT_RELATEDSERVICEREQUESTITEM = 19;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; filled once by the
   * static block when the class is initialised.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Adding a layout needs a put here, a new constant, a switch case and a tag entry in
    // InnerLayoutIdLookup; without the put or the case getDataBinder returns null, and without the
    // tag entry getLayoutId returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_detail_fragment, LAYOUT_ASSETDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_edit_fragment_layout, LAYOUT_ASSETEDITFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_new_fragment_layout, LAYOUT_ASSETNEWFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_retire_fragment, LAYOUT_ASSETRETIREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_transfer_fragment, LAYOUT_ASSETTRANSFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.duplicate_asset_fragment, LAYOUT_DUPLICATEASSETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_inspection, LAYOUT_FRAGMENTCREATEINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_related_request, LAYOUT_FRAGMENTSERVICERELATEDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_related_request_details, LAYOUT_FRAGMENTSERVICERELATEDREQUESTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_turn_caddy_main, LAYOUT_FRAGMENTTURNCADDYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_audit_detail_fragment, LAYOUT_INVENTORYAUDITDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_audit_fragment, LAYOUT_INVENTORYAUDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_item_detail_fragment, LAYOUT_INVENTORYITEMDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_receive_fragment, LAYOUT_INVENTORYRECEIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_receive_item_detail_fragment, LAYOUT_INVENTORYRECEIVEITEMDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_receive_items_detail, LAYOUT_INVENTORYRECEIVEITEMSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_request, LAYOUT_INVENTORYREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inventory_search_fragment, LAYOUT_INVENTORYSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.related_service_request_item, LAYOUT_RELATEDSERVICEREQUESTITEM);
  }

  /**
   * Builds the binding for one root view: an unknown layout id gives null, a known id with a null
   * tag throws RuntimeException, and a known id whose tag differs from the expected string throws
   * IllegalArgumentException naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.inventory_request maps to 17, so the LAYOUT_INVENTORYREQUEST case runs and
    // the tag must be exactly "layout/inventory_request_0"; an unregistered id yields 0 and skips
    // straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of other layouts are never required to
      // carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default branch is needed: every value stored in the lookup table has a case, and each
      // case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ASSETDETAILFRAGMENT: {
          // Calling equals on the literal lets any tag object be compared; a tag that is not a
          // String simply fails the test and reaches the throw below.
          if("layout/asset_detail_fragment_0".equals(tag)) {
            return new AssetDetailFragmentBindingImpl(component, view);
          }
          // Reaching this line means the layout id was recognised but the view carries a different
          // tag, so the mismatch is reported instead of being answered with null.
          throw new IllegalArgumentException("The tag for asset_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSETEDITFRAGMENTLAYOUT: {
          if("layout/asset_edit_fragment_layout_0".equals(tag)) {
            return new AssetEditFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for asset_edit_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSETNEWFRAGMENTLAYOUT: {
          if("layout/asset_new_fragment_layout_0".equals(tag)) {
            return new AssetNewFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for asset_new_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSETRETIREFRAGMENT: {
          if("layout/asset_retire_fragment_0".equals(tag)) {
            return new AssetRetireFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for asset_retire_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSETTRANSFERFRAGMENT: {
          if("layout/asset_transfer_fragment_0".equals(tag)) {
            return new AssetTransferFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for asset_transfer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLICATEASSETFRAGMENT: {
          if("layout/duplicate_asset_fragment_0".equals(tag)) {
            return new DuplicateAssetFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for duplicate_asset_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEINSPECTION: {
          if("layout/fragment_create_inspection_0".equals(tag)) {
            return new FragmentCreateInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICERELATEDREQUEST: {
          if("layout/fragment_service_related_request_0".equals(tag)) {
            return new FragmentServiceRelatedRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_related_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICERELATEDREQUESTDETAILS: {
          if("layout/fragment_service_related_request_details_0".equals(tag)) {
            return new FragmentServiceRelatedRequestDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_related_request_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTURNCADDYMAIN: {
          if("layout/fragment_turn_caddy_main_0".equals(tag)) {
            return new FragmentTurnCaddyMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_turn_caddy_main is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYAUDITDETAILFRAGMENT: {
          if("layout/inventory_audit_detail_fragment_0".equals(tag)) {
            return new InventoryAuditDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_audit_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYAUDITFRAGMENT: {
          if("layout/inventory_audit_fragment_0".equals(tag)) {
            return new InventoryAuditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_audit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYITEMDETAILFRAGMENT: {
          if("layout/inventory_item_detail_fragment_0".equals(tag)) {
            return new InventoryItemDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_item_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYRECEIVEFRAGMENT: {
          if("layout/inventory_receive_fragment_0".equals(tag)) {
            return new InventoryReceiveFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_receive_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYRECEIVEITEMDETAILFRAGMENT: {
          if("layout/inventory_receive_item_detail_fragment_0".equals(tag)) {
            return new InventoryReceiveItemDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_receive_item_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYRECEIVEITEMSDETAIL: {
          if("layout/inventory_receive_items_detail_0".equals(tag)) {
            return new InventoryReceiveItemsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_receive_items_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYREQUEST: {
          if("layout/inventory_request_0".equals(tag)) {
            return new InventoryRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_request is invalid. Received: " + tag);
        }
        case  LAYOUT_INVENTORYSEARCHFRAGMENT: {
          if("layout/inventory_search_fragment_0".equals(tag)) {
            return new InventorySearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inventory_search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATEDSERVICEREQUESTITEM: {
          if("layout/related_service_request_item_0".equals(tag)) {
            return new RelatedServiceRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for related_service_request_item is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every switch
    // case ends in a return or a throw.
    return null;
  }

  /**
   * Multi-view variant: no layout here is handled through it, so once past the guards it always
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes first so views[0] below never indexes an empty array; a null or empty array
    // gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a known layout whose first view has no tag still
      // throws RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so control always falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks: turns a tag string back into its R.layout id, for example
   * "layout/asset_retire_fragment_0" gives R.layout.asset_retire_fragment.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for an unknown tag; testing for null first avoids unboxing a missing Integer, which
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Uses the BR numbering: 2 gives "content", while any id outside 0 to 3 gives null because
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding a new androidx base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class; its table is built on first access to sKeys, not when
   * DataBinderMapperImpl itself is initialised.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Keys mirror the BR constants, with 0 as _all; a changed BR value must be changed here as
      // well.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickHandler");
      sKeys.put(2, "content");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Also a holder class, initialised by the first getLayoutId call that gets past the null check.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Its nineteen string keys must match, character for character, the literals tested in
     * getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Values are the same resource ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP, written with
      // the fully qualified R name.
      sKeys.put("layout/asset_detail_fragment_0", com.garmerix.onesite.maintenance.R.layout.asset_detail_fragment);
      sKeys.put("layout/asset_edit_fragment_layout_0", com.garmerix.onesite.maintenance.R.layout.asset_edit_fragment_layout);
      sKeys.put("layout/asset_new_fragment_layout_0", com.garmerix.onesite.maintenance.R.layout.asset_new_fragment_layout);
      sKeys.put("layout/asset_retire_fragment_0", com.garmerix.onesite.maintenance.R.layout.asset_retire_fragment);
      sKeys.put("layout/asset_transfer_fragment_0", com.garmerix.onesite.maintenance.R.layout.asset_transfer_fragment);
      sKeys.put("layout/duplicate_asset_fragment_0", com.garmerix.onesite.maintenance.R.layout.duplicate_asset_fragment);
      sKeys.put("layout/fragment_create_inspection_0", com.garmerix.onesite.maintenance.R.layout.fragment_create_inspection);
      sKeys.put("layout/fragment_service_related_request_0", com.garmerix.onesite.maintenance.R.layout.fragment_service_related_request);
      sKeys.put("layout/fragment_service_related_request_details_0", com.garmerix.onesite.maintenance.R.layout.fragment_service_related_request_details);
      sKeys.put("layout/fragment_turn_caddy_main_0", com.garmerix.onesite.maintenance.R.layout.fragment_turn_caddy_main);
      sKeys.put("layout/inventory_audit_detail_fragment_0", com.garmerix.onesite.maintenance.R.layout.inventory_audit_detail_fragment);
      sKeys.put("layout/inventory_audit_fragment_0", com.garmerix.onesite.maintenance.R.layout.inventory_audit_fragment);
      sKeys.put("layout/inventory_item_detail_fragment_0", com.garmerix.onesite.maintenance.R.layout.inventory_item_detail_fragment);
      sKeys.put("layout/inventory_receive_fragment_0", com.garmerix.onesite.maintenance.R.layout.inventory_receive_fragment);
      sKeys.put("layout/inventory_receive_item_detail_fragment_0", com.garmerix.onesite.maintenance.R.layout.inventory_receive_item_detail_fragment);
      sKeys.put("layout/inventory_receive_items_detail_0", com.garmerix.onesite.maintenance.R.layout.inventory_receive_items_detail);
      sKeys.put("layout/inventory_request_0", com.garmerix.onesite.maintenance.R.layout.inventory_request);
      sKeys.put("layout/inventory_search_fragment_0", com.garmerix.onesite.maintenance.R.layout.inventory_search_fragment);
      sKeys.put("layout/related_service_request_item_0", com.garmerix.onesite.maintenance.R.layout.related_service_request_item);
    }
  }
}
