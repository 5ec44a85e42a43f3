/*
 * Stand-in for android.viewbinding.ViewBinding, the interface from the viewbinding library that the
 * served data binding library's ViewDataBinding implements; no registry serves that library. It
 * holds the one member the bindings answer: the root view.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
