/*
 * Stores one strength-type record as four strings: an id, a trainer id, a label and a strength
 * value. Public getters and setters forward to realmGet$/realmSet$ methods, which read or write
 * the fields directly on an unmanaged instance.
 */
package com.alritia.model.Pojo;

import io.realm.RealmObject;
import io.realm.StrengthTypesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StrengthTypes extends RealmObject implements StrengthTypesRealmProxyInterface {

	private String _id;

	private String trainer_id;

	private String label;

	private String strength;

	/**
	 * When the object is a RealmObjectProxy, the constructor injects the Realm object context
	 * before any accessor is used, so that reads and writes reach the managed object. A plain new
	 * instance skips this step and stays unmanaged.
	 */
	public StrengthTypes() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String get_id(){
		return realmGet$_id();
	}

	public void set_id(String _id1){realmSet$_id(_id1);}
	
	public String getTrainer_id(){
		return realmGet$trainer_id();
	}

	public void setTrainer_id(String trainer_id1){realmSet$trainer_id(trainer_id1);}
	
	public String getLabel(){
		return realmGet$label();
	}

	public void setLabel(String label1){realmSet$label(label1);}
	
	public String getStrength(){
		return realmGet$strength();
	}

	public void setStrength(String strength1){realmSet$strength(strength1);}

	public String realmGet$_id() {
		return _id;
	}

	public String realmGet$label() {
		return label;
	}

	public String realmGet$strength() {
		return strength;
	}

	public String realmGet$trainer_id() {
		return trainer_id;
	}

	public void realmSet$_id(String _id) {
		this._id = _id;
	}

	public void realmSet$label(String label) {
		this.label = label;
	}

	public void realmSet$strength(String strength) {
		this.strength = strength;
	}

	public void realmSet$trainer_id(String trainer_id) {
		this.trainer_id = trainer_id;
	}
}
