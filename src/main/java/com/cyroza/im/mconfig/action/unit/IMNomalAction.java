/*
 * Action type without fields, delivered to GIMNomalListener.callBack.
 */
package com.cyroza.im.mconfig.action.unit;

import com.cyroza.im.mconfig.action.GIMBaseAction;

public class IMNomalAction implements GIMBaseAction {

}
