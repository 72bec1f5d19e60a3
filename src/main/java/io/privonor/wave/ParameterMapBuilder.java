/*
 * Collects parameters in a map, insertion-ordered by default, and build() passes that same map to
 * a new ReadOnlyMap.
 */
package io.privonor.wave;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParameterMapBuilder {

	public final Map map;

	public ParameterMapBuilder() {
		this(new LinkedHashMap());
	}

	public ParameterMapBuilder(Map map) {
		this.map = map;
	}

	public final ReadOnlyMap build() {
		return new ReadOnlyMap(this.map);
	}
}
