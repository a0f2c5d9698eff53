/*
 * Shows a patient's profile fields and opens the family-member and settings screens.
 * initViewsAndEvents creates a LeftPresenterImpl around this fragment, and each onResume asks that
 * presenter to initialize. initializeViews, the LeftView callback, fills the text views from a
 * PatientInfo. onDestroyView releases the presenter before the base class tears down the views.
 */
package com.tortenix.lifepower.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.bean.PatientInfo;
import com.tortenix.lifepower.presenter.Presenter;
import com.tortenix.lifepower.presenter.impl.LeftPresenterImpl;
import com.tortenix.lifepower.ui.activity.MemberManageActivity;
import com.tortenix.lifepower.ui.activity.SettingActivity;
import com.tortenix.lifepower.ui.base.BaseFragment;
import com.tortenix.lifepower.view.LeftView;

public class LeftFragment extends BaseFragment implements LeftView{
    private Presenter leftPresenter;
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {
        WLoger.debug("show");
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the data is requested again each time the
        // fragment returns. leftPresenter must already be set by initViewsAndEvents, otherwise
        // this call throws NullPointerException.
        leftPresenter.initialized();
    }

    @Override
    protected void initViewsAndEvents() {
        leftPresenter = new LeftPresenterImpl(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_left;
    }

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initViewsAndEvents created the presenter.
        if (leftPresenter != null) {
            leftPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void initializeViews(PatientInfo patientInfo) {
        String accout;
        // A null PatientInfo leaves every field as it was, including the account.
        if(patientInfo!=null) {
            // The account comes from shared preferences, not from patientInfo, and an empty stored
            // value leaves tvAccount unchanged.
            accout= PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref","account","");
            if (!StringUtils.isEmpty(accout)) {
                tvAccount.setText(accout);
            }
            if (!StringUtils.isEmpty(patientInfo.getPatientName())) {
                tvName.setText(patientInfo.getPatientName());
            }
            // Sex code 1 shows 男 and 2 shows 女; any other code leaves the previous gender text in
            // place.
            if (patientInfo.getPatientSex()== 1) {
                tvGender.setText("男");
            } else if (patientInfo.getPatientSex() == 2) {
                tvGender.setText("女");
            }

            if (!StringUtils.isEmpty(patientInfo.getBirthday())) {
                tvBirthday.setText(patientInfo.getBirthday());
            }
            if (!StringUtils.isEmpty(patientInfo.getEmail())) {
                tvEmail.setText(patientInfo.getEmail());
            }
            if (!StringUtils.isEmpty(patientInfo.getMobile())) {
                tvMobile.setText(patientInfo.getMobile());
            }

            // Concatenating with an empty string turns the value into its text form, so a height
            // of 170 becomes "170". A null value skips the update.
            if(patientInfo.getHeight()!=null)
            {
                tvHeight.setText(patientInfo.getHeight()+"");
            }
            if(patientInfo.getWeight()!=null)
            {
                tvWeight.setText(patientInfo.getWeight()+"");
            }
        }
    }
    @OnClick(R.id.tv_family_member)
    void setFamilyMember() {
        readyGo(MemberManageActivity.class);
    }
    @OnClick(R.id.tv_settings)
    void settingsAction(){
        readyGo(SettingActivity.class);
    }
}
