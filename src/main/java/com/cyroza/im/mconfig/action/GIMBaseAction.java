/*
 * Marker interface with no members that bounds the action types GIMConfigListener accepts.
 */
package com.cyroza.im.mconfig.action;

public interface GIMBaseAction {
}
