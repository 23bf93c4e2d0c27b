// Stands in, in this app, for aakira's expandable-layout library: listener told before the layout opens or closes.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter {

    /** Called before the opening animation starts. */
    public void onPreOpen() {
    }

    /** Called before the closing animation starts. */
    public void onPreClose() {
    }
}
