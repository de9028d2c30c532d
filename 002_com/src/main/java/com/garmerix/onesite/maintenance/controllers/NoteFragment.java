/*
 * Lets the user type or edit a single note, either full screen or as a dialog that cannot be
 * cancelled, and hands the text back through a NoteListener. Callers configure it with the setters
 * before it is shown, because onCreateView applies the note, button text and dialog settings once,
 * and onResume reads the title. A text watcher disables Save once the text passes the configured
 * length. Save also writes the note into whichever inspection or turn-caddy area item was set.
 * Save and Cancel then report to the listener, Save with the typed text and Cancel with the
 * original note.
 */
package com.garmerix.onesite.maintenance.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.OrientationUtils;

public class NoteFragment extends BaseDialogFragment {
    public static final String TAG = NoteFragment.class.getCanonicalName();

    // *********** INSTANCE VARIABLES *********** \\
    private Boolean mIsBackPressClose = true;
    /**
     * Copied from the parent BaseFragment in onCreateView unless a ServiceRequestNewFragment is
     * registered. It decides whether Save and Cancel detach directly or go through closeView.
     */
    private boolean mIsDualPane = false;
    private String mTitle = "";
    private String mNote;
    /**
     * Default Save label, replaced by setSaveButtonText only if that is called before
     * onCreateView.
     */
    private String mButtonText = "SAVE COMMENT";
    private Integer mType;
    /**
     * False switches to dialog mode: the dialog is titled, not cancelable, resized for the
     * keyboard, and closed by dismiss.
     */
    private boolean mFullScreenFragment = true;
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Maximum note length, checked on every edit; left at 0, any non-empty text disables Save. For
     * example, with 200, typing the 201st character disables Save and shows the limit message.
     */
    private int mLengthForEditBox;
    /**
     * Optional targets for the note; Save writes the text into whichever are set and persists each
     * one with update.
     */
    private OneSiteInspectionAreaItem mOneSiteInspectionAreaItem;
    private OneSiteTurnCaddyAreaItem mOneSiteTurnCaddyAreaItem;

    // *********** UI COMPONENTS *********** \\
    private EditText mNoteEditText;
    private Button mSave;
    private Button mCancel;

    public NoteFragment() {
        super();
        // Required empty public constructor

    }

    // *********** LIFECYCLE METHODS *********** \\

    @Override
    public void onResume() {
        super.onResume();

        Activity parentActivity =getActivity();

        if (parentActivity != null) {
            if (!(mTitle.isEmpty())) {
                parentActivity.setTitle(mTitle);
            } else {
                parentActivity.setTitle(getString(R.string.comment_entry));
            }
            parentActivity.invalidateOptionsMenu();
        }
        Analytics.INSTANCE.logEvent("Comment Entry", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = null;

        // A registered ServiceRequestNewFragment stops the dual-pane flag being copied from the
        // parent, and without a parent fragment the flag keeps its set value. The parent must be a
        // BaseFragment or the cast fails.
        FragmentManager transistionFragMgr=getParentFragmentManager();
        Fragment reqParent=transistionFragMgr.findFragmentByTag(ServiceRequestNewFragment.class.getCanonicalName());

        if (reqParent==null && getParentFragment()!=null) {
            BaseFragment parent=(BaseFragment) getParentFragment();
            setDualPane((parent).getDualPane());
        }

        // Locks the activity to its current orientation, so the note screen does not rotate while
        // it is open.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (OrientationUtils.INSTANCE.isLandscape(getActivity())){
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }

            if (OrientationUtils.INSTANCE.isPortrait(getActivity())){
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }
        }

