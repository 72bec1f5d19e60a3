/*
 * Declares a final, package-private class that has no fields or methods.
 */
package com.galdelia.android;

final class PlayBillingPurchase {}
