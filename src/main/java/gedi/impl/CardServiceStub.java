/*
 * An abstract Binder that implements CardService and holds a VERSION constant of 0.
 */
package gedi.impl;

import android.os.Binder;

public abstract class CardServiceStub extends Binder implements CardService {

	public static final int VERSION=0;

}
