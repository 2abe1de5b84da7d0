/*
 * Ad entry built from an id, a display text and a link; this constructor leaves the inherited name
 * null.
 */
package com.evlavan.pet.bean;

import com.eltazo.beans.BaseBean;

/**
 * A config ad entry: key is the text shown, value the link it opens.
 */
public class Adv extends BaseBean {
	protected String key;
	protected String value;

	public Adv(String _id, String key, String value) {
		this._id = _id;
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
