/*
 * Shows the image documents that the GreenDao helper reports as marked for sync in a grid, and
 * lets the user tick some of them and then export them to the device gallery or delete them. Grid
 * taps, the select-all menu item and the navigation drop-down all change one shared list,
 * mSelectedImages, and its contents decide whether the fragment's menu is shown. Export adds each
 * selected file to MediaStore, asking for write-storage permission first when needed and finishing
 * in onRequestPermissionsResult. After a completed export or a delete, the selection is emptied
 * and the grid adapter is rebuilt from mImages.
 */
package com.garmerix.onesite.maintenance.controllers.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.ArchivedGridAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.listeners.ActionBarValueChangedListener;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArchivedPhotosFragment extends BaseFragment implements ActionBarValueChangedListener {

    public static final String TAG = ArchivedPhotosFragment.class.getCanonicalName();

    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult to
     * recognise the storage request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 0;

    protected GreenDaoHelper helper;
    protected Cursor mCursor;

    private GridView mGridView = null;

    /**
     * Backs the grid in adapter order, so a grid position is a direct index into this list; it may
     * be null until populateGridView puts an empty list in its place.
     */
    private List<OneSiteImageDocument> mImages = null;
    /**
     * Each tap toggles membership, so a grid tap never adds the same image twice.
     */
    private ArrayList<OneSiteImageDocument> mSelectedImages = new ArrayList<>();

    private Button exportButton;
    private Button deleteButton;

    private boolean mIsDualPane;
    /**
     * Stored in onCreateOptionsMenu; selectAllPhotos reads and rewrites the title of the
     * select-all item here, so it depends on the menu having been created.
     */
    public Menu mMenu;
    /**
     * Cleared after the first drop-down callback, so the first notification is ignored and only
     * later ones toggle every item.
     */
    private Boolean mInitialCall = true;



    private AdapterView.OnItemClickListener mGridSelectionListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // The position works as an index because the adapter is built from this same list.
            OneSiteImageDocument image = mImages.get(position);

            // contains and remove use equals, so a second tap on the same image deselects it.
            if (mSelectedImages.contains(image)) {
                mSelectedImages.remove(image);
            } else {
                mSelectedImages.add(image);
            }
            // The menu shows only when the grid holds at least two images and something is
            // selected; with a single image, selecting it still hides the menu.
            if(mImages.size() > 1 && mSelectedImages.size() > 0) {
                setMenuVisibility(true);
            } else {
                setMenuVisibility(false);
            }
            // v is null when performItemClick receives an off-screen child; the selection still
            // changes, but no checkbox is touched.
            if (v != null) {
                ArchivedGridAdapter.ImageViewHolder holder = (ArchivedGridAdapter.ImageViewHolder) v.getTag();
                // Flips the box rather than setting it from the selection, so the box and the
                // selection match only if they matched before the tap.
                holder.selectedCheckbox.setChecked(! holder.selectedCheckbox.isChecked());
            }
        }
    };

    private View.OnClickListener mExportListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With nothing selected, only a hint toast appears; with a selection but no
            // permission, the request starts and the export finishes later in
            // onRequestPermissionsResult.
            if (mSelectedImages.size() == 0) {
                Toast.makeText(getAppContext(), getString(R.string.select_export_image_message),
                        Toast.LENGTH_SHORT)
                        .show();
            } else if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestExternalStoragePermission();
                return;
            } else {
                photoExpoertToGallery();
            }
            // Runs after every tap, including an empty selection, but not while a permission
            // request is pending.
            setMenuVisibility(false);
            populateGridView();
        }
    };

    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new OneSiteImageDocument();
            // Deletion happens before the empty check, so the toasts below only report what has
            // already been done.
            for (OneSiteImageDocument document : mSelectedImages) {
                document.delete();

            }

            if (mSelectedImages.size() == 0) {
                Toast.makeText(getAppContext(), getString(R.string
                                .select_delete_image_message),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The count is read before clear; three selected images, for example, format the
                // message with 3.
                Toast.makeText(getAppContext(), String.format(getString(R.string
                        .number_selected_delete_image_message), mSelectedImages.size()),
                        Toast
                        .LENGTH_SHORT)
                        .show();
            }
            mSelectedImages.clear();
            // Reloaded from the helper so that deleted documents drop out of the grid before it is
            // rebuilt.
            mImages = helper.getImageDocumentsMarkedForSync();
            setMenuVisibility(false);
            populateGridView();
        }
    };




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only the select-all item does anything.
        if(item.getItemId() == R.id.menu_selectall_photos) {
            selectAllPhotos();

        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Completes the export that the export listener left undone when it returned to
                // ask for permission.
                photoExpoertToGallery();
                setMenuVisibility(false);
                populateGridView();
            } else {
                Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_external_storage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void photoExpoertToGallery() {
        for (OneSiteImageDocument document : mSelectedImages) {
            // Each file is added with the app name as both title and display name, no description,
            // date or location, and orientation 0.
            savePhotoToGallery(document.getPath(), getActivity().getResources().getString(R.string
                            .app_name), getActivity().getResources().getString(R.string
                            .app_name), null, null, 0,
                    null);
        }
        Toast.makeText(getAppContext(), String.format(getString(R.string
                .number_selected_export_image_message), mSelectedImages.size()),
                Toast.LENGTH_SHORT).show();
        mSelectedImages.clear();
    }

    /**
     * Adds a MediaStore row that points at the existing file by path instead of copying its bytes,
     * and returns the URI from insert.
     */
    private Uri savePhotoToGallery(String fileFullPath, String title,
                                   String displayName, String description,
                                   Long dateTaken, Integer orientation,
                                   Location loc) {

        // Insert into MediaStore.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);
        // The type is always recorded as PNG, whatever the file contains.
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);

        // Bucket values come from the parent folder: the hash of its lowercased path becomes
        // BUCKET_ID and its lowercased name becomes the display name, so files in one folder share
        // a bucket.
        File f = new File(fileFullPath);
        File parent = f.getParentFile();
        String path = parent.toString().toLowerCase();
        String name = parent.getName().toLowerCase();
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                name);
        // File.length returns 0 when the file does not exist.
        values.put(MediaStore.Images.ImageColumns.SIZE, f.length());

        if (loc != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, loc.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, loc.getLongitude());
        }

        // The raw _data column stores the file path and links the row to the file on disk.
        values.put("_data", fileFullPath);

        ContentResolver cr = getActivity().getContentResolver();
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

    }



    private void requestExternalStoragePermission() {

        Log.i(TAG, "External Storage permission has NOT been granted. Requesting permission.");
        // If the user declined before, a dialog explains why, and only its OK button starts the
        // request; closing the dialog any other way requests nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest
                .permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.permission_external_storage_rationale));
            builder.setPositiveButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_EXTERNAL_STORAGE);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {

            // Storage permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // In the dual-pane layout the title is left alone.
        if (!mIsDualPane)
            setTitle(getString(R.string.archived_photos));

        Analytics.INSTANCE.logEvent("Archived Photos","");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;
        inflater.inflate(R.menu.archivedphoto_select_menu, menu);
    }

    @Override
    public void setDualPane(boolean dualPane) {
        mIsDualPane = dualPane;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout linearLayout = (LinearLayout) inflater
                .inflate(R.layout.archived_photos_fragment, container, false);

        // The helper and image list are loaded before the views are wired, so populateGridView has
        // data to bind.
        helper = GreenDaoHelper.INSTANCE;
        mImages = helper.getImageDocumentsMarkedForSync();
        if (linearLayout!=null) {
            this.mGridView = (GridView) linearLayout.findViewById(R.id.image_grid_view);
            mGridView.setOnItemClickListener(mGridSelectionListener);

            exportButton = (Button) linearLayout.findViewById(R.id.export_button);
            exportButton.setOnClickListener(mExportListener);

            deleteButton = (Button) linearLayout.findViewById(R.id.delete_button);
            deleteButton.setOnClickListener(mDeleteListener);
            // The menu starts hidden and is shown again by a grid selection.
            setMenuVisibility(false);
            // The buttons are enabled here only when a list came back; populateGridView disables
            // them when the list is null.
            if (mImages != null) {
                exportButton.setEnabled(true);
                deleteButton.setEnabled(true);
            }
            populateGridView();
        }
        setHasOptionsMenu(true);
        return linearLayout;

    }

    private void populateGridView() {
        // A null list is replaced by an empty one so the adapter never receives null, and the
        // buttons are disabled; an empty non-null list leaves them unchanged.
        if (mImages == null) {
            mImages = new ArrayList<>();
            exportButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
        // A new adapter is built on every call, and that is how the grid picks up changes to
        // mImages.
        ArchivedGridAdapter adapter = new ArchivedGridAdapter(getActivity().getApplicationContext(),
                mImages);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onNavigationDropDownChanged(int position, long itemId) {
        // Simulates a tap on every image, which toggles each selection: if A is selected and B is
        // not, afterwards B is selected and A is not.
        if(!mInitialCall) {
            for (Integer i = 0; i < mImages.size(); i++) {
                // Child index is the position minus the first visible position, so an off-screen
                // item gets a null view and only its selection changes.
                mGridView.performItemClick(mGridView.getChildAt(i - mGridView.getFirstVisiblePosition()),i,i);
            }
        }
        mInitialCall = false;

    }

    /**
     * Acts as a toggle based on the menu item's current title. When the title reads select-all,
     * every image is selected and the title changes to unselect-all; otherwise the title changes
     * back and the menu is hidden.
     */
    public void selectAllPhotos(){


        // Cleared in both branches, so the unselect branch ends with nothing selected.
        mSelectedImages.clear();
        if( mMenu.findItem(R.id.menu_selectall_photos).getTitle().equals(getString(R.string.select_all_photos)) ){
            for (int photo = 0; photo < mImages.size(); photo++) {
                OneSiteImageDocument image = mImages.get(photo);
                LinearLayout linearLayout = (LinearLayout)mGridView.getChildAt(photo - mGridView.getFirstVisiblePosition());
                mSelectedImages.add(image);
                // Only on-screen cells have a view whose box can be ticked; off-screen images are
                // selected without any checkbox change.
                if (linearLayout != null) {
                    CheckBox checkbox_view = (CheckBox) linearLayout.findViewById(R.id.item_check_box);
                    checkbox_view.setChecked(true);
                }
            }
            mMenu.findItem(R.id.menu_selectall_photos).setTitle(getString(R.string.unselect_all_photos));

        } else {

            for(int photo = 0; photo < mImages.size(); photo++) {
                LinearLayout linearLayout = (LinearLayout)mGridView.getChildAt(photo - mGridView.getFirstVisiblePosition());
                if (linearLayout != null) {
                    CheckBox checkbox_view = (CheckBox) linearLayout.findViewById(R.id.item_check_box);
                    checkbox_view.setChecked(false);
                }
            }
            mMenu.findItem(R.id.menu_selectall_photos).setTitle(getString(R.string.select_all_photos));
            setMenuVisibility(false);
        }

    }
}
