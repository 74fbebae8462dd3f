package com.donkihote.ilanguage.language.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LanguageContextWrapper;

/**
 * Starts every activity in the language the user saved.
 */
public class LBaseSupportActivity extends AppCompatActivity {

  /**
   * The context is wrapped before the activity attaches it, so resources resolve in the saved
   * language.
   */
  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LanguageContextWrapper.applySavedLanguage(newBase));
  }
}
