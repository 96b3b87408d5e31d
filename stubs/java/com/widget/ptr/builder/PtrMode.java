/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): which ends of the list refresh. */
package com.widget.ptr.builder;

public enum PtrMode {
    NONE, TOP, BOTTOM, BOTH
}
