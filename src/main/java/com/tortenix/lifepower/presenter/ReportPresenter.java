/*
 * Declares a report presenter that initializes and refreshes its fragment for a Report.
 */
package com.tortenix.lifepower.presenter;

import com.tortenix.lifepower.model.gbean.Report;

public interface ReportPresenter {

	void initialized();

	void updateFragment(Report report);

	void onDestroy();
}
