/*
 * Opens the insurance partner's renters page in the app's web view for the signed-in user. getInfo
 * builds baseUrl from the default host, an optional "url" extra and a customID: the user id joined
 * by "_" to either the "insuranceRefKey" extra or a new push key. setupWebView copies baseUrl into
 * homeUrl, runs the parent setup, and installs an InsuranceJsBridge as "Android" with a
 * ScriptInjectingWebViewClient. getInfo has to run before setupWebView for homeUrl to carry the
 * customID.
 */
package com.TelleTor.TelleTor2.RentersInsurance;

import app.callbacks.BaseApplication;

import app.webview2.ScriptInjectingWebViewClient;

import android.content.Intent;

import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.google.firebase.auth.FirebaseAuth;

import insurance.InsuranceJsBridge;


import com.google.firebase.auth.FirebaseUser;

/**
 * SureWebView - Activity for Sure Insurance WebView
 */
public class SureWebView extends WebView {
    public static final int NO_RESULT = 0;
    public String insuranceRef;
    public String baseUrl;

    public SureWebView() {
        Boolean debug = BaseApplication.DEBUG;
        baseUrl = "https://insurance-partner.example";
        homeUrl = "https://insurance-partner.example";
    }

    @Override
    public final void getInfo() {
        // The local Intent is named baseUrl and shadows the field, so the field is reached as
        // this.baseUrl.
        Intent baseUrl = getIntent();
        if (baseUrl.hasExtra("url")) {
            this.baseUrl = logger.orDefault(baseUrl.getExtras().getString("url"), this.baseUrl);
        }
        if (baseUrl.hasExtra("insuranceRefKey")) {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            String userId = firebaseUser.getUid();
            insuranceRef = baseUrl.getStringExtra("insuranceRefKey");
            // Example: user id "u1" and reference "r9" append /embed/v1/_renters/?customID=u1_r9.
            this.baseUrl += "/embed/v1/_renters/?customID=" + userId + "_" + insuranceRef;
        } else {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            String userId = firebaseUser.getUid();
            // push() yields a new key on every call, so each visit without a reference gets a
            // different customID.
            String policyId = prefs
                    .child("users")
                    .child(userId)
                    .child("policyID")
                    .push()
                    .getKey();
            this.baseUrl += "/embed/v1/_renters/?customID=" + userId + "_" + policyId;
        }

    }

    @Override
    public final void setupWebView() {
        homeUrl = baseUrl;

        super.setupWebView();

        // Removing first drops any interface already registered under "Android" before this bridge
        // takes the name.
        webView.removeJavascriptInterface("Android");
        webView.addJavascriptInterface(new InsuranceJsBridge(this), "Android");

        webView.setWebViewClient(new ScriptInjectingWebViewClient());
    }

}
