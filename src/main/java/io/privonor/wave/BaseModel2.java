package io.privonor.wave;

public abstract class BaseModel2 implements DeviceFeature {
    public BaseModel2() {
    }

    public BaseModel2(int i) {
        this();
    }
}
