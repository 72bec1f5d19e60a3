/*
 * Supplies the JavaScriptSandbox that a script executor can create isolates in.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine;

import androidx.javascriptengine.JavaScriptSandbox;

public interface JavaScriptSandboxProvider {
    JavaScriptSandbox getSandbox();
}
