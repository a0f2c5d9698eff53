/*
 * Starts a forgotten-password request from a phone number entered on ForgetPwdView. An empty
 * number is rejected with a message and no request is sent. Otherwise the view shows loading, a
 * new subscriber is handed to ForgetPwdInteractorImpl, and the subscriber's callbacks dismiss
 * loading and report the result. The subscriber is kept so onDestroy can unsubscribe it.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.interactor.ForgetPwdInteractor;
import com.tortenix.lifepower.interactor.impl.ForgetPwdInteractorImpl;
import com.tortenix.lifepower.model.response.ForgetPwdResponse;
import com.tortenix.lifepower.presenter.ForgetPwdPresenter;
import com.tortenix.lifepower.view.ForgetPwdView;

import rx.Subscriber;

public class ForgetPwdPresenterImpl implements ForgetPwdPresenter {

	private ForgetPwdView forgetPwdView;
	private ForgetPwdInteractor forgetPwdInteractor;
	private Subscriber<ForgetPwdResponse> subscriber;

	public ForgetPwdPresenterImpl(ForgetPwdView forgetPwdView) {
		this.forgetPwdView = forgetPwdView;
		forgetPwdInteractor = new ForgetPwdInteractorImpl();
	}

	@Override
	public void forgetPwd(String username) {
		// The loading indicator is shown only after the input check passes, so the rejection path
		// never needs to dismiss it.
		if (StringUtils.isEmpty(username)) {
			forgetPwdView.showMessage("请输入手机号码");
		} else {
			forgetPwdView.loading("加载中");
			subscriber = getSubscriber();
			forgetPwdInteractor.forgetPwd(username, subscriber);
		}
	}

	@Override
	public void onDestroy() {
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.unsubscribe();
		}
	}

	private Subscriber<ForgetPwdResponse> getSubscriber() {
		return new Subscriber<ForgetPwdResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// A network error dismisses loading but never calls success(), so the view stays
				// on the request step.
				forgetPwdView.dismissLoading();
				forgetPwdView.showMessage("网络一次，获取动态密码失败");
			}

			@Override
			public void onNext(ForgetPwdResponse forgetPwdResponse) {
				forgetPwdView.dismissLoading();
				// Only result code 1 advances the flow through success(). Any other code shows a
				// failure message and leaves the view where it is.
				if (forgetPwdResponse.getResult() == 1) {
					forgetPwdView.showMessage("动态密码已发送至您的手机，请输入动态密码进行验证");
					forgetPwdView.success();
				} else {
					forgetPwdView.showMessage("获取动态密码失败");
				}
			}
		};
	}
}
