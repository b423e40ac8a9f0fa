package com.TelleTor.TelleTor2.Apply.Profile;

import app.ui.BaseActivity;

/**
 * The screen Bank's Link savings account opens. It is empty: no screen of the program holds its role
 * (README).
 */
public class SignIn extends BaseActivity {
}
