/*
 * Contract for downloading a report's PDF to a path, emitting the resulting File.
 */
package com.tortenix.lifepower.interactor;

import java.io.File;

import rx.Subscriber;

public interface PDFInteractor {

    void downloadPDF(int reportId, String path, Subscriber<File> subscriber);
}