        // Dialog mode needs getDialog to be non-null here; the title used is the one set before
        // creation.
        if (!mFullScreenFragment) {
            getDialog().setTitle(mTitle);
            getDialog().setCancelable(false);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        view = (RelativeLayout) inflater.inflate(R.layout.note_fragment, container, false);
        if (view != null) {
            mNoteEditText = view.findViewById(R.id.note_edittext);
            mNoteEditText.addTextChangedListener(mNoteEditTextTextChangeListener);

            mSave = view.findViewById(R.id.save_button);
            mSave.setText(mButtonText);
            mSave.setOnClickListener(mSaveNoteClickListener);

            mCancel = view.findViewById(R.id.cancel_button);
            mCancel.setOnClickListener(mCancelNoteClickListener);

            // A null or empty preset note leaves the box empty. The watcher is already attached,
            // so setting text here runs the length check, and an over-long preset starts with Save
            // disabled.
            if (mNote != null && !mNote.isEmpty()) {
                mNoteEditText.setText(mNote);
            }

            // Focuses the box and forces the soft keyboard open so typing can start at once;
            // onPause and closeView hide it again.
            mNoteEditText.requestFocus();
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        return view;
    }

    @Override
    public void onPause() {
        // Needs the view to have been created, since it reads the edit box's window token.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mNoteEditText.getWindowToken(), 0);

        super.onPause();
    }

    // *********** PUBLIC METHODS *********** \\

    public void setType(Integer type) {
        mType = type;
    }

    public void setNote(String note) {
        mNote= note;
    }

    public void setBackPressClose(Boolean in) {
        mIsBackPressClose = in;
    }

    public void setListener(NoteListener in) {
        mNoteListener = in;
    }

    public void setDualPane(boolean inValue) {
        mIsDualPane = inValue;
    }

    @Override
    public void setTitle(String inValue) {
        mTitle = inValue;
    }

    public void setSaveButtonText(String title) {
        mButtonText=title;
    }

    public void setLengthForEditBox(int length) {
        mLengthForEditBox = length;
    }

    public void setOneSiteInspectionAreaItem(OneSiteInspectionAreaItem item) {
        mOneSiteInspectionAreaItem = item;
    }

    public void setOneSiteTurnCaddyAreaItem(OneSiteTurnCaddyAreaItem item) {
        mOneSiteTurnCaddyAreaItem = item;
    }

    public void setFullScreenFragment(boolean inFullScreen) {
        mFullScreenFragment = inFullScreen;
    }

    // *********** INNER CLASSES *********** \\

    private OnClickListener mSaveNoteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no parent fragment nothing is closed, but the listener below is still called.
            if (getParentFragment()!=null) {
                // Dual-pane screens, and parents whose class name contains New or Edit, get the
                // note saved into the area items and a direct detach. Other parents close through
                // closeView.
                if (mIsDualPane||getParentFragment().getClass().getCanonicalName().contains("New")||getParentFragment().getClass().getCanonicalName().contains("Edit")) {
                    if (mOneSiteInspectionAreaItem != null) {
                        mOneSiteInspectionAreaItem.setNotes(mNoteEditText.getText().toString());
                        mOneSiteInspectionAreaItem.update();
                    }
                    if (mOneSiteTurnCaddyAreaItem != null) {
                        mOneSiteTurnCaddyAreaItem.setNotes(mNoteEditText.getText().toString());
                        mOneSiteTurnCaddyAreaItem.update();
                    }
                    getSupportFragmentManager().beginTransaction().detach(NoteFragment.this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
                } else {
                    closeView();
                }
            }

            // Runs after the close request and reports the edited text together with the type
            // given to setType, which may be null.
            if (mNoteListener!=null) {
                mNoteListener.completed(mNoteEditText.getText().toString(), mType);
            }
        }
    };

    private TextWatcher mNoteEditTextTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit, so shortening the text back to the limit enables Save
            // again.
            if (s.length() > mLengthForEditBox) {
                mSave.setEnabled(false);
                mNoteEditText.setError(String.format(getString(R.string.note_character_limit_message), mLengthForEditBox));
            } else {
                mSave.setEnabled(true);
            }
        }
    };

    private OnClickListener mCancelNoteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Outside dual pane, the close follows closeView's dismiss, detach or back-press
            // rules.
            if (!mIsDualPane) {
                closeView();
            } else {
                getSupportFragmentManager().beginTransaction().detach(NoteFragment.this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
            }

            if (mNoteListener != null) {
            // Cancel returns the note as originally set, possibly null, so the caller gets back
            // the value it passed in.
            mNoteListener.completed(mNote, mType);
            }

        }
    };


    /**
     * Dialog mode dismisses. Full screen without back-press close detaches through the manager
     * that holds this fragment. Otherwise closing goes through the
     * activity's back press.
     */
    public void closeView() {
        // Hides the keyboard first, while the edit box still has a window token.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mNoteEditText.getWindowToken(), 0);

        if (!mFullScreenFragment) {
            this.dismiss();
        } else {
            if (!mIsBackPressClose) {
                FragmentManager manager = mIsDualPane ? getFragmentManager() : getParentFragmentManager();
                manager.beginTransaction().detach(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
            } else {
                getActivity().onBackPressed();
            }
        }

    }

    /**
     * Receives the result from both Save and Cancel; it is optional, and the calls are skipped
     * when it is unset.
     */
    private NoteListener mNoteListener;

}
