/*
 * Wraps a single string in a Realm object so that a string can be an element of a RealmList.
 * getValue and setValue pass through the realmGet$/realmSet$ pair on the images field.
 */
package com.alritia.model.Pojo;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {

    private String images;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getValue() {
        return realmGet$images();
    }

    public void setValue(String images) {
        realmSet$images(images);
    }

    public String realmGet$images() {
        return images;
    }

    public void realmSet$images(String images) {
        this.images = images;
    }
}
