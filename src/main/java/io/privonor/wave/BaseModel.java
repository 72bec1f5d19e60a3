/*
 * Stateless abstract base; the int constructor ignores its argument and delegates to the empty
 * one.
 */
package io.privonor.wave;

public abstract class BaseModel {
  public BaseModel(int i) {
    this();
  }

  public BaseModel() {}
}
