/*
 * Builds a fresh database helper on the application each time it is called.
 */
package com.eltazo.factory;

import com.eltazo.db.DataBase;
import com.evlavan.pet.activity.EScaleApplication;

public class GlobalFactory {
	public static DataBase createDBManager(EScaleApplication app) {
		return new DataBase(app);
	}
}
