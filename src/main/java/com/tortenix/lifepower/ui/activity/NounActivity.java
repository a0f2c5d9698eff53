/*
 * Shows a help page for one term. showNoun starts the screen with the term under KEY_NOUN,
 * getBundleExtras reads it back, and initViewsAndEvents builds a title lookup from two string
 * arrays and loads the matching bundled HTML file into the web view. The footer actions open an
 * external page or close the screen.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NounActivity extends BaseActivity {

    public static final String KEY_NOUN="key_noun";
    @Bind(R.id.web_info)
    WebView webInfo;
    public List<String> nounList;
    public List<String> htmlList;
    private String noun;

    /**
     * Entry point for other screens; the noun should match both an entry in noun_items and a file
     * name in assets/html.
     */
    public static void showNoun(Context context,String noun){
        Intent intent=new Intent(context,NounActivity.class);
        intent.putExtra(KEY_NOUN,noun);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        noun=getIntent().getExtras().getString(KEY_NOUN);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_noun;
    }

    @Override
    protected void initViewsAndEvents() {
        // A color value of zero is fully transparent, so the layout background shows through the
        // web view.
        webInfo.setBackgroundColor(0);
        initContent(noun);
    }

    private void initContent(String noun) {
        // The two arrays are paired by index, so noun_name_items needs at least as many entries as
        // noun_items; a term at position 2 gets titles[2] as its title.
        String[] nouns=getResources().getStringArray(R.array.noun_items);
        String[] titles=getResources().getStringArray(R.array.noun_name_items);
        Map<String,String> map=new HashMap<>();
        for (int i=0;i<nouns.length;i++){
            map.put(nouns[i],titles[i]);
        }
        // A noun absent from noun_items gives the literal title text null through the string
        // concatenation.
        setActionBarTitle(""+map.get(noun));
        webInfo.loadUrl("file:///android_asset/html/"+noun+".html");
    }
    @OnClick(R.id.tv_about_more)
    void showMore(){
        Uri uri= Uri.parse("http://www.company.example");

        // ACTION_VIEW hands the address to whichever installed app handles it.
        Intent intent=new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick(R.id.tv_disclaimer)
    void disclaimer(){

    }
    @OnClick(R.id.btn_dismiss)
    void dismiss(){
        finish();
    }
}
