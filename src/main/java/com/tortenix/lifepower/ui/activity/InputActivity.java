/*
 * Provides a text-entry screen that returns its result to the caller. The caller passes a title,
 * starting text, an input type and a big flag under the KEY_ constants. initViewsAndEvents relies
 * on the values getBundleExtras stores to choose the small or big editor and fill it. The save
 * menu action returns the chosen editor's text under KEY_INPUT with RESULT_OK and closes the
 * screen.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class InputActivity extends BaseActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_VALUE_TEXT = "value_text";
    public static final String KEY_INPUT_TYPE = "input_type";
    public static final String KEY_INPUT = "input";
    public static final String KEY_BIG = "big";

    private String title;
    private String valueText;
    private int inputType;
    /**
     * Chooses the editor for the whole screen: false uses etInput, true uses etBig; setup and save
     * both branch on it.
     */
    private boolean isBig = false;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_input;
    }



    @Override
    protected void initViewsAndEvents() {
        if (mToolbar != null){
            mToolbar.inflateMenu(R.menu.menu_save);
            // The listener only handles the save item; returning false for any other item leaves
            // that item to other handlers.
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.item_action){
                        save();
                        return true;
                    }
                    return false;
                }
            });
        }

        // Only the big case changes visibility, so the small mode relies on the layout's default
        // visibility.
        if (isBig){
            llSmall.setVisibility(View.GONE);
            llBig.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(title))setActionBarTitle(title);
        if (!StringUtils.isEmpty(valueText)){
            if (!isBig){
                etInput.setText(valueText);
            }else {
                etBig.setText(valueText);
            }
        }
        // Bundle.getInt returns 0 when KEY_INPUT_TYPE is absent, so callers that omit it keep the
        // editor's layout-defined input type.
        if (inputType != 0){
            if (!isBig){
                etInput.setInputType(inputType);
            }else {
                etBig.setInputType(inputType);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString(KEY_TITLE);
        valueText = extras.getString(KEY_VALUE_TEXT);
        inputType = extras.getInt(KEY_INPUT_TYPE);
        isBig = extras.getBoolean(KEY_BIG);
    }

    @OnClick(R.id.ibtn_clear)
    void clearText(){
        etInput.setText("");
    }

    public void save(){
        // Example: with isBig false and etInput holding abc, the caller receives abc under
        // KEY_INPUT.
        String input = null;
        if (!isBig) {
            input = etInput.getText().toString();
        }else {
            input = etBig.getText().toString();
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_INPUT, input);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Bind(R.id.et_input) EditText etInput;
    @Bind(R.id.et_big) EditText etBig;
    @Bind(R.id.ll_small) LinearLayout llSmall;
    @Bind(R.id.ll_big) LinearLayout llBig;

}
