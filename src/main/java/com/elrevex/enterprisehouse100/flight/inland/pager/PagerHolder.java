/*
 * Base for holders that expose one Android view through getView.
 */
package com.elrevex.enterprisehouse100.flight.inland.pager;

import android.view.View;

public abstract class PagerHolder {

	public View view;

	public View getView() {
		return view;
	}

}
