package io.privonor.wave;

public abstract class BaseDeviceFeature implements DeviceFeature {
    public BaseDeviceFeature() {
    }

    public BaseDeviceFeature(int i) {
        this();
    }
}
