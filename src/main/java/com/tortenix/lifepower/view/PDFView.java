/*
 * Callbacks of the PDF screen: setup, progress, messages, and the file to display.
 */
package com.tortenix.lifepower.view;

import java.io.File;

public interface PDFView {
    void initializeViews();

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void showPDF(File file);
}
