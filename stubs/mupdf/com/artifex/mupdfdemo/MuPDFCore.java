// Stands in for native MuPDF's MuPDFCore (not served): pdfbox opens the real file for its page count.
package com.artifex.mupdfdemo;

import android.content.Context;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

public class MuPDFCore {
    private PDDocument document;

    public MuPDFCore(Context context, String path) throws IOException {
        document = Loader.loadPDF(new File(path));
    }

    public int countPages() {
        return document.getNumberOfPages();
    }

    public void onDestroy() {
        try {
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
