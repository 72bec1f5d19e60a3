/*
 * A single "AdToken" key type with value-style equality: every instance equals every other and
 * shares one constant hash code, so INSTANCE and newly built objects are interchangeable.
 */
package io.privonor.wave;

public final class AdTokenKeys extends KeyType {
    public static final AdTokenKeys INSTANCE = new AdTokenKeys();
    
    public AdTokenKeys() {
        super("AdToken", 0);
    }
    
    @Override
    public String toString() {
        return "AdToken";
    }
    
    @Override
    public int hashCode() {
        return 458036428;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other || other instanceof AdTokenKeys) {
            return true;
        }
        return false;
    }
}
