/*
 * Shows one inventory order for receiving and sends it to the server. The order arrives as a
 * parcelable argument, and populateView fills in the name, purchase order, image and description.
 * It also fills the package quantity, receive quantity and location rows, and for serialized items
 * it swaps the quantity rows for a serial number field. Tapping a row opens an
 * AttributeSelectorFragment, and each pick comes back through mAttributeSelectorListener into
 * receiveQty, packageQty or the order's receive location. The submit button runs
 * receiveInventoryOrder, which checks the fields and marks failures in errorFieldList (which
 * colours row titles); only then does it run putInventoryOrder, whose listener reports the result
 * on the main thread.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType;
import com.garmerix.onesite.maintenance.databinding.InventoryReceiveItemDetailFragmentBinding;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.ErrorResponse;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PutInventoryOrderRequest;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Implements TextWatcher for the serial number field and OnClickListener for the data-bound rows
 * and button; both are registered as this fragment.
 */
public class InventoryReceiveDetailFragment extends BaseFragment
    implements TextWatcher, View.OnClickListener {


  private OneSiteInventoryOrder mOneSiteInventoryOrder;
  private boolean mIsDualPane;
  private boolean mMultipleSelect;
  private GreenDaoHelper mGreenDaoHelper;
  private EditText mSerialNumberEditText;
  private TextView mSerialNumberTextView;
  private ErrorResponse mErrorResponse;
  /**
   * A value of 0 means nothing has been picked yet. The selector listener writes into these
   * fields, and serialized items force both to 1.
   */
  private Long receiveQty=0L;
  private Long packageQty=0L;
  /**
   * Holds localized row titles, not resource ids, so setDetailInfoView can match them against the
   * title it draws. addInvalidField keeps the list free of duplicates.
   */
  protected ArrayList<String> errorFieldList;
  private Gson gson;
  Localization localization;
  maintenanceApplication application;
  private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
  private static final String INVENTORY_ORDER = "INVENTORY_ORDER";
  private static final String MULTIPLE_SELECT = "MULTIPLE_SELECT";
  public static final String TAG = InventoryReceiveDetailFragment.class.getName();
  private InventoryReceiveItemDetailFragmentBinding binding;

  /**
   * When multipleSelect is true, the screen stays open after a successful submit;
   * InventoryReceiveItemsDetail always passes true.
   */
  public static InventoryReceiveDetailFragment newInstance(
      final boolean isDualPane, final OneSiteInventoryOrder oneSiteInventoryOrder,
      boolean multipleSelect) {
    final InventoryReceiveDetailFragment fragment = new InventoryReceiveDetailFragment();
    final Bundle bundle = new Bundle();
    bundle.putBoolean(IS_DUAL_PANE, isDualPane);
    bundle.putParcelable(INVENTORY_ORDER, oneSiteInventoryOrder);
    bundle.putBoolean(MULTIPLE_SELECT,multipleSelect);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The dual-pane flag is taken from the host activity; the IS_DUAL_PANE argument written by
    // newInstance is not read here.
    mIsDualPane = getBaseActivity().getDualPane();
    mOneSiteInventoryOrder =
        (OneSiteInventoryOrder) readOrRestoreParcelable(INVENTORY_ORDER, savedInstanceState);
    mMultipleSelect = readOrRestoreBoolean(MULTIPLE_SELECT,savedInstanceState,false);
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The error list has to exist before populateView, because setDetailInfoView reads it. The
    // binding used below is set by onCreateView, which runs before this method.
    errorFieldList = new ArrayList<String>();
    application = (maintenanceApplication) getAppContext().getApplicationContext();
    localization = maintenanceApplication.Companion.getLocalization();

    mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    mSerialNumberTextView = binding.receiveSerialNumberItemDetailInventory.findViewById(R.id
        .textViewTitle);
    mSerialNumberEditText = binding.receiveSerialNumberItemDetailInventory.findViewById(R.id
        .editTextFragmentAttributeSelector);
    // Each word of the serial number starts with a capital. The fragment listens to the field
    // itself so that afterTextChanged can copy the text onto the order.
    mSerialNumberEditText.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    mSerialNumberEditText.addTextChangedListener(this);

    populateView();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    binding = InventoryReceiveItemDetailFragmentBinding.inflate(inflater, container, false);
    binding.setClickHandler(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    setTitle(mOneSiteInventoryOrder.getNSN());
  }

  private void populateView() {
    binding.itemNameReceiveItemDetailInventory
        .setText(mOneSiteInventoryOrder.getItemName());
    binding.nsnNumberReceiveItemDetailsInventory
        .setText(String.format(getString(R.string.receive_wtn_title),
            mOneSiteInventoryOrder.getPurchaseOrderNumber()));
    // The image is loaded only when the URL is non-empty; otherwise the view keeps whatever the
    // layout gives it.
    if (!mOneSiteInventoryOrder.getImageUrl().isEmpty()) {
      Picasso.with(getAppContext())
          .load(mOneSiteInventoryOrder.getImageUrl())
          .into(binding.itemImageReceiveItemDetailsInventory);
    }
    binding.itemDescriptionReceiveItemDetailsInventory
        .setText(mOneSiteInventoryOrder.getItemDescription());
    mSerialNumberTextView.setText(getString(R.string.receive_serial_number_title));
    // An unpicked package quantity (0) shows as 1, the same factor that receiveInventoryOrder
    // multiplies by.
    if ((packageQty!= 0)) {
      setDetailInfoView(binding.packageQuantityItemDetailsInventory,
          getString(R.string.package_quantity_title), packageQty.toString(),"");}
    else {
      setDetailInfoView(binding.packageQuantityItemDetailsInventory,
        getString(R.string.package_quantity_title), "1", "");
    }
    // A picked receive quantity takes priority. If none was picked and the order has a quantity,
    // the order's stored receive quantity is shown; with no quantity the row is left blank.
    if (receiveQty != 0) {
      setDetailInfoView(binding.quantityItemDetailsInventory,
          getString(R.string.receive_quantity_title), receiveQty.toString(), "");
    } else if (mOneSiteInventoryOrder.getQuantity() != null) {
      setDetailInfoView(binding.quantityItemDetailsInventory,
          getString(R.string.receive_quantity_title),
          String.valueOf(mOneSiteInventoryOrder.getReceiveQuantity()), "");
    } else {
      setDetailInfoView(binding.quantityItemDetailsInventory,
          getString(R.string.receive_quantity_title), "", "");
    }
    // The stored location id is looked up locally. An unknown or unset id leaves the row blank and
    // shows only the placeholder hint.
    OneSiteInventoryLocation oneSiteInventoryLocation =
        mGreenDaoHelper.getInventoryLocationById(mOneSiteInventoryOrder.getReceiveLocation());
    if (oneSiteInventoryLocation != null) {
      setDetailInfoView(binding.receiveLocationItemDetailInventory,
          getString(R.string.receive_location_title),oneSiteInventoryLocation.getName(),
          getString(R.string.receive_location_placeholder));
    } else {
      setDetailInfoView(binding.receiveLocationItemDetailInventory,
          getString(R.string.receive_location_title),"",
          getString(R.string.receive_location_placeholder));
          }
    // Serialized items are received one at a time: the serial field replaces both quantity rows
    // and the quantities are fixed at 1, so a submit sends 1 × 1 = 1. These assignments run after
    // the rows are drawn, so the hidden rows may still show the values from before.
    if (mOneSiteInventoryOrder.isSerialized()) {
      binding.receiveSerialNumberItemDetailInventory.setVisibility(View.VISIBLE);
      binding.quantityItemDetailsInventory.setVisibility(View.GONE);
      binding.packageQuantityItemDetailsInventory.setVisibility(View.GONE);
      mOneSiteInventoryOrder.setReceiveQuantity(1L);
      receiveQty = 1L;
      packageQty = 1L;
    }
    else {
      binding.quantityItemDetailsInventory.setVisibility(View.VISIBLE);
      binding.packageQuantityItemDetailsInventory.setVisibility(View.VISIBLE);
      binding.receiveSerialNumberItemDetailInventory.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(final View v) {
    // The ids come from the data-bound click handler; taps on any other view do nothing.
    switch (v.getId()) {
      case R.id.buttonOrderReceiveItemDetailInventory:
        receiveInventoryOrder();
        break;
      case R.id.receiveLocationItemDetailInventory:
        receiveLocation();
        break;
      case R.id.quantityItemDetailsInventory:
        receiveQuantity();
        break;
      case R.id.packageQuantityItemDetailsInventory:
        packageQuantity();
        break;
      default:
        break;
    }
  }
  public void receiveLocation() {
    showAttributeSelector(AttributeType.InventoryLocations,
        getString(R.string.select_inventory_location), null);
  }

  public void receiveQuantity(){
    showAttributeSelector(AttributeType.Number,
        getString(R.string.select_quantity_title), null);
  }

  public void packageQuantity() {
    showAttributeSelector(AttributeType.Number2,
        getString(R.string.select_quantity_title),null);
  }

  /**
   * For both number types the selector's input is capped at the order quantity. The pick comes
   * back through mAttributeSelectorListener with the same AttributeType, and that type decides
   * which field is set. Nothing opens if there is no fragment manager.
   */
  private void showAttributeSelector(final AttributeType attributeType,
      final String title, WhereCondition.PropertyCondition predicate)
  {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager != null) {
      final AttributeSelectorFragment fragment =
          AttributeSelectorFragment.Companion.newInstance(title);
      fragment.setAttributeType(attributeType);
      fragment.setListener(mAttributeSelectorListener);
      fragment.setDualPane(mIsDualPane);
      fragment.setPredicate(predicate);
      fragment.setMaxNumberValue(mOneSiteInventoryOrder.getOrderQuantity());
      fragment.show(fragmentManager.beginTransaction(), "");
    }
  }

  public void receiveInventoryOrder() {
    // The submitted quantity is receive quantity × package quantity, for example 3 × 12 = 36. An
    // unpicked package quantity counts as the 1 the row shows. If the product is 0, the quantity
    // check below flags it.
    mOneSiteInventoryOrder.setReceiveQuantity(
        (long)receiveQty*(packageQty != 0 ? (long)packageQty : 1L));
    // A location id of 0 counts as unset, just like null.
    if (mOneSiteInventoryOrder.getReceiveLocation() == null ||
        mOneSiteInventoryOrder.getReceiveLocation().equals(0L)) {
      addInvalidField(R.string.receive_location_title);
    }
    if (mOneSiteInventoryOrder.getReceiveQuantity() == null ||
        mOneSiteInventoryOrder.getReceiveQuantity().equals(0L)) {
          addInvalidField(R.string.receive_quantity_title);
    }
    // isFieldsValid redraws the rows, so the titles just added to errorFieldList turn orange
    // before the error message appears.
    if (isFieldsValid()) {
      new putInventoryOrder().execute();
    }
  }

  /**
   * Fills one shared row layout that holds textViewTitle, textViewDetail and imageViewChevron. Any
   * exception is logged through EventLogger and not rethrown, so a row that is missing a child
   * view leaves the screen running.
   */
  private void setDetailInfoView(@NonNull final RelativeLayout view, @NonNull final String title,
      @NonNull final String detail, @NonNull final String hint) {
    try {
      view.setVisibility(View.VISIBLE);

      TextView textViewTitle = view.findViewById(R.id.textViewTitle);
      TextView textViewDetail = view.findViewById(R.id.textViewDetail);
      ImageView imageViewChevron = view.findViewById(R.id.imageViewChevron);

      textViewTitle.setText(title);
      textViewDetail.setText(detail);
      textViewDetail.setHint(hint);

      imageViewChevron.setVisibility(View.VISIBLE);

      // The match is on title text, so the title passed in must equal the string that
      // addInvalidField stored for that row.
      if (errorFieldList.contains(title)) {
        textViewTitle.setTextColor
            (ContextCompat.getColor(getAppContext(), R.color.light_orange));
  }else {
        textViewTitle.setTextColor
            (ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
  }
  } catch(Exception e){
  EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
  }
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start,
      final int count, final int after){

  }

  @Override
  public void onTextChanged(final CharSequence s, final int start,
      final int before, final int count) {

  }

  @Override
  public void afterTextChanged(final Editable s) {
    // Only non-empty text is copied, so clearing the field leaves the last serial number on the
    // order.
    String serialNum = mSerialNumberEditText.getText().toString();
    if (!serialNum.isEmpty()) {
      mOneSiteInventoryOrder.setSerialNumber(serialNum);
    }
  }

  /**
   * Called when a selector pick fixes a field; the row goes back to its normal colour on the next
   * populateView.
   */
  private void removeInvalidField(int strId) {
    String fieldName = getActivity().getString(strId);
    if (errorFieldList.contains(fieldName)) {
      errorFieldList.remove(fieldName);
    }
  }
  private void addInvalidField(int strId) {
    String fieldName = getActivity().getString(strId);
    if (!errorFieldList.contains(fieldName)) {
      errorFieldList.add(fieldName);
    }
  }
  /**
   * Re-renders first so the title colours match the list. While any field is listed it shows the
   * error message and returns false; otherwise it hides the message, shows the submit button and
   * returns true.
   */
  private Boolean isFieldsValid() {
    populateView();
    if (errorFieldList != null && errorFieldList.size()!=0) {
      binding.fieldErrorMessageItemDetailInventory.setVisibility(View.VISIBLE);
      return false;
    }
    binding.fieldErrorMessageItemDetailInventory.setVisibility(View.GONE);
    binding.buttonOrderReceiveItemDetailInventory.setVisibility(View.VISIBLE);
    return true;
  }

  private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
    @Override
    public void completedStatusChanged(final Boolean completed) {

    }

    @Override
    public void completionNoteAdded(final String note) {
    }

    @Override
    public void itemSelected(final AttributeType attributeType, final Object object) {
      // The cast follows the attribute type: a location object for InventoryLocations, and a Long
      // for both number types. Number sets the receive quantity and Number2 sets the package
      // quantity.
      if (attributeType.equals(AttributeType.InventoryLocations)) {
        OneSiteInventoryLocation oneSiteInventoryLocation = (OneSiteInventoryLocation) object;
        mOneSiteInventoryOrder.setReceiveLocation(oneSiteInventoryLocation.getId());
        removeInvalidField(R.string.receive_location_title);
      }
      else if (attributeType.equals(AttributeType.Number)) {
        Long quantity = (Long)object;
        receiveQty = quantity;
        removeInvalidField(R.string.receive_quantity_title);
      }
      else if (attributeType.equals(AttributeType.Number2)) {
        Long packageQuantity = (Long)object;
        packageQty = packageQuantity;
        removeInvalidField(R.string.package_quantity_title);
      }
      // After any pick the rows are redrawn and the error message is hidden, even if other fields
      // are still listed; the next submit checks them again.
      populateView();
      binding.fieldErrorMessageItemDetailInventory
          .setVisibility(View.GONE);
      binding.buttonOrderReceiveItemDetailInventory
          .setVisibility(View.VISIBLE);
    }
  };

  private NewBaseRequest.NewServerRequestListener newServerRequestListener =
      new NewBaseRequest.OptionalNewServerRequestListener() {
    @Override
    public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success success) {
      // Server callbacks are posted to the UI thread before they touch views or show toasts. The
      // main looper is there even when the user has left this screen before the answer came.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          // A screen the user has already left is neither told nor closed.
          if (getActivity() == null) return;
          Toast.makeText(getAppContext(),
              getString(R.string.receive_inventory_confirmation_message),
              Toast.LENGTH_SHORT).show();
          // In the paged multi-order screen the user stays here to move on to other orders; a
          // single order closes once the toast is shown.
          if (!mMultipleSelect) {
            hideKeyBoard();
            getActivity().onBackPressed();
          }
        }
      });
    }

    @Override
    public void error(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Error error) {
      gson = new Gson();
      // A refused request carries the server's ErrorResponse JSON in its body; other failures (no
      // network, for one) have only a plain message, which is not JSON.
      mErrorResponse = error.getErrorResponse();
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(getAppContext(), mErrorResponse.getMessage(), Toast.LENGTH_LONG).show();
        }
      });
    }

  };

  /**
   * Shows the progress bar on the UI thread, sends the request off it, and hides the bar once
   * request() returns.
   */
  private class putInventoryOrder extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      binding.progressBarItemDetailsInventory.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Sends mOneSiteInventoryOrder as receiveInventoryOrder left it, with the multiplied
      // quantity and the picked location. The result arrives through newServerRequestListener.
      new PutInventoryOrderRequest(mOneSiteInventoryOrder).request(newServerRequestListener);
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      binding.progressBarItemDetailsInventory.setVisibility(View.GONE);
    }
  }

}
