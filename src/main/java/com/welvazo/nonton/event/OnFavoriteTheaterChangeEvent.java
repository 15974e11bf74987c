/*
 * An empty type whose instances carry nothing beyond their class identity.
 */
package com.welvazo.nonton.event;

public class OnFavoriteTheaterChangeEvent {

}
