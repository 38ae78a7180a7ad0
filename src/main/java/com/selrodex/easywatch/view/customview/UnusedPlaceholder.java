/*
 * An empty package-private class with no fields or methods.
 */
package com.selrodex.easywatch.view.customview;

class UnusedPlaceholder {
}
