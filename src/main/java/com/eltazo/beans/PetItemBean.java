/*
 * Category bean that adds a sort order, a shop type and a self flag to BaseBean's id, name and
 * shop info, with constructors and plain accessors.
 */
package com.eltazo.beans;

public class PetItemBean extends BaseBean {

	

	private int order;
	private String shoptype;
	private String isSelf;
	
	
	

	
	public String getIsSelf() {
		return isSelf;
		
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public PetItemBean() {
		
	}
	/**
	 * Sets only the id; the other fields keep their defaults.
	 */
	public PetItemBean(String id){
		this._id = id;
	}

	public PetItemBean(String _id, String name, int order, String shopinfo,
			String shoptype) {
		super(_id, name);
		this.order = order;
		this.shopInfo = shopinfo;
		this.shoptype = shoptype;
	}
	
	public PetItemBean(String _id, String name, int order, String shopinfo,
			String shoptype,String isSelf) {
		super(_id,name);
		this.order = order;
		this.shopInfo = shopinfo;
		this.shoptype = shoptype;
		this.isSelf = isSelf;
	}
	
	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}


	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public String toString() {
		// The text includes order, shop type, id, name and shop info, but not isSelf.
		return "CategoryBean [order=" + order + ", shoptype=" + shoptype
				+ ", _id=" + _id + ", name=" + name + ", shopInfo=" + shopInfo
				+ "]";
	}

	
	
}
