/*
 * Collects a user's profile (name, gender, birthday, height, weight, email, phone) one row at a
 * time and hands it to a presenter to validate and save. Name, email and phone are typed on
 * InputActivity, which is launched for a result and read back in onActivityResult by request code.
 * Gender, birthday, height and weight are chosen in dialogs that write straight into the row's
 * TextView. Apart from the gender code, the TextViews are the only store of the entered values.
 * The toolbar save item reads them all and passes them to the presenter, which reports back
 * through the RegisterUserInfoView methods at the end of the class.
 */
package com.tortenix.lifepower.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.third.datepicker.picker.DatePicker;
import com.tortenix.core.third.datepicker.picker.NumberPicker;
import com.tortenix.core.third.datepicker.picker.OptionPicker;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.view.ActionSheet;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.RegisterUserInfoPresenter;
import com.tortenix.lifepower.presenter.impl.RegisterUserInfoPresenterImpl;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.view.RegisterUserInfoView;

import java.util.Date;

public class RegisterUserInfoActivity extends BaseActivity implements RegisterUserInfoView {
    /**
     * Created in initViewsAndEvents, so it is null before that point; onDestroy checks for this.
     */
    private RegisterUserInfoPresenter registerUserInfoPresenter;

    @Bind(R.id.tv_name)
    TextView tvName;
    /**
     * Request codes 1, 2 and 3 tell onActivityResult which TextView receives the returned text.
     * They must stay distinct.
     */
    public static final int REQUEST_NAME = 1;

    @OnClick(R.id.rl_name)
    void nameAction() {
        Bundle bd = new Bundle();
        // "title" sets the heading on InputActivity. No "input_type" is put here, unlike the email
        // and phone rows.
        bd.putString("title","姓名");
        readyGoForResult(InputActivity.class,REQUEST_NAME,bd);
    }
    @Bind(R.id.tv_gender)
    TextView tvGender;
    /**
     * Gender code sent to the presenter: 0 until the user picks, 1 for the first button (男) and 2
     * for the second (女). It is sent as 0 if the user never opens the sheet.
     */
    private int gender = 0;
    @OnClick(R.id.rl_gender)
    void genderAction() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    // Cancelling or tapping outside the sheet changes nothing, so the earlier
                    // choice and its text are kept.
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index is the position among the other buttons, so 0 is 男 and any other
                        // index is treated as 女. The text and the code are set together, which
                        // keeps them in step.
                        tvGender.setText(index == 0 ? "男" : "女");
                        if(index == 0) {
                            gender = 1;
                        } else {
                            gender = 2;
                        }

                    }
                }).show();
    }
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @OnClick(R.id.rl_birthday)
    void birthdayAction() {
        // The first element of the returned array is used as the current year. It becomes the
        // upper bound of the 1900-based year range.
        int[] today = DateUtils.getDate();
        DatePicker picker = new DatePicker(this);
        picker.setRange(1900, today[0]);
        // The picker opens on today's date, not on any birthday already shown.
        picker.setSelectedDate(new Date());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The converted string is what saveAction later sends as the birthday, exactly as
                // displayed.
                String birthday = DateUtils.convertDatePickDateString(year, month, day);
                tvBirthday.setText(birthday);
            }
        });
        picker.show();
    }

    @Bind(R.id.tv_height)
    TextView tvHeight;

    @OnClick(R.id.rl_height)
    void heightAction() {
        NumberPicker picker = new NumberPicker(this);
        picker.setLabel("CM");
        // Heights run from 30 to 250 cm with 175 preselected. The picked option is stored only as
        // the TextView's text, and saveAction turns it back into an int.
        picker.setRange(30, 250);
        picker.setSelectedItem(175);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                tvHeight.setText(option);
            }
        });
        picker.show();
    }

    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @OnClick(R.id.rl_weight)
    void weightAction() {
        NumberPicker picker = new NumberPicker(this);
        picker.setLabel("KG");
        // Weights run from 5 to 250 kg with 50 preselected, and are stored and converted the same
        // way as height.
        picker.setRange(5, 250);
        picker.setSelectedItem(50);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                tvWeight.setText(option);
            }
        });
        picker.show();
    }

    @Bind(R.id.tv_email)
    TextView tvEmail;
    public static final int REQUEST_EMAIL = 2;
    @OnClick(R.id.rl_email)
    void emailAction() {
        Bundle bd = new Bundle();
        bd.putString("title","邮箱");
        // "input_type" tells InputActivity which keyboard variant to use: email here, phone in
        // mobileAction.
        bd.putInt("input_type", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        readyGoForResult(InputActivity.class,REQUEST_EMAIL,bd);
    }

    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    public static final int REQUEST_MOBILE = 3;
    @OnClick(R.id.rl_mobile)
    void mobileAction() {
        Bundle bd = new Bundle();
        bd.putString("title","电话");
        bd.putInt("input_type", InputType.TYPE_CLASS_PHONE);
        readyGoForResult(InputActivity.class,REQUEST_MOBILE,bd);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_user_info_manage;
    }

    @Override
    protected void initViewsAndEvents() {
        registerUserInfoPresenter = new RegisterUserInfoPresenterImpl(this);
        // mToolbar comes from BaseActivity. Without it, the save menu is never added, and nothing
        // in this class then calls saveAction.
        if(mToolbar!= null) {
            setActionBarTitle("个人资料");
            mToolbar.inflateMenu(R.menu.menu_save);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled=false;
                    // Any other menu item returns false, which leaves it to default handling.
                    if(item.getItemId() == R.id.item_action) {
                        handled=true;
                        saveAction();
                    }
                    return handled;
                }
            });
        }
        // A missing network only shows a warning; editing and saving are not blocked.
        if(!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a result without extras leaves every field unchanged.
        if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String input = data.getExtras().getString("input");
            // An empty "input" also keeps the old text, so a row cannot be cleared back to blank
            // this way.
            if(StringUtils.isEmpty(input)) return;
            if(requestCode == REQUEST_NAME) {
                tvName.setText(input);
            } else if(requestCode == REQUEST_EMAIL) {
                tvEmail.setText(input);
            } else if(requestCode == REQUEST_MOBILE) {
                tvMobile.setText(input);
            }

        }
    }

    void saveAction() {
        // Arguments go in the order name, birthday, gender, height, weight, mobile, email, with
        // mobile before email. Height and weight are whatever text the rows show, run through
        // StringUtils.toInt, so a row never picked passes its layout text to that conversion.
        registerUserInfoPresenter.validateUpdateUserInfo(tvName.getText().toString(),tvBirthday.getText().toString(),gender, StringUtils.toInt(tvHeight.getText().toString()),StringUtils.toInt(tvWeight.getText().toString()),tvMobile.getText().toString(),tvEmail.getText().toString());
    }
    @Override
    protected void onDestroy() {
        // Guards the case where the activity is destroyed before initViewsAndEvents created the
        // presenter.
        if(registerUserInfoPresenter != null) {
            registerUserInfoPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showLoading("保存中...");
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void registerUserInfoSuccess() {
        // A successful save closes the screen. Failures arrive through showMessage and the user
        // stays on the form.
        finish();
    }
}
