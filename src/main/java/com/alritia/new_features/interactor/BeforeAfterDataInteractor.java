/*
 * Callback passing before and after image URLs, a caption and an integer weight.
 */
package com.alritia.new_features.interactor;

public interface BeforeAfterDataInteractor {

    void  data(String beforeurl,String afterurl,String caption ,int weight);

}
