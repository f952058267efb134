/*
 * Shows the product title from the intent and fills the price box with any price passed in. On
 * confirm it returns the trimmed price with RESULT_OK, or alerts and stays open when the box is
 * empty.
 */
package com.sollenex.bianjin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.sollenex.bianjin.R;

/**
 * Takes a price for the product named in the intent and returns it under "data_product_price".
 */
public class PriceInputActivity extends BaseActivity {
    public static final String EXTRA_DATA_PRODUCT_TITLE = "data_product_title";
    public static final String EXTRA_DATA_PRODUCT_PRICE = "data_product_price";

    private EditText mEtPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_input);
        ((TextView) findViewById(R.id.tv_product_title)).setText(getIntent().getStringExtra(EXTRA_DATA_PRODUCT_TITLE));
        mEtPrice = (EditText) findViewById(R.id.et_price);
        // The same key carries the price in and back out, so a caller writes and reads a single
        // extra.
        mEtPrice.setText(getIntent().getStringExtra(EXTRA_DATA_PRODUCT_PRICE));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = mEtPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    new AlertView("提醒", "请输入价格", null, new String[]{"确定"}, null,
                            PriceInputActivity.this, AlertView.Style.Alert, null).show();
                } else {
                    // The price goes back as text exactly as typed, after trimming; nothing here
                    // checks that it is a number.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_PRODUCT_PRICE, price));
                    finish();
                }
            }
        });
    }
}
