/*
 * Process-wide holder for the application context and the JS engine wrapper, read through the
 * single shared instance.
 */
package com.iab.omid.library.ogury.internal;

import android.content.Context;

import com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper.JsEngineWrapper;

public class OmidSettings {
  private static OmidSettings INSTANCE = new OmidSettings();
  private Context context;
  private JsEngineWrapper jsEngineWrapper;

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    // Stores the application-wide context, so a passed Activity is not retained here; passing null
    // clears it.
    this.context = context != null ? context.getApplicationContext() : null;
  }

  public void setJsEngineWrapper(JsEngineWrapper jsEngineWrapper) {
     this.jsEngineWrapper = jsEngineWrapper;
  }

  private OmidSettings(){}

  public static OmidSettings getInstance() {
    return INSTANCE;
  }

  public JsEngineWrapper getJsEngineWrapper() {
    return jsEngineWrapper;
  }
}
