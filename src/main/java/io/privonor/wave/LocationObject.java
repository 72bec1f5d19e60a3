/*
 * A stateless device-feature marker that passes 0 to its base class.
 */
package io.privonor.wave;

public final class LocationObject extends BaseDeviceFeature {
    public static final LocationObject INSTANCE = new LocationObject();
    
    public LocationObject() {
        super(0);
    }
    
    @Override
    public String toString() {
        return "LOCATION";
    }
    
    @Override
    public int hashCode() {
        return -1968133144;
    }
    
    @Override
    public boolean equals(Object other) {
        // Any LocationObject equals any other, so the constant hash code keeps equal objects
        // hashing alike.
        if (this == other || other instanceof LocationObject) {
            return true;
        }
        return false;
    }
}
