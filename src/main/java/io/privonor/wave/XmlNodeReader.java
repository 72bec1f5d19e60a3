package io.privonor.wave;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.w3c.dom.Node;

/**
 * Each value is computed once, on first access.
 */
public final class XmlNodeReader extends XmlNodeBase {
    public final Lazy firstValue = LazyKt.lazy(new FirstValueLoader(this));
    public final Lazy secondValue = LazyKt.lazy(new SecondValueLoader(this));
    public final Lazy thirdValue = LazyKt.lazy(new ThirdValueLoader(this));
    public final Lazy nodeValue;

    @Override
    public final XmlValue getValue() {
        // getValue forces only firstValue; the other lazies stay unbuilt until read.
        return (XmlElementValue) firstValue.getValue();
    }

    public XmlNodeReader(Node node) {
        super(node, 0);
        nodeValue = LazyKt.lazy(new NodeValueLoader(node));
    }
}
