/*
 * Empty marker class with no fields or logic, so an instance carries no data beyond its type.
 */
package com.alritia.events;

public class FavouriteEvent {

    public FavouriteEvent()
    {

    }
}
