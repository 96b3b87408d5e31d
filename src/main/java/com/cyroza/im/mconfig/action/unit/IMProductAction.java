/*
 * Product action carrying a read-only name, which stays null on a new instance.
 */
package com.cyroza.im.mconfig.action.unit;

import com.cyroza.im.mconfig.action.GIMBaseAction;

public class IMProductAction implements GIMBaseAction {
    private String name;

    public String getName() {
        return name;
    }
}
