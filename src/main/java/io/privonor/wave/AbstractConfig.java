/*
 * Holds the type map, name and tag set shared by config objects, and tells regular configs apart
 * from CustomSpec ones.
 */
package io.privonor.wave;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractConfig {
    public final ReadOnlyMap type;
    public final String name;
    public final Set tags;
    public boolean isRegular() {
        return !(this instanceof CustomSpec);
    }

    public AbstractConfig(ReadOnlyMap type, String name, LinkedHashSet tags) {
        this.type = type;
        this.name = name;
        this.tags = tags;
    }

    public AbstractConfig(ReadOnlyMap type, String name, LinkedHashSet tags, int marker) {
        // The int argument is ignored.
        this(type, name, tags);
    }
}
