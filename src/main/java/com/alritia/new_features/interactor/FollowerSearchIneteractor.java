/*
 * Callback passing a search name, plus one with no arguments for updating the list.
 */
package com.alritia.new_features.interactor;

public interface FollowerSearchIneteractor {

    void onfollowerSearch(String searchName);

    void onfollowerUpdateList();
}
