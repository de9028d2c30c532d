package com.garmerix.onesite.maintenance.support.barcodescanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import standin.camera.StandInBarcodeReader;

/**
 * Reads one barcode for the inventory search and returns it as the "Barcode" extra with
 * CommonStatusCodes.SUCCESS; going back without a code returns CANCELED. The camera behind it is
 * the stand-in barcode reader.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scanner_activity);
        setResult(CommonStatusCodes.CANCELED);
        findViewById(R.id.barcode_scan_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    private void scan() {
        String code = StandInBarcodeReader.read();
        if (code == null) {
            ((TextView) findViewById(R.id.barcode_status_text)).setText(R.string.barcode_none_found);
            return;
        }
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        barcode.displayValue = code;
        Intent data = new Intent();
        data.putExtra("Barcode", barcode);
        setResult(CommonStatusCodes.SUCCESS, data);
        finish();
    }
}
