/*
 * Full-screen activity that shows the camera layout without a title bar and puts a Camera2Fragment
 * into its container.
 */
package com.garmerix.onesite.maintenance.controllers.photo.camera2;

import android.os.Bundle;
import android.view.Window;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;

public class CameraActivity2 extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would throw that state away.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera2Fragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
