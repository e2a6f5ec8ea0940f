/*
 * Shows one static settings page in a web view, chosen by the "key" argument. onCreateView
 * inflates the layout and lets ButterKnife run the generated binder. It then hides the menu button
 * and sets the top bar text, the screen title and the page content. The back button hands off to
 * BaseChild.toRemoveCurrentChild.
 */
package com.midatix.ui.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midatix.earthmoving.R;
import com.midatix.ui.fragments.main.child.BaseChild;

public class SettingDetails extends BaseChild {

    @Bind(R.id.buttonBack)
    ImageView          buttonBack;
    @Bind(R.id.buttonMenu)
    ImageView          imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView           textViewTitle;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.raw_setting, container, false);
        // This must run before the field uses below, because every bound field is null until it
        // does.
        ButterKnife.bind(this, view);
        imageViewMenu.setVisibility(View.GONE);
        // With no arguments or no "key", the title and web view stay as the layout left them.
        if (getArguments() != null && getArguments().getString("key") != null) {
            if (getArguments().getString("key").equals("about")) {
                textViewTitle.setText(R.string.about);
                setTitle(R.string.about);
                // The charset travels in the MIME type string, and the encoding argument is null,
                // so the text is not read as base64.
                webview.loadData(getResources().getString(R.string.about_string),"text/html;  charset=utf-8",null);
            } else if (getArguments().getString("key").equals("faq")) {
                textViewTitle.setText(R.string.faq);
                setTitle(R.string.faq);
                webview.loadData(getResources().getString(R.string.faq_string_),"text/html;  charset=utf-8",null);
            } else{
                textViewTitle.setText(R.string.privacypolicy);
                setTitle(R.string.privacypolicy);
                webview.loadUrl("file:///android_asset/privacypolicy.html");
            }
        }
        return view;
    }

    @OnClick(R.id.buttonBack)
    public void onBackPressedFromMenu() {
        toRemoveCurrentChild();
    }

}
