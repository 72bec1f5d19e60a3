/*
 * Wraps a DOM node and exposes four values, each parsed on first access by its own loader and then
 * cached. getValue returns the first of them. Three loaders receive this reader, while the fourth
 * receives the raw node directly.
 */
package io.privonor.wave;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.w3c.dom.Node;

public final class XmlNodeReader extends XmlNodeBase {
    /**
     * The field initialisers run after super(node, 0), so the loaders see a reader whose base
     * state is already set.
     */
    public final Lazy<XmlElementValue> firstValue = LazyKt.lazy(new FirstValueLoader(this));
    public final Lazy<String> secondValue = LazyKt.lazy(new SecondValueLoader(this));
    public final Lazy<java.util.List<MediaFile>> thirdValue = LazyKt.lazy(new ThirdValueLoader(this));
    public final Lazy<java.util.List<ParseResult.UniversalAdId>> nodeValue;

    @Override
    public final XmlValue getValue() {
        return firstValue.getValue();
    }

    public XmlNodeReader(Node node) {
        super(node, 0);
        // Assigned in the constructor because it needs the node parameter, which the field
        // initialisers cannot reach.
        nodeValue = LazyKt.lazy(new NodeValueLoader(node));
    }
}
