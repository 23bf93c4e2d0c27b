// Stands in, in this app, for aakira's expandable-layout library: the type of a layout that opens and closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {

    /** Opens the layout if closed, closes it if open. */
    void toggle();
}
