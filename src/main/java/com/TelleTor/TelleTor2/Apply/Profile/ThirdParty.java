package com.TelleTor.TelleTor2.Apply.Profile;

import app.ui.BaseActivity;

/**
 * Screen the profile forms open; its callers only start it.
 */
public class ThirdParty extends BaseActivity {
}
