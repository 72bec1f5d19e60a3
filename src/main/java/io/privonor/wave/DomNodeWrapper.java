/*
 * Wraps a DOM node and builds its primary model and its LinearAd list lazily, each once on first
 * access; getRoot returns the primary model.
 */
package io.privonor.wave;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.w3c.dom.Node;

public final class DomNodeWrapper extends DomElement {
    public final Lazy<PrimaryNodeModel> lazyPrimary = LazyKt.lazy(new PrimaryModelInitializer(this));
    public final Lazy<java.util.List<LinearAd>> lazySecondary = LazyKt.lazy(new SecondaryModelInitializer(this));

    public DomNodeWrapper(Node node) {
        super(node, 0);
    }

    @Override
    public final NodeModel getRoot() {
        return this.lazyPrimary.getValue();
    }
}
