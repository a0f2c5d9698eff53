/*
 * Callbacks of the member list screen: initial setup, the member rows, the loading dialog, and
 * messages.
 */
package com.tortenix.lifepower.view;

import com.tortenix.lifepower.model.gbean.Member;

import java.util.List;

public interface MemberManageView {

    void initializeViews();

    void update(List<Member> list);

    void loading(String msg);

    void dismissLoading();

    void showMessage(String msg);
}
