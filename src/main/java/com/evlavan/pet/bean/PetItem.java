/*
 * Plain mutable record for one pet row; the six-argument constructor fills everything at once,
 * while the empty one leaves all fields null for the setters to fill. Every value, category
 * included, is kept as a string with no checks.
 */
package com.evlavan.pet.bean;

import com.eltazo.beans.BaseBean;

/**
 * One pet: its category id, description, encyclopedia link and ad group ("null" when it has none).
 */
public class PetItem extends BaseBean {
	private String category;
	private String descript;
	private String links;
	private String adv;

	public PetItem() {
	}

	public PetItem(String _id, String name, String category, String descript, String links, String adv) {
		super(_id, name);
		this.category = category;
		this.descript = descript;
		this.links = links;
		this.adv = adv;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getLinks() {
		return links;
	}

	public void setLinks(String links) {
		this.links = links;
	}

	public String getAdv() {
		return adv;
	}

	public void setAdv(String adv) {
		this.adv = adv;
	}
}
