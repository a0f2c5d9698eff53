/*
 * Declares a presenter that sets up a PDF screen and fetches a Report's PDF.
 */
package com.tortenix.lifepower.presenter;

import com.tortenix.lifepower.model.gbean.Report;

public interface PDFPresenter {

	void initialized();

	void fetchPDF(Report report);

	void onDestroy();
}
