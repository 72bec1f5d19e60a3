/*
 * Registers three registrars with one callback and checks that each one ends in onError rather
 * than onEvent. A call to onEvent fails the test at once.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RegistrarsTest {
    @Test
    public void registrationsStopAtTheHiddenNamesAndTellTheCallback() {
        List<Throwable> errors = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onEvent(Object[] args) {
                throw new AssertionError("no event without the outside SDK");
            }

            @Override
            public void onError(Throwable error) {
                errors.add(error);
            }
        };
        new ProxyBridge().register(callback);
        new ProxyInterceptorHook().register(callback);
        new ReceiverRegistrar(new AlImpressionSource() { }).register(callback);
        // Three errors come from three register calls. A throw out of any register call would end
        // the test before this check.
        assertEquals(3, errors.size());
    }
}
