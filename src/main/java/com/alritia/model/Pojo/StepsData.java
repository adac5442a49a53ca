/*
 * Holds one step as three strings (number, description and image) in a Realm object. Each public
 * getter and setter delegates to a realmGet$/realmSet$ method. A managed proxy that overrides
 * those reaches the stored row, while an instance made with new uses the plain fields.
 */
package com.alritia.model.Pojo;

import io.realm.RealmObject;
import io.realm.StepsDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StepsData extends RealmObject implements StepsDataRealmProxyInterface {

	/**
	 * This is kept as text and nothing here parses it. Any numeric ordering of steps is left to
	 * the caller, since as strings "10" sorts before "2".
	 */
	private String number;

	private String description;

	private String image;

	public StepsData() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getNumber(){
		return realmGet$number();
	}

	public void setNumber(String number){realmSet$number(number);}
	
	public String getDescription(){
		return realmGet$description();
	}

	public void setDescription(String description){realmSet$description(description);}
	
	public String getImage(){
		return realmGet$image();
	}

	public void setImage(String image){realmSet$image(image);}

	public String realmGet$description() {
		return description;
	}

	public String realmGet$image() {
		return image;
	}

	public String realmGet$number() {
		return number;
	}

	public void realmSet$description(String description) {
		this.description = description;
	}

	public void realmSet$image(String image) {
		this.image = image;
	}

	public void realmSet$number(String number) {
		this.number = number;
	}
}
