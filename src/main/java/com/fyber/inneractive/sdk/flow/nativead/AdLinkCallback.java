/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.fyber.inneractive.sdk.flow.nativead;

public interface AdLinkCallback {
}
