/*
 * Hosts a category picker and returns the picked category to the caller. onCreate adds a
 * ClassFragment to root_View. chooseCategory, called with a Category, puts it in the result intent
 * under EXTRA_DATA_CHOOSE_CATEGORY with RESULT_OK and finishes.
 */
package com.sollenex.bianjin.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.fragment.ClassFragment;
import com.sollenex.bianjin.module.Category;

public class ChooseCategoryActivity extends BaseActivity {


    /**
     * Callers read the picked Category from the result intent with this key.
     */
    public static final String EXTRA_DATA_CHOOSE_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        getSupportFragmentManager().beginTransaction().add(R.id.root_View, ClassFragment.getInstance(true)).commitAllowingStateLoss();
    }

    public void chooseCategory(Category c) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_CHOOSE_CATEGORY, c);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
