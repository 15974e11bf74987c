/*
 * Turns an ad's action name into an AdsAction by reflection. For example, action "Promo" loads
 * ActionPromo from this package and calls its constructor that takes an AdsImage. It returns null
 * when no such class or constructor exists, or when construction fails, so callers must handle
 * null.
 */
package com.welvazo.nonton.factory.AdsAction;

import com.welvazo.nonton.models.AdsImage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdsActionFactory {

    public static final String ADS_ACTION_CONTENT_TYPE = "contentType";
    public static final String ADS_ACTION_CONTENT = "actionContent";

    private AdsActionFactory() {

    }

    public static AdsAction getAction(AdsImage adsImage) {
        AdsAction action = null;
        try {
            // Action classes are looked up by name: "Action" + the ad's action type
            Class<?> actionClass = Class.forName(
                    AdsActionFactory.class.getPackage().getName() + ".Action" + adsImage.getAction());
            Constructor<?> constructor = actionClass.getDeclaredConstructor(AdsImage.class);
            // setAccessible skips Java access checks on the protected constructor of these
            // package-private classes.
            constructor.setAccessible(true);
            // An exception thrown inside the constructor arrives as InvocationTargetException and
            // also gives null.
            action = (AdsAction) constructor.newInstance(adsImage);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            // Unknown or unusable action type: no action
            action = null;
        }

        return action;
    }
}
