/*
 * A single void callback, so implementations can't report anything back to the adapter.
 */
package com.eltazo.listener;

/**
 * Told when an adapter has loaded a page for a category; msg is the category's _id.
 */
public interface AdapterListener<T> {
	void onLoadData(String msg);
}
