/*
 * Shows a Report as a PDF and lets the user share the file. The Report arrives in the extras under
 * "bean"; initViewsAndEvents hands it to a PDFPresenter, which answers through the PDFView
 * methods. showPDF stores the file path for sharing and opens the file with MuPDF into a reader
 * view placed inside pdflayout. The share menu item reads that stored path, so sharing before
 * showPDF has run only shows a toast. onDestroy releases the MuPDF core and then the presenter.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.presenter.PDFPresenter;
import com.tortenix.lifepower.presenter.impl.PDFPresenterImpl;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.view.PDFView;

import java.io.File;

public class PDFActivity extends BaseActivity implements PDFView{
    /**
     * Set only from the extras; when it is null nothing is fetched.
     */
    private Report report;
    /**
     * Open MuPDF document; null until display opens a file with pages, and null again after a
     * zero-page file or onDestroy.
     */
    private MuPDFCore core;
    private MuPDFReaderView mDocView;
    private PDFPresenter pdfPresenter;
    /**
     * Absolute path of the shown PDF; unset until showPDF runs, which the share item checks.
     */
    private String filePath;
    @Bind(R.id.pdflayout)
    RelativeLayout pdflayout;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "bean" entry leaves report null.
        report= (Report) extras.getSerializable("bean");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_pdf;
    }

    @Override
    protected void initViewsAndEvents() {
        pdfPresenter=new PDFPresenterImpl(this);
        pdfPresenter.initialized();
        // Without a Report no fetch starts, so pdflayout stays empty and the share item keeps
        // showing the toast.
        if (report!=null) {
            pdfPresenter.fetchPDF(report);
        }
    }

    @Override
    public void initializeViews() {
        setActionBarTitle("报告");
        if (mToolbar!=null) {
            mToolbar.inflateMenu(R.menu.menu_share);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    boolean applized=false;
                    // Only the share item is consumed; returning false for any other item leaves
                    // it to the toolbar's default handling.
                    if (menuItem.getItemId()==R.id.item_action) {
                        if (StringUtils.isEmpty(filePath)) {
                            showToast("暂未获取到PDF报告");
                        }else {
                            sendEmail(filePath);
                        }
                        applized=true;
                    }
                    return applized;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The core is released and nulled before super.onDestroy; the reader view's onMoveToChild
        // reads this field, so page moves arriving afterwards are ignored.
        if (core!=null) {
            core.onDestroy();
        }
        core=null;
        if (pdfPresenter!=null) {
            pdfPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showLoading("加载中");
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
    public void showPDF(File file) {
        // The path is stored before display, so sharing still works even if MuPDF cannot open the
        // file.
        filePath=file.getAbsolutePath();
        display(file);
    }



    private void display(File file) {
        // Uri.decode turns percent escapes back into characters, so a path like /sdcard/a%20b.pdf
        // is opened as /sdcard/a b.pdf.
        this.core = openFile(Uri.decode(file.getAbsolutePath()));
        // A document with zero pages is closed and treated as unopened, so no reader view is added.
        if ((core != null) && (this.core.countPages() == 0)) {
            this.core.onDestroy();
            this.core = null;
        }
        // This covers a failed open as well as the zero-page case above; it only logs and does not
        // stop the method.
        if ((this.core == null) || (this.core.countPages() == 0)
                || (this.core.countPages() == -1)) {
            WLoger.debug("Document Not Opening");
        }
        if (this.core != null) {

                        this.mDocView = new MuPDFReaderView(this) {
                            // ignore page changes once the document has been closed
                            @Override
                            protected void onMoveToChild(int i) {
                                if (core == null)
                                    return;
                                super.onMoveToChild(i);
                            }
                        };

                        // The page adapter renders from the same core, so the core has to stay
                        // open while this view is on screen.
                        mDocView.setAdapter(new MuPDFPageAdapter(this, core));


            // The reader view is only added when a document opened, so a failed open leaves the
            // container empty.
            pdflayout.addView(mDocView);
        }
    }

    /**
     * Stores the new core in the field as well as returning it; on any exception the message is
     * logged and null is returned.
     */
    private MuPDFCore openFile(String pathString) {
        try {
            core = new MuPDFCore(this, pathString);
        } catch (Exception e) {
            WLoger.debug(e.getMessage());
            return null;
        }

        return core;
    }
    private void sendEmail(String filePath) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // 指定发送内容的类型
        emailIntent.setType("application/pdf");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "好朋友Holter报告");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "附加为好朋友Holter报告");
        Uri filePathUri=Uri.parse("file://" + filePath);
        WLoger.debug("filePathUri="+filePathUri);
        emailIntent.putExtra(Intent.EXTRA_STREAM,filePathUri);
        // The chooser lets the user pick any app that accepts this PDF share, not only a mail app.
        startActivity(Intent.createChooser(emailIntent, "分享"));
    }
}
