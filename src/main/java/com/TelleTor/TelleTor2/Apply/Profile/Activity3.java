package com.TelleTor.TelleTor2.Apply.Profile;

import app.ui.BaseActivity;

/**
 * The screen Bank's Link checking account opens: no file of the first commit holds it and no screen of the
 * program holds its role (README), so nothing is written for it.
 */
public class Activity3 extends BaseActivity {
}
