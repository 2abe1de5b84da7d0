/*
 * Base holder for a row's string id and display name; the no-argument constructor leaves both null
 * for subclasses that fill the fields themselves.
 */
package com.eltazo.beans;

/**
 * Common base of the beans: the row id and name, and the shop info some subclasses keep.
 */
public class BaseBean {
	protected String _id;
	protected String name;
	protected String shopInfo;

	public BaseBean() {
	}

	public BaseBean(String _id, String name) {
		this._id = _id;
		this.name = name;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
