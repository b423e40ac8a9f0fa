package com.TelleTor.TelleTor2.Apply.Profile;

import app.ui.BaseActivity;

/**
 * The screen Additional Personal's four Add buttons opens. It is empty: no screen of the program holds its role
 * (README).
 */
public class ThirdParty extends BaseActivity {
}
