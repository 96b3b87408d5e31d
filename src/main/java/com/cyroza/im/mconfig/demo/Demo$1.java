package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.unit.IMNomalAction;
import com.cyroza.im.mconfig.listener.GIMNomalListener;

/**
 * Sample GIMNomalListener whose callback ignores the action it receives.
 */
class Demo$1 implements GIMNomalListener {
	Demo$1(Demo demo){}

	public void callBack(IMNomalAction action) {}
}
