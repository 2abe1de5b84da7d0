/*
 * A category is just the id and name it takes from BaseBean.
 */
package com.evlavan.pet.bean;

import com.eltazo.beans.BaseBean;

/**
 * A category shown as one tab of the home page.
 */
public class PetCategory extends BaseBean {
	public PetCategory(String _id, String name) {
		super(_id, name);
	}
}
